// Stand-in for the app's time utilities (base module).
package com.yy.base.utils;

import java.util.concurrent.TimeUnit;

public final class TimeUtils {
    public static final TimeUnit DAYS = TimeUnit.DAYS;
}
