// Stand-in for the APICloud engine, which no package registry serves (see README.md).
package com.uzmap.pkg.uzcore;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * Stand-in for the APICloud engine's page web view, which no registry serves: the window that the
 * host opened (an Activity whose content is a RelativeLayout) and its frames, layouts inside the
 * window each tagged with its frame name.
 */
public class UZWebView {
    private final Activity activity;
    private final RelativeLayout window;

    public UZWebView(Activity activity, RelativeLayout window) {
        this.activity = activity;
        this.window = window;
    }

    public Activity getActivity() {
        return activity;
    }

    public RelativeLayout getWindow() {
        return window;
    }
}
