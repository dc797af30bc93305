/*
 * Keeps one TRTC engine and one event listener in static fields, so every module instance shares
 * them. Each constructor registers the shared listener with the engine, and onClean destroys the
 * engine. Subclasses place video views in the current window through insertView, which turns a
 * rectangle into layout size and margins.
 */
package com.dorrobex.tencentTRTC;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorrobex.tencentTRTC.listener.MTRTCListener;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;

import java.util.HashMap;

public class BaseMoule extends UZModule {
    /**
     * The constructor creates this lazily, and onClean sets it back to null, so the next
     * constructor gets a new instance instead of the destroyed one.
     */
    protected static TRTCCloud mTRTCCloud;
    protected static MTRTCListener listener;
    protected static EnterRoomConfig enterRoomConfig;

    protected TXCloudVideoView localVideoView;
    protected HashMap<String, TXCloudVideoView> remoteVideoViews = new HashMap<>();

    public BaseMoule(UZWebView webView) {
        super(webView);
        if (mTRTCCloud == null) mTRTCCloud = TRTCCloud.sharedInstance(context());
        if (listener == null) listener = new MTRTCListener();
        // This runs on every construction, so the engine recreated after onClean is still bound to
        // the same listener object.
        mTRTCCloud.setListener(listener);
    }

    @Override
    protected void onClean() {
        super.onClean();
        // Other instances still point at the same static field, so after this they all see null
        // until a new module is constructed.
        TRTCCloud.destroySharedInstance();
        mTRTCCloud = null;
    }

    /**
     * Width and height set the view size, and x and y become the left and top margins. For
     * example, the rectangle x=10, y=20, w=100, h=80 gives a 100×80 view placed 10 from the left
     * and 20 from the top. A null or empty fixedOn uses the overload without fixedOn and fixed.
     */
    protected void insertView(RectConfig rectConfig, View view, String fixedOn, boolean fixed) {
        // 设置大小
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rectConfig.getW(), rectConfig.getH());
        // 设置位置
        params.topMargin = rectConfig.getY();
        params.leftMargin = rectConfig.getX();
        // 插入视图
        if (TextUtils.isEmpty(fixedOn)) insertViewToCurWindow(view, params);
        else insertViewToCurWindow(view, params, fixedOn, fixed);
    }
}
