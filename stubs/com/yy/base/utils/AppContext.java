// Part of the base-module stand-ins (no class of the app): the context the utilities read through.
package com.yy.base.utils;

import android.content.Context;

import com.yy.base.env.RuntimeContext;

/**
 * RuntimeContext.sApplicationContext, or, before the start has set it (a test that builds one
 * class alone), the process's current application.
 */
final class AppContext {
    static Context get() {
        Context context = RuntimeContext.sApplicationContext;
        if (context != null) {
            return context;
        }
        try {
            Object app = Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication").invoke(null);
            if (app instanceof Context) {
                return (Context) app;
            }
        } catch (ReflectiveOperationException | RuntimeException | LinkageError ignored) {
            // fall through
        }
        throw new IllegalStateException("RuntimeContext.sApplicationContext is not set");
    }

    static Context orApp(Context context) {
        return context != null ? context : get();
    }
}
