// Stand-in for the app's resource utilities (base module).
package com.yy.base.utils;

import android.graphics.drawable.Drawable;

public final class ResourceUtils {
    public static String getString(int resId) {
        return AppContext.get().getString(resId);
    }

    public static int getColor(int resId) {
        return AppContext.get().getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        return AppContext.get().getDrawable(resId);
    }

    /** The dimension in whole pixels. */
    public static int getDimen(int resId) {
        return AppContext.get().getResources().getDimensionPixelSize(resId);
    }
}
