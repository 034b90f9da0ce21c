// Stand-in for the app's screen resolution utilities (base module).
package com.yy.base.utils;

public final class ResolutionUtils {
    public static int dip2Px(float dp) {
        float density = AppContext.get().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
