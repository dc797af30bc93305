// Stand-in for Tencent's TRTC SDK, which no package registry serves (see README.md).
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

/**
 * Stand-in for the TRTC SDK's video view, which no registry serves in a form that runs here. A
 * plain dark grey fill stands in for the video picture.
 */
public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }
}
