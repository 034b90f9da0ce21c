// Stand-in for the app's date utilities (base module).
package com.yy.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {
    public static String getTimeFromMillisecond(long millis, SimpleDateFormat format) {
        synchronized (format) {
            return format.format(new Date(millis));
        }
    }
}
