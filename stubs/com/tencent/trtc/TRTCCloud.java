// Stand-in for Tencent's TRTC SDK, which no package registry serves (see README.md).
package com.tencent.trtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Stand-in for Tencent's TRTC SDK, which no registry serves with this API and which needs
 * Tencent's cloud, a camera and a microphone. It logs every call under the tag "TRTCCloud" and
 * answers from what it was told: the room parameters, the views it renders into, the volumes, the
 * camera and the background music file.
 */
public class TRTCCloud {
    private static final String TAG = "TRTCCloud";
    private static TRTCCloud sharedInstance;

    public interface BGMNotify {
        void onBGMStart(int errCode);

        void onBGMProgress(long progress, long duration);

        void onBGMComplete(int errCode);
    }

    private TRTCCloudListener listener = new TRTCCloudListener() {
    };
    private View localView;
    private boolean frontCamera;
    private final HashMap<String, View> remoteViews = new HashMap<>();
    private int captureVolume = 100;
    private int playoutVolume = 100;
    /** The loaded music's length in ms, -1 when none is loaded. */
    private long bgmDuration = -1;

    public static TRTCCloud sharedInstance(Context context) {
        if (sharedInstance == null) sharedInstance = new TRTCCloud();
        return sharedInstance;
    }

    public static void destroySharedInstance() {
        log("destroySharedInstance");
        sharedInstance = null;
    }

    private static void log(String method, Object... args) {
        Log.i(TAG, method + "(" + TextUtils.join(", ", args) + ")");
    }

    public void setListener(TRTCCloudListener listener) {
        log("setListener", listener);
        this.listener = listener;
    }

    /**
     * Unlike the real SDK, which enters the room through Tencent's cloud and reports onEnterRoom
     * later, this only checks the four parameters locally. It calls the listener before returning,
     * and success reports the elapsed ms, at least 1.
     */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        log("enterRoom", params, scene);
        long start = System.nanoTime();
        String bad = params.sdkAppId == 0 ? "sdkAppId" : TextUtils.isEmpty(params.userId) ? "userId"
                : TextUtils.isEmpty(params.userSig) ? "userSig" : params.roomId <= 0 ? "roomId" : null;
        if (bad != null) {
            listener.onError(-1, "invalid " + bad, new Bundle());
            listener.onEnterRoom(-1);
            return;
        }
        listener.onEnterRoom(Math.max(1, (System.nanoTime() - start) / 1000000));
    }

    public void exitRoom() {
        log("exitRoom");
        listener.onExitRoom(0);
    }

    /**
     * Here this and the other mute, rotation, mirror, fill, zoom, torch, focus, screen-capture and
     * BGM volume calls only log, where the SDK acts on the device and the stream.
     */
    public void startLocalAudio() {
        log("startLocalAudio");
    }

    public void stopLocalAudio() {
        log("stopLocalAudio");
    }

    public void muteLocalAudio(boolean mute) {
        log("muteLocalAudio", mute);
    }

    public void startLocalPreview(boolean frontCamera, View view) {
        log("startLocalPreview", frontCamera, view);
        this.frontCamera = frontCamera;
        localView = view;
    }

    public void stopLocalPreview() {
        log("stopLocalPreview");
        localView = null;
    }

    public void switchCamera() {
        log("switchCamera");
        frontCamera = !frontCamera;
    }

    public void muteLocalVideo(boolean mute) {
        log("muteLocalVideo", mute);
    }

    public void startRemoteView(String userId, View view) {
        log("startRemoteView", userId, view);
        remoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId) {
        log("stopRemoteView", userId);
        remoteViews.remove(userId);
    }

    public void stopAllRemoteView() {
        log("stopAllRemoteView");
        remoteViews.clear();
    }

    public void muteRemoteVideoStream(String userId, boolean mute) {
        log("muteRemoteVideoStream", userId, mute);
    }

    public void muteAllRemoteVideoStreams(boolean mute) {
        log("muteAllRemoteVideoStreams", mute);
    }

    public void muteRemoteAudio(String userId, boolean mute) {
        log("muteRemoteAudio", userId, mute);
    }

    public void muteAllRemoteAudio(boolean mute) {
        log("muteAllRemoteAudio", mute);
    }

    public void setLocalViewRotation(int rotation) {
        log("setLocalViewRotation", rotation);
    }

    public void setRemoteViewRotation(String userId, int rotation) {
        log("setRemoteViewRotation", userId, rotation);
    }

    public void setVideoEncoderRotation(int rotation) {
        log("setVideoEncoderRotation", rotation);
    }

    public void setLocalViewMirror(int mirrorType) {
        log("setLocalViewMirror", mirrorType);
    }

    public void setVideoEncoderMirror(boolean mirror) {
        log("setVideoEncoderMirror", mirror);
    }

    public void setGSensorMode(int mode) {
        log("setGSensorMode", mode);
    }

    public void setLocalViewFillMode(int mode) {
        log("setLocalViewFillMode", mode);
    }

    public void setRemoteViewFillMode(String userId, int mode) {
        log("setRemoteViewFillMode", userId, mode);
    }

    /** Draws the view kept for the stream (the local preview for an empty userId), null when none is kept. */
    public void snapshotVideo(String userId, int streamType, TRTCCloudListener.TRTCSnapshotListener snapshotListener) {
        log("snapshotVideo", userId, streamType);
        View view = TextUtils.isEmpty(userId) ? localView : remoteViews.get(userId);
        Bitmap bitmap = null;
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
        }
        snapshotListener.onSnapshotComplete(bitmap);
    }

    public void setAudioCaptureVolume(int volume) {
        log("setAudioCaptureVolume", volume);
        captureVolume = volume;
    }

    public int getAudioCaptureVolume() {
        log("getAudioCaptureVolume");
        return captureVolume;
    }

    public void setAudioPlayoutVolume(int volume) {
        log("setAudioPlayoutVolume", volume);
        playoutVolume = volume;
    }

    public int getAudioPlayoutVolume() {
        log("getAudioPlayoutVolume");
        return playoutVolume;
    }

    public void enableAudioEarMonitoring(boolean enable) {
        log("enableAudioEarMonitoring", enable);
    }

    /**
     * Support here depends only on whether a preview is running and, for the torch, on the back
     * camera, not on the device's hardware.
     */
    public boolean isCameraZoomSupported() {
        log("isCameraZoomSupported");
        return localView != null;
    }

    public void setZoom(int distance) {
        log("setZoom", distance);
    }

    public boolean isCameraTorchSupported() {
        log("isCameraTorchSupported");
        return localView != null && !frontCamera;
    }

    public void enableTorch(boolean enable) {
        log("enableTorch", enable);
    }

    public boolean isCameraAutoFocusFaceModeSupported() {
        log("isCameraAutoFocusFaceModeSupported");
        return localView != null;
    }

    public void setFocusPosition(int x, int y) {
        log("setFocusPosition", x, y);
    }

    public void startScreenCapture(TRTCCloudDef.TRTCVideoEncParam encParams, TRTCCloudDef.TRTCScreenShareParams shareParams) {
        log("startScreenCapture", encParams, shareParams);
    }

    public void stopScreenCapture() {
        log("stopScreenCapture");
    }

    public void pauseScreenCapture() {
        log("pauseScreenCapture");
    }

    public void resumeScreenCapture() {
        log("resumeScreenCapture");
    }

    /**
     * Reads the file's length (WAV, AIFF, AU) and plays it through at once: start, the position at
     * each whole second and at the end, then complete. A missing or unreadable file gives start -1.
     */
    public void playBGM(String path, BGMNotify notify) {
        log("playBGM", path);
        bgmDuration = -1;
        try (AudioInputStream music = AudioSystem.getAudioInputStream(new File(path))) {
            bgmDuration = (long) (music.getFrameLength() * 1000 / music.getFormat().getFrameRate());
        } catch (IOException | UnsupportedAudioFileException e) {
            notify.onBGMStart(-1);
            return;
        }
        notify.onBGMStart(0);
        for (long position = 1000; position < bgmDuration; position += 1000) {
            notify.onBGMProgress(position, bgmDuration);
        }
        notify.onBGMProgress(bgmDuration, bgmDuration);
        notify.onBGMComplete(0);
    }

    public void stopBGM() {
        log("stopBGM");
        bgmDuration = -1;
    }

    public void pauseBGM() {
        log("pauseBGM");
    }

    public void resumeBGM() {
        log("resumeBGM");
    }

    public int setBGMPosition(int pos) {
        log("setBGMPosition", pos);
        return bgmDuration >= 0 && pos >= 0 && pos <= bgmDuration ? 0 : -1;
    }

    public void setBGMVolume(int volume) {
        log("setBGMVolume", volume);
    }

    public void setBGMPlayoutVolume(int volume) {
        log("setBGMPlayoutVolume", volume);
    }

    public void setBGMPublishVolume(int volume) {
        log("setBGMPublishVolume", volume);
    }

    public void setVoiceChangerType(int type) {
        log("setVoiceChangerType", type);
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        log("setVideoEncoderParam", param);
    }
}
