package com.yy.im.session;

import androidx.annotation.Nullable;

import com.yy.im.model.ChatSession;

/**
 * What a session list shows as a session's last-message line, for one page (1: the chats page
 * and the public-session window).
 */
public class SessionMsgUIMapper {
    private final int page;

    public SessionMsgUIMapper(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    @Nullable
    public CharSequence getMessageText(ChatSession session) {
        return session.getSubTitle();
    }
}
