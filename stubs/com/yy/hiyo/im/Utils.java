// Stand-in for the IM module's utils: the id of a single chat's session.
package com.yy.hiyo.im;

public final class Utils {
    /** The same id for both sides of a chat: the smaller uid, "_", the larger uid. */
    public static String getSessionId(long myUid, long peerUid) {
        long a = Math.min(myUid, peerUid);
        long b = Math.max(myUid, peerUid);
        return a + "_" + b;
    }
}
