// Stand-in for the app's SharedPreferences utilities (base module).
package com.yy.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesUtils {
    public static final SharedPreferencesUtils INSTANCE = new SharedPreferencesUtils();

    /** The named preferences of the context given (the application context when null). */
    public SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        return AppContext.orApp(context).getSharedPreferences(name, mode);
    }
}
