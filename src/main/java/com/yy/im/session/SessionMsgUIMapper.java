package com.yy.im.session;

import androidx.annotation.Nullable;

import com.yy.im.model.ChatSession;

/**
 * What a session list shows as a session's last-message line (the same on the chats page and in
 * the public-session window).
 */
public class SessionMsgUIMapper {
    @Nullable
    public CharSequence getMessageText(ChatSession session) {
        return session.getSubTitle();
    }
}
