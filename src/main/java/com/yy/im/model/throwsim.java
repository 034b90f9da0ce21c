package com.yy.im.model;

/**
 * The header row put before a group of friend candidates.
 */
public class throwsim {
    private final String title;

    public throwsim(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
