// Stand-in for the app's image url utilities (base module).
package com.yy.base.utils;

public final class YYImageUtils {
    /** The url suffix asking the image server for a square thumbnail of that size in pixels. */
    public static String getThumbnailPostfix(int size) {
        return "?thumbnail=" + size + "x" + size;
    }
}
