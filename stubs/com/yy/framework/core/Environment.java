// Stand-in for the app's framework (environment of the controllers).
package com.yy.framework.core;

import android.app.Activity;
import android.content.Context;

import com.yy.framework.core.ui.AbstractWindowManager;

public class Environment {
    private final Activity activity;
    private final AbstractWindowManager windowManager;

    public Environment(Activity activity) {
        this.activity = activity;
        this.windowManager = new AbstractWindowManager(activity);
    }

    public Context getContext() {
        return activity;
    }

    public AbstractWindowManager getWindowManager() {
        return windowManager;
    }
}
