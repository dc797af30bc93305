/*
 * Exposes the TRTC real-time audio and video SDK to a web view's JavaScript: each jsmethod_ reads
 * named arguments from its UZModuleContext and passes them on to the shared mTRTCCloud instance.
 * Besides the SDK, the class keeps its own view state: at most one local preview view and a map of
 * remote views keyed by remote uid, so stop calls can take the views they inserted back off the
 * window. Getters reply at once through MouleUtil.succes, while snapshotVideo and playBGM reply
 * later from SDK callbacks on the context they captured. Most setters send no reply at all.
 */
package com.dorrobex.tencentTRTC;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dorrobex.tencentTRTC.Utils.MouleUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.HashMap;

/**
 * Declares none of the fields it uses: mTRTCCloud, enterRoomConfig, listener, localVideoView and
 * remoteVideoViews all come from BaseMoule, so every method here shares that one state.
 */
public class TencentTRTCModule extends BaseMoule {

    public TencentTRTCModule(UZWebView webView) {
        super(webView);
    }

    public void jsmethod_test(UZModuleContext uzModuleContext) {
        // Replies success with no data and makes no SDK call.
        MouleUtil.succes(uzModuleContext);
    }

    public void jsmethod_enterRoom(UZModuleContext uzModuleContext) {
        // The parsed config is stored in the shared field and replaced on every call, so it always
        // reflects the latest enterRoom request.
        enterRoomConfig = new EnterRoomConfig(uzModuleContext);
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = enterRoomConfig.getAppId();
        params.userId = enterRoomConfig.getUserId();
        // The room id arrives as text and Integer.parseInt needs plain decimal digits: "1234"
        // becomes 1234, while an empty or non-numeric value throws NumberFormatException before
        // enterRoom is reached.
        params.roomId = Integer.parseInt(enterRoomConfig.getRoomId());
        params.userSig = enterRoomConfig.getUserSig();
        // privateMapKey is set only when non-empty; otherwise the params object keeps its own
        // default for that field.
        if (!TextUtils.isEmpty(enterRoomConfig.getPrivateMapKey())) {
            params.privateMapKey = enterRoomConfig.getPrivateMapKey();
        }
        // The role is fixed here and cannot be chosen from JS.
        params.role = 20;
        // No reply is sent from this method; the scene comes from the same config that supplied
        // the params.
        mTRTCCloud.enterRoom(params, enterRoomConfig.getScene());
    }

    //setTRTCListener
    public void jsmethod_setTRTCListener(UZModuleContext uzModuleContext) {
        // Makes no SDK call; it only passes this call's context to listener.setListener.
        listener.setListener(uzModuleContext);
    }

    //exitRoom
    public void jsmethod_exitRoom(UZModuleContext uzModuleContext) {
        mTRTCCloud.exitRoom();
    }

    //startLocalAudio
    public void jsmethod_startLocalAudio(UZModuleContext uzModuleContext) {
        mTRTCCloud.startLocalAudio();
    }

    //stopLocalAudio
    public void jsmethod_stopLocalAudio(UZModuleContext uzModuleContext) {
        mTRTCCloud.stopLocalAudio();
    }

    //startLocalPreview
    public void jsmethod_startLocalPreview(UZModuleContext uzModuleContext) {
        // A second start while a preview is running first takes the old view off the window and
        // stops the SDK preview, so only one local view stays tracked and visible.
        if (localVideoView != null) {
            removeViewFromCurWindow(localVideoView);
            mTRTCCloud.stopLocalPreview();
        }
        RectConfig rectConfig = new RectConfig(uzModuleContext);
        // Missing arguments fall back to the front camera and fixed=true; fixedOn is passed
        // through to insertView as given.
        boolean isFrontCamera = uzModuleContext.optBoolean("isFrontCamera", true);
        String fixedOn = uzModuleContext.optString("fixedOn");
        boolean fixed = uzModuleContext.optBoolean("fixed", true);
        // A fresh view is created each time; it must be inserted into the window before the SDK is
        // told to render into it.
        localVideoView = new TXCloudVideoView(context());
        insertView(rectConfig, localVideoView, fixedOn, fixed);
        mTRTCCloud.startLocalPreview(isFrontCamera, localVideoView);
    }

    //stopLocalPreview
    public void jsmethod_stopLocalPreview(UZModuleContext uzModuleContext) {
        mTRTCCloud.stopLocalPreview();
        // The field is cleared afterwards, so the next startLocalPreview skips its teardown
        // branch.
        removeViewFromCurWindow(localVideoView);
        localVideoView = null;
    }

    //switchCamera
    public void jsmethod_switchCamera(UZModuleContext uzModuleContext) {
        mTRTCCloud.switchCamera();
    }

    //muteLocalVideo
    public void jsmethod_muteLocalVideo(UZModuleContext uzModuleContext) {
        // If "mute" is absent the default is true, so calling this without arguments mutes local
        // video; the same default applies to every mute method below.
        boolean mute = uzModuleContext.optBoolean("mute", true);
        mTRTCCloud.muteLocalVideo(mute);
    }

    //muteLocalAudio
    public void jsmethod_muteLocalAudio(UZModuleContext uzModuleContext) {
        boolean mute = uzModuleContext.optBoolean("mute", true);
        mTRTCCloud.muteLocalAudio(mute);
    }

    //startRemoteView
    public void jsmethod_startRemoteView(UZModuleContext uzModuleContext) {
        RectConfig rectConfig = new RectConfig(uzModuleContext);
        String remoteUid = uzModuleContext.optString("remoteUid");
        String fixedOn = uzModuleContext.optString("fixedOn");
        boolean fixed = uzModuleContext.optBoolean("fixed", true);
        // A view already shown for this uid is removed first, so a repeated call does not leave
        // an untracked view on the window.
        removeViewFromCurWindow(remoteVideoViews.get(remoteUid));
        // The SDK is started on the new view only after it is inserted into the window.
        TXCloudVideoView remoteVideoView = new TXCloudVideoView(context());
        insertView(rectConfig, remoteVideoView, fixedOn, fixed);
        mTRTCCloud.startRemoteView(remoteUid, remoteVideoView);
        // The view is stored under the remote uid, replacing the entry of an earlier call.
        remoteVideoViews.put(remoteUid, remoteVideoView);
    }


    //stopRemoteView
    public void jsmethod_stopRemoteView(UZModuleContext uzModuleContext) {
        String remoteUid = uzModuleContext.optString("remoteUid");
        // The SDK stop runs even when no view is tracked for this uid; the map entry and window
        // view are removed only if one exists.
        mTRTCCloud.stopRemoteView(remoteUid);
        TXCloudVideoView remoteVideoView = remoteVideoViews.get(remoteUid);
        if (remoteVideoView != null) {
            removeViewFromCurWindow(remoteVideoView);
            remoteVideoViews.remove(remoteUid);
        }
    }

    //stopAllRemoteView
    public void jsmethod_stopAllRemoteView(UZModuleContext uzModuleContext) {
        mTRTCCloud.stopAllRemoteView();
        // Views are removed one by one while iterating the key set, and the map is cleared only
        // after the loop, so the set is not changed while it is being walked.
        for (String key : remoteVideoViews.keySet()) {
            TXCloudVideoView view = remoteVideoViews.get(key);
            removeViewFromCurWindow(view);
        }
        remoteVideoViews.clear();
    }

    //muteRemoteVideoStream
    public void jsmethod_muteRemoteVideoStream(UZModuleContext uzModuleContext) {
        String remoteUid = uzModuleContext.optString("remoteUid");
        boolean mute = uzModuleContext.optBoolean("mute", true);
        mTRTCCloud.muteRemoteVideoStream(remoteUid, mute);
    }

    //muteAllRemoteVideoStreams
    public void jsmethod_muteAllRemoteVideoStreams(UZModuleContext uzModuleContext) {
        boolean mute = uzModuleContext.optBoolean("mute", true);
        mTRTCCloud.muteAllRemoteVideoStreams(mute);
    }

    //muteRemoteAudio
    public void jsmethod_muteRemoteAudio(UZModuleContext uzModuleContext) {
        String remoteUid = uzModuleContext.optString("remoteUid");
        boolean mute = uzModuleContext.optBoolean("mute", true);
        mTRTCCloud.muteRemoteAudio(remoteUid, mute);
    }

    //muteAllRemoteAudio
    public void jsmethod_muteAllRemoteAudio(UZModuleContext uzModuleContext) {
        boolean mute = uzModuleContext.optBoolean("mute", true);
        mTRTCCloud.muteAllRemoteAudio(mute);
    }

    //setLocalViewRotation
    public void jsmethod_setLocalViewRotation(UZModuleContext uzModuleContext) {
        // A missing rotation falls back to TRTC_VIDEO_ROTATION_0; the remote variant below uses
        // the same default, but setVideoEncoderRotation has none.
        int rotation = uzModuleContext.optInt("rotation", TRTCCloudDef.TRTC_VIDEO_ROTATION_0);
        mTRTCCloud.setLocalViewRotation(rotation);
    }

    //setRemoteViewRotation
    public void jsmethod_setRemoteViewRotation(UZModuleContext uzModuleContext) {
        String remoteUid = uzModuleContext.optString("remoteUid");
        int rotation = uzModuleContext.optInt("rotation", TRTCCloudDef.TRTC_VIDEO_ROTATION_0);
        mTRTCCloud.setRemoteViewRotation(remoteUid, rotation);
    }

    //setVideoEncoderRotation
    public void jsmethod_setVideoEncoderRotation(UZModuleContext uzModuleContext) {
        int rotation = uzModuleContext.optInt("rotation");
        mTRTCCloud.setVideoEncoderRotation(rotation);
    }

    //setLocalViewMirror
    public void jsmethod_setLocalViewMirror(UZModuleContext uzModuleContext) {
        // Defaults to TRTC_VIDEO_MIRROR_TYPE_AUTO when "type" is absent.
        int type = uzModuleContext.optInt("type", TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_AUTO);
        mTRTCCloud.setLocalViewMirror(type);
    }

    //setVideoEncoderMirror
    public void jsmethod_setVideoEncoderMirror(UZModuleContext uzModuleContext) {
        boolean mirror = uzModuleContext.optBoolean("mirror", false);
        mTRTCCloud.setVideoEncoderMirror(mirror);
    }

    //setGSensorMode
    public void jsmethod_setGSensorMode(UZModuleContext uzModuleContext) {
        // Defaults to mode 0 when "mode" is absent.
        int mode = uzModuleContext.optInt("mode", 0);
        mTRTCCloud.setGSensorMode(mode);
    }

    //snapshotVideo
    public void jsmethod_snapshotVideo(final UZModuleContext uzModuleContext) {
        String remoteUid = uzModuleContext.optString("remoteUid");
        // Defaults to the big video stream when "streamType" is absent.
        int streamType = uzModuleContext.optInt("streamType", TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);

        // The reply comes asynchronously: uzModuleContext is final so the callback can answer on
        // it once the SDK delivers the bitmap.
        mTRTCCloud.snapshotVideo(remoteUid, streamType, new TRTCCloudListener.TRTCSnapshotListener() {
            @Override
            public void onSnapshotComplete(Bitmap bitmap) {
                // The bitmap is written out by MouleUtil.saveBitmap and JS receives only the
                // resulting path under "imgPath".
                final String imgPath = MouleUtil.saveBitmap(bitmap);
                HashMap<String, Object> par = new HashMap<>();
                par.put("imgPath", imgPath);
                MouleUtil.succes(uzModuleContext, par, true);
            }
        });
    }

    //setAudioCaptureVolume
    public void jsmethod_setAudioCaptureVolume(UZModuleContext uzModuleContext) {
        // A missing "volume" falls back to 50; the playout setter below uses the same default.
        int volume = uzModuleContext.optInt("volume", 50);
        mTRTCCloud.setAudioCaptureVolume(volume);
    }

    //getAudioCaptureVolume
    public void jsmethod_getAudioCaptureVolume(UZModuleContext uzModuleContext) {
        // Reads the current value from the SDK and answers synchronously with {"volume": value};
        // getAudioPlayoutVolume replies the same way.
        int volume = mTRTCCloud.getAudioCaptureVolume();
        HashMap<String, Object> par = new HashMap<>();
        par.put("volume", volume);
        MouleUtil.succes(uzModuleContext, par, true);
    }

    //setAudioPlayoutVolume
    public void jsmethod_setAudioPlayoutVolume(UZModuleContext uzModuleContext) {
        int volume = uzModuleContext.optInt("volume", 50);
        mTRTCCloud.setAudioPlayoutVolume(volume);
    }

    //getAudioPlayoutVolume
    public void jsmethod_getAudioPlayoutVolume(UZModuleContext uzModuleContext) {
        int volume = mTRTCCloud.getAudioPlayoutVolume();
        HashMap<String, Object> par = new HashMap<>();
        par.put("volume", volume);
        MouleUtil.succes(uzModuleContext, par, true);
    }

    //enableAudioEarMonitoring
    public void jsmethod_enableAudioEarMonitoring(UZModuleContext uzModuleContext) {
        boolean enable = uzModuleContext.optBoolean("enable", false);
        mTRTCCloud.enableAudioEarMonitoring(enable);
    }

    //isCameraZoomSupported
    public void jsmethod_isCameraZoomSupported(UZModuleContext uzModuleContext) {
        // Replies synchronously with {"enable": result}; the torch and focus checks below reply
        // with the same key.
        boolean enable = mTRTCCloud.isCameraZoomSupported();
        HashMap<String, Object> par = new HashMap<>();
        par.put("enable", enable);
        MouleUtil.succes(uzModuleContext, par, true);
    }

    //setZoom
    public void jsmethod_setZoom(UZModuleContext uzModuleContext) {
        int distance = uzModuleContext.optInt("distance");
        mTRTCCloud.setZoom(distance);
    }


    //isCameraTorchSupported
    public void jsmethod_isCameraTorchSupported(UZModuleContext uzModuleContext) {
        boolean enable = mTRTCCloud.isCameraTorchSupported();
        HashMap<String, Object> par = new HashMap<>();
        par.put("enable", enable);
        MouleUtil.succes(uzModuleContext, par, true);
    }

    //enableTorch
    public void jsmethod_enableTorch(UZModuleContext uzModuleContext) {
        boolean enable = uzModuleContext.optBoolean("enable");
        mTRTCCloud.enableTorch(enable);
    }

    //isCameraFocusSupport
    public void jsmethod_isCameraFocusSupport(UZModuleContext uzModuleContext) {
        // The JS name says focus support, but the value returned is the SDK's auto-focus face mode
        // check.
        boolean enable = mTRTCCloud.isCameraAutoFocusFaceModeSupported();
        HashMap<String, Object> par = new HashMap<>();
        par.put("enable", enable);
        MouleUtil.succes(uzModuleContext, par, true);
    }

    //setFocusPosition
    public void jsmethod_setFocusPosition(UZModuleContext uzModuleContext) {
        // 设置摄像头本地画面的对焦位置，x, y 为屏幕坐标
        int x = uzModuleContext.optInt("x");
        int y = uzModuleContext.optInt("y");
        mTRTCCloud.setFocusPosition(x, y);
    }

    //startScreenCapture
    /**
     * 开始录屏
     */
    public void jsmethod_startScreenCapture(UZModuleContext uzModuleContext) {
        TRTCCloudDef.TRTCScreenShareParams shareParams = new TRTCCloudDef.TRTCScreenShareParams();
        // No encoder parameter object is built; null is passed together with a default-constructed
        // TRTCScreenShareParams, so nothing from JS affects the capture.
        mTRTCCloud.startScreenCapture(null, shareParams);
    }

    //stopScreenCapture
    /**
     * 停止录屏
     */
    public void jsmethod_stopScreenCapture(UZModuleContext uzModuleContext) {
        mTRTCCloud.stopScreenCapture();
    }

    //pauseScreenCapture
    /**
     * 暂停录屏
     */
    public void jsmethod_pauseScreenCapture(UZModuleContext uzModuleContext) {
        mTRTCCloud.pauseScreenCapture();
    }

    //resumeScreenCapture
    /**
     * 恢复录屏
     */
    public void jsmethod_resumeScreenCapture(UZModuleContext uzModuleContext) {
        mTRTCCloud.resumeScreenCapture();
    }

    //playBGM
    /**
     * 开始播放背景音乐，播放开始、进度和结束都会回调给 JS
     **/
    public void jsmethod_playBGM(final UZModuleContext uzModuleContext) {
        // The JS path is first converted by makeRealPath before the SDK sees it.
        String path = makeRealPath(uzModuleContext.optString("path"));
        // All three callbacks answer on the same context, so JS receives several replies for one
        // call and tells them apart by the "action" value.
        mTRTCCloud.playBGM(path, new TRTCCloud.BGMNotify() {
            @Override
            public void onBGMStart(int errCode) {
                HashMap<String, Object> par = new HashMap<>();
                par.put("action", "start");
                // Each action uses its own key for the SDK code: "startCode" here, "completeCode"
                // on completion, while progress sends "duration" and "progress" as longs.
                par.put("startCode", errCode);
                MouleUtil.succes(uzModuleContext, par, true);
            }

            @Override
            public void onBGMProgress(final long progress, final long duration) {
                HashMap<String, Object> par = new HashMap<>();
                par.put("action", "progress");
                par.put("duration", duration);
                par.put("progress", progress);
                MouleUtil.succes(uzModuleContext, par, true);
            }

            @Override
            public void onBGMComplete(int errCode) {
                HashMap<String, Object> par = new HashMap<>();
                par.put("action", "complete");
                par.put("completeCode", errCode);
                MouleUtil.succes(uzModuleContext, par, true);
            }
        });
    }

    //stopBGM
    /**
     * 停止播放背景音乐
     */
    public void jsmethod_stopBGM(UZModuleContext uzModuleContext) {
        mTRTCCloud.stopBGM();
    }

    //pauseBGM
    /**
     * 暂停播放背景音乐
     */
    public void jsmethod_pauseBGM(UZModuleContext uzModuleContext) {
        mTRTCCloud.pauseBGM();
    }

    //resumeBGM
    /**
     * 继续播放背景音乐
     */
    public void jsmethod_resumeBGM(UZModuleContext uzModuleContext) {
        mTRTCCloud.resumeBGM();
    }

    //setBGMPosition
    public void jsmethod_setBGMPosition(UZModuleContext uzModuleContext) {
        int pos = uzModuleContext.optInt("pos");
        // This is the only setter that replies: a result of 0 is sent as success, and any other
        // result becomes an error whose message is that number as text, e.g. 3 becomes "3".
        int res = mTRTCCloud.setBGMPosition(pos);
        if (res == 0) {
            MouleUtil.succes(uzModuleContext);
        } else {
            MouleUtil.error(uzModuleContext, String.valueOf(res));
        }
    }

    //setBGMVolume
    public void jsmethod_setBGMVolume(UZModuleContext uzModuleContext) {
        // Unlike setAudioCaptureVolume, the BGM and voice setters here give no default for a
        // missing argument.
        int volume = uzModuleContext.optInt("volume");
        mTRTCCloud.setBGMVolume(volume);
    }

    //setBGMPlayoutVolume
    public void jsmethod_setBGMPlayoutVolume(UZModuleContext uzModuleContext) {
        int volume = uzModuleContext.optInt("volume");
        mTRTCCloud.setBGMPlayoutVolume(volume);
    }

    //setBGMPublishVolume
    public void jsmethod_setBGMPublishVolume(UZModuleContext uzModuleContext) {
        int volume = uzModuleContext.optInt("volume");
        mTRTCCloud.setBGMPublishVolume(volume);
    }

    //setVoiceChangerType
    public void jsmethod_setVoiceChangerType(UZModuleContext uzModuleContext) {
        int type = uzModuleContext.optInt("type");
        mTRTCCloud.setVoiceChangerType(type);
    }

    //setLocalViewFillMode
    public void jsmethod_setLocalViewFillMode(UZModuleContext uzModuleContext) {
        int type = uzModuleContext.optInt("type");
        mTRTCCloud.setLocalViewFillMode(type);
    }

    //setRemoteViewFillMode
    public void jsmethod_setRemoteViewFillMode(UZModuleContext uzModuleContext) {
        String remoteUid = uzModuleContext.optString("remoteUid");
        int type = uzModuleContext.optInt("type");
        mTRTCCloud.setRemoteViewFillMode(remoteUid, type);
    }

    public void jsmethod_setVideoEncoderParam(UZModuleContext uzModuleContext) {
        int videoResolution = uzModuleContext.optInt("videoResolution");
        int resMode = uzModuleContext.optInt("resMode");
        int videoFps = uzModuleContext.optInt("videoFps");
        int videoBitrate = uzModuleContext.optInt("videoBitrate");
        boolean enableAdjustRes = uzModuleContext.optBoolean("enableAdjustRes", false);
        // All four numeric fields come from separate arguments with no defaults given here; only
        // enableAdjustRes has an explicit default of false.
        TRTCCloudDef.TRTCVideoEncParam param = new TRTCCloudDef.TRTCVideoEncParam();
        param.videoResolution = videoResolution;
        param.videoResolutionMode = resMode;
        param.videoFps = videoFps;
        param.videoBitrate = videoBitrate;
        param.enableAdjustRes = enableAdjustRes;
        // The parameter object is sent once, and later calls replace the whole encoder setting
        // rather than single fields.
        mTRTCCloud.setVideoEncoderParam(param);
    }
}
