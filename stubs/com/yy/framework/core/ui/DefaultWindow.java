// Stand-in for the app's framework (windows).
package com.yy.framework.core.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A full-screen page: a FrameLayout holding a base layer that subclasses fill. The window manager
 * calls onAttach, onShown, onHidden and onDetached; each tells the UICallBacks (subclasses
 * override them and call super).
 */
public class DefaultWindow extends FrameLayout {
    private final UICallBacks callBacks;
    private final FrameLayout baseLayer;

    public DefaultWindow(Context context, UICallBacks callBacks, String name) {
        super(context);
        this.callBacks = callBacks;
        baseLayer = new FrameLayout(context);
        addView(baseLayer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A window takes the touches that land on it, so none reach a window below.
        setClickable(true);
    }

    public FrameLayout getBaseLayer() {
        return baseLayer;
    }

    /** Whether a swipe from the edge may close the window; no gesture is read here. */
    public void setEnableSwipeGesture(boolean enable) {
    }

    /** Applies the soft input mode to the window of the activity this window lives in. */
    public void setSoftInputMode(int mode) {
        Activity activity = findActivity(getContext());
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().setSoftInputMode(mode);
        }
    }

    public void onAttach() {
        if (callBacks != null) {
            callBacks.onWindowAttach(this);
        }
    }

    public void onShown() {
        if (callBacks != null) {
            callBacks.onWindowShown(this);
        }
    }

    public void onHidden() {
        if (callBacks != null) {
            callBacks.onWindowHidden(this);
        }
    }

    public void onDetached() {
        if (callBacks != null) {
            callBacks.onWindowDetach(this);
        }
    }

    private static Activity findActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
