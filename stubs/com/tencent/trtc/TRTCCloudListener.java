// Stand-in for Tencent's TRTC SDK, which no package registry serves (see README.md).
package com.tencent.trtc;

import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * Stand-in for the TRTC SDK's listener: the callbacks that the module's listener takes, each doing
 * nothing until overridden.
 */
public abstract class TRTCCloudListener {
    public interface TRTCSnapshotListener {
        void onSnapshotComplete(Bitmap bmp);
    }

    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onRemoteUserEnterRoom(String userId) {
    }

    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }

    public void onUserAudioAvailable(String userId, boolean available) {
    }
}
