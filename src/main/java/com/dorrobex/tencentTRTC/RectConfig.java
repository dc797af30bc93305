/*
 * Reads the script's optional rect object into a position and size in window pixels, falling back
 * to x=0, y=0 and MATCH_PARENT width and height for a missing rect or key; the getters only hand
 * these values back.
 */
package com.dorrobex.tencentTRTC;

import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;

/**
 * 视图的位置和大小：参数 rect {x, y, w, h}，以窗口的像素计
 */
public class RectConfig {
    private int x;
    private int y;
    // 默认铺满整个窗口
    private int w;
    private int h;

    public RectConfig(UZModuleContext uzModuleContext) {
        // optJSONObject gives null for a missing or non-object rect, so the empty object lets
        // every key fall to its default.
        JSONObject rect = uzModuleContext.optJSONObject("rect");
        if (rect == null) rect = new JSONObject();
        x = rect.optInt("x", 0);
        y = rect.optInt("y", 0);
        w = rect.optInt("w", RelativeLayout.LayoutParams.MATCH_PARENT);
        h = rect.optInt("h", RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }
}
