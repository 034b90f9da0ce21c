// Stand-in for the IM module's notification ids.
package com.yy.hiyo.im;

public final class ImNotificationBaseDef {
    /** A single-chat message was received; extObj is the ImMessageDBBean or a list of them. */
    public static final int IM_RECEIVE_SINGLE_MESSAGE = 0x7A0201;
}
