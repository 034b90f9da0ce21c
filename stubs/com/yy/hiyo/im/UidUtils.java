// Stand-in for the IM module's uid utils: the app's own (system and official) accounts.
package com.yy.hiyo.im;

public final class UidUtils {
    /** Uids below this belong to the app's own accounts (system, official, service). */
    public static final long MAX_SPECIAL_UID = 1000L;

    public static boolean isSpecialUid(long uid) {
        return uid > 0 && uid < MAX_SPECIAL_UID;
    }
}
