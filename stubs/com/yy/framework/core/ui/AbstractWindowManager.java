// Stand-in for the app's framework (window manager).
package com.yy.framework.core.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;

/**
 * Keeps a stack of windows on the activity's content view; only the top one is visible.
 * Push: add the view, {@code onAttach()}, previous top {@code onHidden()}, {@code onShown()}.
 * Pop: {@code onHidden()}, remove the view, {@code onDetached()}, new top {@code onShown()}.
 * Animations are not played. Call on the main thread.
 */
public class AbstractWindowManager {
    private final Activity activity;
    private final ArrayList<DefaultWindow> windows = new ArrayList<>();

    public AbstractWindowManager(Activity activity) {
        this.activity = activity;
    }

    private ViewGroup container() {
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    public void pushWindow(DefaultWindow window, boolean animated) {
        if (window == null || windows.contains(window)) {
            return;
        }
        DefaultWindow previous = getCurrentWindow();
        ViewParent parent = window.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(window);
        }
        container().addView(window, new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        windows.add(window);
        window.setVisibility(View.VISIBLE);
        window.onAttach();
        if (previous != null) {
            previous.onHidden();
            previous.setVisibility(View.GONE);
        }
        window.onShown();
    }

    public void popWindow(boolean animated) {
        DefaultWindow top = getCurrentWindow();
        if (top != null) {
            popWindow(animated, top);
        }
    }

    /** Removes the window from the stack; when it was the top, the one below is shown. */
    public void popWindow(boolean animated, DefaultWindow window) {
        if (window == null || !windows.contains(window)) {
            return;
        }
        boolean wasTop = window == getCurrentWindow();
        if (wasTop) {
            window.onHidden();
        }
        windows.remove(window);
        ViewParent parent = window.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(window);
        }
        window.onDetached();
        if (wasTop) {
            DefaultWindow newTop = getCurrentWindow();
            if (newTop != null) {
                newTop.setVisibility(View.VISIBLE);
                newTop.onShown();
            }
        }
    }

    public DefaultWindow getCurrentWindow() {
        return windows.isEmpty() ? null : windows.get(windows.size() - 1);
    }

    public int getWindowCount() {
        return windows.size();
    }
}
