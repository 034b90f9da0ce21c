// Stand-in for the app's common utilities (base module).
package com.yy.base.utils.xml;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class CommonUtils {
    public static SimpleDateFormat getSimpleDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }
}
