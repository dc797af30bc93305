/*
 * Each test builds an activity whose content is a window RelativeLayout with a full-size child
 * tagged "frame", wraps it in a UZWebView and creates a fresh module. Every jsmethod_ call gets a
 * UZModuleContext whose callback appends ret, or err on failure, to a list. Effects are checked
 * three ways: the TRTCCloud log lines gathered by sdk(), the TXCloudVideoView children of window
 * or frame, and the collected JSON replies. close() runs onClean and nulls the static
 * BaseMoule.listener, so no test inherits another's listener.
 */
package com.dorrobex.tencentTRTC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorrobex.tencentTRTC.Utils.MouleUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/** Each test drives the module as the engine does: a window, a web view for it, script calls. */
@RunWith(RobolectricTestRunner.class)
public class TencentTRTCModuleTest {
    private Activity activity;
    private RelativeLayout window;
    private RelativeLayout frame;
    private UZWebView webView;
    private TencentTRTCModule module;
    /** What reached the script's callbacks made by ctx: ret, or err for an error. */
    private final List<JSONObject> results = new ArrayList<>();

    @Before
    public void open() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        window = new RelativeLayout(activity);
        frame = new RelativeLayout(activity);
        frame.setTag("frame");
        window.addView(frame, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        activity.setContentView(window);
        webView = new UZWebView(activity, window);
        module = new TencentTRTCModule(webView);
        // Clearing the log last keeps any lines written while the module is built out of sdk(), so
        // each test's list starts with its own calls.
        ShadowLog.clear();
    }

    @After
    public void close() {
        // afterOnCleanANewModuleGetsAFreshSdkAndTheListener shows the static listener outlives
        // onClean, which is why it is also nulled by hand here.
        module.onClean();
        BaseMoule.listener = null;
    }

    private UZModuleContext ctx(String param) throws Exception {
        return ctx(param, results);
    }

    private UZModuleContext ctx(String param, List<JSONObject> into) throws Exception {
        // Android's org.json parser accepts unquoted keys and single-quoted strings, as the tests
        // write them. The callback stores err when it is non-null and ret otherwise, so an error
        // shows up in the list as {"msg": ...}.
        return new UZModuleContext(new JSONObject(param), (ret, err) -> into.add(err == null ? ret : err));
    }

    /** The calls that reached the SDK stand-in, a video view written as "view". */
    private List<String> sdk() {
        // Each log message reads "method(args)". The regex replaces a view's toString, its class
        // name followed by a brace-enclosed body, with "view", so expected strings need not match
        // hash codes or bounds.
        return ShadowLog.getLogsForTag("TRTCCloud").stream()
                .map(log -> log.msg.replaceAll("com[.\\w]*TXCloudVideoView\\{.*}", "view"))
                .collect(Collectors.toList());
    }

    private List<View> videoViews(RelativeLayout parent) {
        List<View> views = new ArrayList<>();
        // Only direct children are checked, so a view placed inside frame counts for frame but not
        // for window.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof TXCloudVideoView) views.add(parent.getChildAt(i));
        }
        return views;
    }

    private void idle() {
        // Layout work is queued on the main looper, so tests read a view's position and size only
        // after this runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void writeWav(String name, int millis) throws Exception {
        byte[] silence = new byte[8 * millis];
        AudioFormat format = new AudioFormat(8000, 8, 1, true, false);
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(silence), format, silence.length),
                AudioFileFormat.Type.WAVE, new File(activity.getFilesDir(), name));
    }

    // One test per group of script methods

    @Test
    public void testAnswersStatusTrue() throws Exception {
        module.jsmethod_test(ctx("{}"));
        assertEquals("[{\"status\":true}]", results.toString());
    }

    @Test
    public void enterAndExitRoom() throws Exception {
        module.jsmethod_enterRoom(ctx("{appId: 1400, userId: 'alice', roomId: '1234', userSig: 'sig'}"));
        module.jsmethod_exitRoom(ctx("{}"));
        // The expected line shows appId sent as sdkAppId and roomId '1234' parsed to a number. It
        // also shows role 20, scene 0 and a null privateMapKey when the script gives none of them.
        assertEquals(Arrays.asList("enterRoom({sdkAppId=1400, userId=alice, userSig=sig, roomId=1234, role=20, "
                + "privateMapKey=null}, 0)", "exitRoom()"), sdk());
    }

    @Test
    public void roomAndRemoteUserEventsReachTheScript() throws Exception {
        module.jsmethod_setTRTCListener(ctx("{}"));
        module.jsmethod_enterRoom(ctx("{appId: 1400, userId: 'alice', roomId: '1234', userSig: 'sig'}"));
        // Events are fired straight on the static listener, as the SDK would. results.get(0) is
        // the enterRoom event, whose result is elapsed time and so is only checked to be positive.
        BaseMoule.listener.onRemoteUserEnterRoom("bob");
        BaseMoule.listener.onUserVideoAvailable("bob", true);
        BaseMoule.listener.onUserAudioAvailable("bob", false);
        BaseMoule.listener.onRemoteUserLeaveRoom("bob", 1);
        module.jsmethod_exitRoom(ctx("{}"));
        assertEquals("enterRoom", results.get(0).getString("event"));
        assertTrue(results.get(0).getLong("result") > 0);
        // status comes first because MouleUtil puts it into a LinkedHashMap before the rest. The
        // remaining keys follow HashMap iteration order, which these strings fix.
        assertEquals(Arrays.asList("{\"status\":true,\"event\":\"remoteUserEnterRoom\",\"userId\":\"bob\"}",
                "{\"status\":true,\"available\":true,\"event\":\"userVideoAvailable\",\"userId\":\"bob\"}",
                "{\"status\":true,\"available\":false,\"event\":\"userAudioAvailable\",\"userId\":\"bob\"}",
                "{\"status\":true,\"reason\":1,\"event\":\"remoteUserLeaveRoom\",\"userId\":\"bob\"}",
                "{\"status\":true,\"reason\":0,\"event\":\"exitRoom\"}"),
                results.subList(1, 6).stream().map(JSONObject::toString).collect(Collectors.toList()));
    }

    @Test
    public void localAudio() throws Exception {
        module.jsmethod_startLocalAudio(ctx("{}"));
        // With no mute key, muteLocalAudio sends true; {mute: false} sends false.
        module.jsmethod_muteLocalAudio(ctx("{}"));
        module.jsmethod_muteLocalAudio(ctx("{mute: false}"));
        module.jsmethod_stopLocalAudio(ctx("{}"));
        assertEquals(Arrays.asList("startLocalAudio()", "muteLocalAudio(true)", "muteLocalAudio(false)",
                "stopLocalAudio()"), sdk());
    }

    @Test
    public void localPreviewStandsInTheWindowAtItsRect() throws Exception {
        module.jsmethod_startLocalPreview(ctx("{rect: {x: 10, y: 20, w: 160, h: 120}}"));
        idle();
        View preview = videoViews(window).get(0);
        // Once laid out, the rect {x: 10, y: 20, w: 160, h: 120} gives left 10, top 20 and a 160
        // by 120 size.
        assertEquals(Arrays.asList(10, 20, 160, 120),
                Arrays.asList(preview.getLeft(), preview.getTop(), preview.getWidth(), preview.getHeight()));
        module.jsmethod_switchCamera(ctx("{}"));
        module.jsmethod_muteLocalVideo(ctx("{}"));
        module.jsmethod_stopLocalPreview(ctx("{}"));
        assertEquals(Arrays.asList("startLocalPreview(true, view)", "switchCamera()", "muteLocalVideo(true)",
                "stopLocalPreview()"), sdk());
        // stopLocalPreview takes the preview's view out of the window as well as stopping the
        // stream.
        assertTrue(videoViews(window).isEmpty());
    }

    @Test
    public void remoteViewsGoToTheirFrameAndLeaveWhenStopped() throws Exception {
        module.jsmethod_startRemoteView(ctx("{remoteUid: 'bob', fixedOn: 'frame', rect: {w: 100, h: 80}}"));
        // bob lands in the child tagged "frame", while carol's empty fixedOn and dave's missing
        // one put them straight in window.
        module.jsmethod_startRemoteView(ctx("{remoteUid: 'carol', fixedOn: ''}"));
        module.jsmethod_startRemoteView(ctx("{remoteUid: 'dave'}"));
        module.jsmethod_startRemoteView(ctx("{remoteUid: 'dave'}"));
        assertEquals(1, videoViews(frame).size());
        // dave's second start still reaches the SDK, yet window holds only two video views,
        // carol's and dave's. So the second view replaces the first instead of adding to it.
        assertEquals(2, videoViews(window).size());
        module.jsmethod_stopRemoteView(ctx("{remoteUid: 'bob'}"));
        assertTrue(videoViews(frame).isEmpty());
        module.jsmethod_stopAllRemoteView(ctx("{}"));
        // stopAllRemoteView removes every remaining remote view from its parent.
        assertTrue(videoViews(window).isEmpty());
        assertEquals(Arrays.asList("startRemoteView(bob, view)", "startRemoteView(carol, view)",
                "startRemoteView(dave, view)", "startRemoteView(dave, view)", "stopRemoteView(bob)",
                "stopAllRemoteView()"), sdk());
    }

    @Test
    public void remoteMuting() throws Exception {
        // With no mute key, each mute call sends true.
        module.jsmethod_muteRemoteVideoStream(ctx("{remoteUid: 'bob'}"));
        module.jsmethod_muteAllRemoteVideoStreams(ctx("{mute: false}"));
        module.jsmethod_muteRemoteAudio(ctx("{remoteUid: 'carol', mute: false}"));
        module.jsmethod_muteAllRemoteAudio(ctx("{}"));
        assertEquals(Arrays.asList("muteRemoteVideoStream(bob, true)", "muteAllRemoteVideoStreams(false)",
                "muteRemoteAudio(carol, false)", "muteAllRemoteAudio(true)"), sdk());
    }

    @Test
    public void viewAndEncoderDisplay() throws Exception {
        module.jsmethod_setLocalViewRotation(ctx("{}"));
        module.jsmethod_setRemoteViewRotation(ctx("{remoteUid: 'bob', rotation: 1}"));
        module.jsmethod_setVideoEncoderRotation(ctx("{rotation: 2}"));
        module.jsmethod_setLocalViewMirror(ctx("{type: 1}"));
        module.jsmethod_setVideoEncoderMirror(ctx("{mirror: true}"));
        module.jsmethod_setGSensorMode(ctx("{mode: 2}"));
        module.jsmethod_setLocalViewFillMode(ctx("{type: 1}"));
        module.jsmethod_setRemoteViewFillMode(ctx("{remoteUid: 'bob', type: 0}"));
        // A missing rotation is sent as 0; every other given value passes through unchanged.
        assertEquals(Arrays.asList("setLocalViewRotation(0)", "setRemoteViewRotation(bob, 1)",
                "setVideoEncoderRotation(2)", "setLocalViewMirror(1)", "setVideoEncoderMirror(true)",
                "setGSensorMode(2)", "setLocalViewFillMode(1)", "setRemoteViewFillMode(bob, 0)"), sdk());
    }

    @Test
    public void snapshotIsAPngOfTheView() throws Exception {
        module.jsmethod_startRemoteView(ctx("{remoteUid: 'bob', rect: {w: 160, h: 120}}"));
        idle();
        module.jsmethod_snapshotVideo(ctx("{remoteUid: 'bob'}"));
        // The view was laid out at 160 by 120 before the snapshot. The reply's imgPath names a PNG
        // file of that same size.
        Bitmap png = BitmapFactory.decodeFile(results.get(0).getString("imgPath"));
        assertEquals(Arrays.asList(160, 120), Arrays.asList(png.getWidth(), png.getHeight()));
    }

    @Test
    public void audioVolumes() throws Exception {
        module.jsmethod_setAudioCaptureVolume(ctx("{volume: 80}"));
        module.jsmethod_setAudioPlayoutVolume(ctx("{volume: 30}"));
        module.jsmethod_getAudioCaptureVolume(ctx("{}"));
        module.jsmethod_getAudioPlayoutVolume(ctx("{}"));
        module.jsmethod_enableAudioEarMonitoring(ctx("{enable: true}"));
        // The first two results carry volume 80 and 30, the values set just above.
        assertEquals(80, results.get(0).getInt("volume"));
        assertEquals(30, results.get(1).getInt("volume"));
        assertTrue(sdk().contains("enableAudioEarMonitoring(true)"));
    }

    @Test
    public void cameraControlsOnTheBackCamera() throws Exception {
        // isFrontCamera false opens the back camera, for which TRTCCloud reports torch support as
        // well as zoom and focus.
        module.jsmethod_startLocalPreview(ctx("{isFrontCamera: false}"));
        module.jsmethod_isCameraZoomSupported(ctx("{}"));
        module.jsmethod_isCameraTorchSupported(ctx("{}"));
        module.jsmethod_isCameraFocusSupport(ctx("{}"));
        module.jsmethod_setZoom(ctx("{distance: 3}"));
        module.jsmethod_enableTorch(ctx("{enable: true}"));
        module.jsmethod_setFocusPosition(ctx("{x: 40, y: 50}"));
        for (JSONObject answer : results) assertTrue(answer.getBoolean("enable"));
        // Only three of the six calls reply, each with enable true. The three setters are the last
        // SDK calls, in call order.
        assertEquals(3, results.size());
        List<String> calls = sdk();
        assertEquals(Arrays.asList("setZoom(3)", "enableTorch(true)", "setFocusPosition(40, 50)"),
                calls.subList(calls.size() - 3, calls.size()));
    }

    @Test
    public void screenSharing() throws Exception {
        module.jsmethod_startScreenCapture(ctx("{}"));
        module.jsmethod_pauseScreenCapture(ctx("{}"));
        module.jsmethod_resumeScreenCapture(ctx("{}"));
        module.jsmethod_stopScreenCapture(ctx("{}"));
        // With no parameters given, startScreenCapture sends null encoder settings and an empty
        // share-parameter object.
        assertEquals(Arrays.asList("startScreenCapture(null, {})", "pauseScreenCapture()", "resumeScreenCapture()",
                "stopScreenCapture()"), sdk());
    }

    @Test
    public void backgroundMusicReportsThroughOneCallback() throws Exception {
        writeWav("music.wav", 2500);
        module.jsmethod_playBGM(ctx("{path: 'fs://music.wav'}"));
        // TRTCCloud's playBGM runs through during the call, so all five replies arrive on one kept
        // callback before it returns. For 2500 ms they are: start, progress 1000 and 2000, the end
        // at 2500, then complete.
        assertEquals(Arrays.asList("{\"status\":true,\"startCode\":0,\"action\":\"start\"}",
                "{\"status\":true,\"duration\":2500,\"action\":\"progress\",\"progress\":1000}",
                "{\"status\":true,\"duration\":2500,\"action\":\"progress\",\"progress\":2000}",
                "{\"status\":true,\"duration\":2500,\"action\":\"progress\",\"progress\":2500}",
                "{\"status\":true,\"action\":\"complete\",\"completeCode\":0}"),
                results.stream().map(JSONObject::toString).collect(Collectors.toList()));
        results.clear();
        // 1200 lies within the 2500 ms of music loaded above, so the reply is a plain {"status":
        // true}.
        module.jsmethod_setBGMPosition(ctx("{pos: 1200}"));
        assertEquals("[{\"status\":true}]", results.toString());
        module.jsmethod_pauseBGM(ctx("{}"));
        module.jsmethod_resumeBGM(ctx("{}"));
        module.jsmethod_setBGMVolume(ctx("{volume: 60}"));
        module.jsmethod_setBGMPlayoutVolume(ctx("{volume: 70}"));
        module.jsmethod_setBGMPublishVolume(ctx("{volume: 40}"));
        module.jsmethod_stopBGM(ctx("{}"));
        // subList(2, 8) skips the first two log lines, playBGM and setBGMPosition.
        assertEquals(Arrays.asList("pauseBGM()", "resumeBGM()", "setBGMVolume(60)", "setBGMPlayoutVolume(70)",
                "setBGMPublishVolume(40)", "stopBGM()"), sdk().subList(2, 8));
    }

    @Test
    public void voiceChangerLeavesTheEncoderAlone() throws Exception {
        module.jsmethod_setVoiceChangerType(ctx("{type: 2}"));
        // The log shows setVoiceChangerType as the only SDK call this method makes.
        assertEquals(Arrays.asList("setVoiceChangerType(2)"), sdk());
    }

    @Test
    public void encoderParameters() throws Exception {
        module.jsmethod_setVideoEncoderParam(ctx("{videoResolution: 108, resMode: 1, videoFps: 15, "
                + "videoBitrate: 900, enableAdjustRes: true}"));
        // resMode is sent as videoResolutionMode; the other keys keep their names.
        assertEquals(Arrays.asList("setVideoEncoderParam({videoResolution=108, videoResolutionMode=1, videoFps=15, "
                + "videoBitrate=900, enableAdjustRes=true})"), sdk());
    }

    @Test
    public void afterOnCleanANewModuleGetsAFreshSdkAndTheListener() throws Exception {
        module.jsmethod_setTRTCListener(ctx("{}"));
        TRTCCloud closed = BaseMoule.mTRTCCloud;
        module.onClean();
        // onClean replaces the static mTRTCCloud, as assertNotSame shows for the next module. The
        // listener stays set, so next's exitRoom event still reaches the callback list given by
        // setTRTCListener.
        TencentTRTCModule next = new TencentTRTCModule(webView);
        assertNotSame(closed, BaseMoule.mTRTCCloud);
        next.jsmethod_exitRoom(ctx("{}"));
        assertEquals("exitRoom", results.get(0).getString("event"));
    }

    // Defaults, repeated calls and failures

    @Test
    public void enterRoomPassesPrivateMapKeyAndSceneOnlyWhenGiven() throws Exception {
        module.jsmethod_enterRoom(ctx("{appId: 1400, userId: 'alice', roomId: '7', userSig: 'sig', "
                + "privateMapKey: 'key', scene: 1, role: 21}"));
        // privateMapKey 'key' and scene 1 pass through to the SDK when the script gives them.
        assertEquals("enterRoom({sdkAppId=1400, userId=alice, userSig=sig, roomId=7, role=20, privateMapKey=key}, 1)",
                sdk().get(0));
    }

    @Test
    public void enterRoomWithANonNumericRoomIdThrowsBeforeTheSdk() throws Exception {
        UZModuleContext call = ctx("{appId: 1400, userId: 'alice', roomId: 'abc', userSig: 'sig'}");
        // 'abc' fails integer parsing inside jsmethod_enterRoom, so the exception reaches the
        // caller and no SDK call is logged.
        assertThrows(NumberFormatException.class, () -> module.jsmethod_enterRoom(call));
        assertTrue(sdk().isEmpty());
    }

    @Test
    public void badRoomParametersComeBackAsAnErrorEvent() throws Exception {
        module.jsmethod_setTRTCListener(ctx("{}"));
        // With no userSig, TRTCCloud calls onError and then onEnterRoom(-1), and both reach the
        // script in that order.
        module.jsmethod_enterRoom(ctx("{appId: 1400, userId: 'alice', roomId: '7'}"));
        assertEquals("error", results.get(0).getString("event"));
        assertEquals("invalid userSig", results.get(0).getString("errMsg"));
        assertTrue(results.get(1).getLong("result") < 0);
    }

    @Test
    public void onlyOnePreviewStandsAndStoppingNoneIsHarmless() throws Exception {
        // Stopping with no preview running throws nothing, and a second start still leaves only
        // one video view in the window.
        module.jsmethod_stopLocalPreview(ctx("{}"));
        module.jsmethod_startLocalPreview(ctx("{}"));
        module.jsmethod_startLocalPreview(ctx("{}"));
        assertEquals(1, videoViews(window).size());
    }

    @Test
    public void stopRemoteViewWithoutAViewStillStopsTheStream() throws Exception {
        module.jsmethod_startRemoteView(ctx("{remoteUid: 'bob'}"));
        // The stop for an id with no view still reaches the SDK, and bob's view stays where it
        // was.
        module.jsmethod_stopRemoteView(ctx("{remoteUid: 'nobody'}"));
        assertEquals("stopRemoteView(nobody)", sdk().get(1));
        assertEquals(1, videoViews(window).size());
    }

    @Test
    public void backgroundMusicErrors() throws Exception {
        List<JSONObject> missing = new ArrayList<>();
        // A missing file makes the play callback answer startCode -1 and nothing more.
        module.jsmethod_playBGM(ctx("{path: 'fs://missing.wav'}", missing));
        assertEquals("[{\"status\":true,\"startCode\":-1,\"action\":\"start\"}]", missing.toString());
        // With no music loaded, and later at 1001 ms into a 1000 ms file, setBGMPosition fails.
        // Each failure comes back as err {"msg": "-1"}, the SDK's return code as text.
        module.jsmethod_setBGMPosition(ctx("{pos: 0}"));
        writeWav("short.wav", 1000);
        module.jsmethod_playBGM(ctx("{path: 'fs://short.wav'}", new ArrayList<>()));
        module.jsmethod_setBGMPosition(ctx("{pos: 1001}"));
        assertEquals("[{\"msg\":\"-1\"}, {\"msg\":\"-1\"}]", results.toString());
    }

    @Test
    public void snapshotOfAStreamWithoutAViewHasNoPath() throws Exception {
        // No view is kept for "nobody", so there is no bitmap and imgPath comes back empty.
        module.jsmethod_snapshotVideo(ctx("{remoteUid: 'nobody'}"));
        assertEquals("", results.get(0).getString("imgPath"));
    }

    @Test
    public void onlyAKeptCallbackTakesFurtherResults() throws Exception {
        UZModuleContext call = ctx("{}");
        // Two kept successes and one closing success reach the list; the error after the callback
        // has closed adds nothing, giving three.
        MouleUtil.succes(call, new HashMap<>(), true);
        MouleUtil.succes(call, new HashMap<>(), true);
        MouleUtil.succes(call);
        MouleUtil.error(call, "late");
        assertEquals(3, results.size());
    }

    @Test
    public void eventsGoToTheLatestListenerOnly() throws Exception {
        List<JSONObject> first = new ArrayList<>();
        // This exitRoom comes before any listener is set, so its event is dropped. The second
        // setTRTCListener replaces the first, so only results receives the later event.
        module.jsmethod_exitRoom(ctx("{}"));
        module.jsmethod_setTRTCListener(ctx("{}", first));
        module.jsmethod_setTRTCListener(ctx("{}"));
        module.jsmethod_exitRoom(ctx("{}"));
        assertTrue(first.isEmpty());
        assertEquals(1, results.size());
    }
}
