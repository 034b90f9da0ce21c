package com.yy.im.tryim;

/**
 * Settings of a session list.
 */
public class elseim {
    /**
     * Whether rows show the unread badge.
     */
    public boolean showUnread = true;
}
