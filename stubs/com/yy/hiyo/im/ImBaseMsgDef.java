// Stand-in for the IM module's framework message ids.
package com.yy.hiyo.im;

public final class ImBaseMsgDef {
    /** Opens the add-friends (find friend) page. */
    public static final int OPEN_NEW_ADD_FRIENDS_PAGE = 0x7A0101;
}
