package com.yy.im.tryim;

/**
 * Settings of a session list.
 */
public class SessionListConfig {
    /**
     * Whether rows show the unread badge.
     */
    public boolean showUnread = true;
}
