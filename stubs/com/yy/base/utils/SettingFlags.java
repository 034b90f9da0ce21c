// Stand-in for the app's setting flags (base module).
package com.yy.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class SettingFlags {
    static final String PREFS_NAME = "setting_flags";

    private static SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static long getLongValue(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static void setLongValue(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void setBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
