package com.dorrobex.tencentTRTC.Utils;

import android.graphics.Bitmap;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 回调 JS 的结果，以及截图的保存
 */
public class MouleUtil {

    /**
     * ret {"status": true}; the callback is done.
     */
    public static void succes(UZModuleContext uzModuleContext) {
        succes(uzModuleContext, new HashMap<String, Object>(), false);
    }

    /**
     * ret {"status": true} plus each entry of par. keep true leaves the script's callback open for
     * further results; false ends it.
     */
    public static void succes(UZModuleContext uzModuleContext, HashMap<String, Object> par, boolean keep) {
        LinkedHashMap<String, Object> ret = new LinkedHashMap<>();
        ret.put("status", true);
        // par goes in after status, so a "status" entry in par replaces true.
        ret.putAll(par);
        // A second argument of true ends the callback, hence !keep.
        uzModuleContext.success(new JSONObject(ret), !keep);
    }

    /**
     * ret {"status": false}, err {"msg": msg}; the callback is done.
     */
    public static void error(UZModuleContext uzModuleContext, String msg) {
        uzModuleContext.error(new JSONObject(Collections.singletonMap("status", false)),
                new JSONObject(Collections.singletonMap("msg", msg)), true);
    }

    /**
     * Writes the bitmap as a PNG to a new file in the temp directory and returns its path; "" when
     * there is no bitmap or it can't be written.
     */
    public static String saveBitmap(Bitmap bitmap) {
        if (bitmap == null) return "";
        try {
            // Each call gets a new uniquely named file, so an earlier snapshot's path keeps its
            // picture.
            File file = File.createTempFile("snapshot", ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }
}
