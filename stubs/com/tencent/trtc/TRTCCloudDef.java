// Stand-in for Tencent's TRTC SDK, which no package registry serves (see README.md).
package com.tencent.trtc;

/**
 * Stand-in for the TRTC SDK's constants and parameter types: only what the module uses.
 */
public class TRTCCloudDef {
    public static final int TRTC_VIDEO_ROTATION_0 = 0;
    public static final int TRTC_VIDEO_MIRROR_TYPE_AUTO = 0;
    public static final int TRTC_VIDEO_STREAM_TYPE_BIG = 0;

    /**
     * Holds only the room-entry fields the module sets; the SDK's TRTCParams also has others, such
     * as strRoomId for string room ids, which are absent here.
     */
    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
        public int role;
        public String privateMapKey;

        @Override
        public String toString() {
            return "{sdkAppId=" + sdkAppId + ", userId=" + userId + ", userSig=" + userSig + ", roomId=" + roomId
                    + ", role=" + role + ", privateMapKey=" + privateMapKey + "}";
        }
    }

    public static class TRTCVideoEncParam {
        public int videoResolution;
        public int videoResolutionMode;
        public int videoFps;
        public int videoBitrate;
        public boolean enableAdjustRes;

        @Override
        public String toString() {
            return "{videoResolution=" + videoResolution + ", videoResolutionMode=" + videoResolutionMode
                    + ", videoFps=" + videoFps + ", videoBitrate=" + videoBitrate + ", enableAdjustRes=" + enableAdjustRes + "}";
        }
    }

    public static class TRTCScreenShareParams {
        @Override
        public String toString() {
            return "{}";
        }
    }
}
