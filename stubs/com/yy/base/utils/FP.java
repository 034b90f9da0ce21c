// Stand-in for the app's collection helpers (base module).
package com.yy.base.utils;

import java.util.Collection;

public final class FP {
    public static boolean empty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean empty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
