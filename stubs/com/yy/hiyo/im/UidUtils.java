// Stand-in for the IM module's uid utils: the app's own (system and official) accounts it is told of.
package com.yy.hiyo.im;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class UidUtils {
    private static final Set<Long> SPECIAL_UIDS = ConcurrentHashMap.newKeySet();

    public static void addSpecialUid(long uid) {
        SPECIAL_UIDS.add(uid);
    }

    public static boolean isSpecialUid(long uid) {
        return SPECIAL_UIDS.contains(uid);
    }
}
