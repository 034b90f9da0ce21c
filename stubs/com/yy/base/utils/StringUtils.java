// Stand-in for the app's string utilities (base module).
package com.yy.base.utils;

public final class StringUtils {
    public static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
