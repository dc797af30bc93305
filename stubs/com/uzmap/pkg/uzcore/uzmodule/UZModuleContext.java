// Stand-in for the APICloud engine, which no package registry serves (see README.md).
package com.uzmap.pkg.uzcore.uzmodule;

import org.json.JSONObject;

/**
 * Stand-in for the APICloud engine's script call, which no registry serves: the call's parameters
 * and the script's callback. Once a result is given with delete true the callback is gone, and
 * later results for the call are not delivered.
 */
public class UZModuleContext {
    /** The script's function(ret, err). */
    public interface Callback {
        void onResult(JSONObject ret, JSONObject err);
    }

    private final JSONObject params;
    private Callback callback;

    public UZModuleContext(JSONObject params, Callback callback) {
        this.params = params;
        this.callback = callback;
    }

    public String optString(String name) {
        return params.optString(name);
    }

    public int optInt(String name) {
        return params.optInt(name);
    }

    public int optInt(String name, int fallback) {
        return params.optInt(name, fallback);
    }

    public boolean optBoolean(String name) {
        return params.optBoolean(name);
    }

    public boolean optBoolean(String name, boolean fallback) {
        return params.optBoolean(name, fallback);
    }

    public JSONObject optJSONObject(String name) {
        return params.optJSONObject(name);
    }

    public void success(JSONObject ret, boolean delete) {
        error(ret, null, delete);
    }

    public void error(JSONObject ret, JSONObject err, boolean delete) {
        Callback current = callback;
        if (delete) callback = null;
        if (current != null) current.onResult(ret, err);
    }
}
