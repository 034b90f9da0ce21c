package com.yy.im.ui.doim;

/**
 * A binding item variable; it carries no data of its own.
 */
public class ChatListItem {
}
