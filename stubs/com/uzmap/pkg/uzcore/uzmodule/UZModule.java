// Stand-in for the APICloud engine, which no package registry serves (see README.md).
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;

import java.io.File;

/**
 * Stand-in for the APICloud engine's module base class, which no registry serves: only the members
 * that the module calls. The host creates a module with the page's web view and calls onClean when
 * the page closes.
 */
public class UZModule {
    private final UZWebView webView;

    public UZModule(UZWebView webView) {
        this.webView = webView;
    }

    public Context context() {
        return webView.getActivity();
    }

    protected void onClean() {
    }

    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params) {
        webView.getWindow().addView(view, params);
    }

    /**
     * Adds the view to the frame named fixedOn, or to the window when no frame has that name. The
     * stand-in page does not scroll, so fixed changes nothing.
     */
    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params, String fixedOn, boolean fixed) {
        View frame = webView.getWindow().findViewWithTag(fixedOn);
        ViewGroup parent = frame instanceof ViewGroup ? (ViewGroup) frame : webView.getWindow();
        parent.addView(view, params);
    }

    public void removeViewFromCurWindow(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * fs://a/b lies under the app's files dir and cache://a/b under its cache dir; any other path
     * is returned as it is.
     */
    public String makeRealPath(String path) {
        if (path.startsWith("fs://")) return new File(context().getFilesDir(), path.substring(5)).getPath();
        if (path.startsWith("cache://")) return new File(context().getCacheDir(), path.substring(8)).getPath();
        return path;
    }
}
