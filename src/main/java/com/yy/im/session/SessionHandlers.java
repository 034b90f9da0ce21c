package com.yy.im.session;

import com.yy.im.model.ChatSession;

/**
 * The IM module's handlers per session class.
 */
public class SessionHandlers {
    private static final SessionHandler NONE = new SessionHandler() {
        @Override
        public boolean shouldHide(ChatSession<?> session) {
            return false;
        }
    };

    /**
     * The handler of the class; no class has one of its own here, so one that leaves nothing out.
     */
    public SessionHandler getHandler(Class<? extends ChatSession> sessionClass) {
        return NONE;
    }
}
