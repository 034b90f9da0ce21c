// Stand-in for the app's system utilities (base module).
package com.yy.base.utils;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class SystemUtils {
    private static final Set<Long> AI_UIDS = ConcurrentHashMap.newKeySet();

    /** The AI accounts the app is told of. */
    public static void addAIUid(long uid) {
        AI_UIDS.add(uid);
    }

    public static boolean isAI(long uid) {
        return AI_UIDS.contains(uid);
    }
}
