package com.yy.im.tryim;

import com.yy.im.model.ChatSession;

/**
 * Callback of a session list: told when a row is tapped.
 */
public interface SessionListCallback {
    void onSessionClick(ChatSession session);
}
