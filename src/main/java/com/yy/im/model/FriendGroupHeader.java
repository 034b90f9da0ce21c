package com.yy.im.model;

/**
 * The header row put before a group of friend candidates.
 */
public class FriendGroupHeader {
    private final String title;

    public FriendGroupHeader(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
