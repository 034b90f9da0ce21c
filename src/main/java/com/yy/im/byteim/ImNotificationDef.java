package com.yy.im.byteim;

/**
 * Notification ids of the IM module.
 */
public class ImNotificationDef {
    /** extObj: the session id whose unread count is dropped (the session is being deleted). */
    public static final int IM_IGNORE_SINGLE_SESSION_UNREAD = 0x7a0001;
    /** extObj: the SearchFriend or SuggestFriendData to follow. */
    public static final int IM_ADD_FRIENDS = 0x7a0002;
    /** Sets the search page's type; extObj: the search type (Integer, else 1). */
    public static final int IM_SET_SEARCH_TYPE = 0x7a0003;
    /** Opens the search page; extObj: the search type (Integer, else 1). */
    public static final int IM_POP_SEARCH_FRIENDS_PAGE = 0x7a0004;
}
