// Stand-in for the app's system utilities (base module).
package com.yy.base.utils;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Knows which uids are AI accounts: those added with {@link #addAIUid(long)}. */
public final class SystemUtils {
    private static final Set<Long> AI_UIDS = ConcurrentHashMap.newKeySet();

    private SystemUtils() {
    }

    public static boolean isAI(long uid) {
        return AI_UIDS.contains(uid);
    }

    public static void addAIUid(long uid) {
        AI_UIDS.add(uid);
    }
}
