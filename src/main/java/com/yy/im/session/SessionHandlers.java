package com.yy.im.session;

import com.yy.im.model.ChatSession;

import java.util.HashMap;
import java.util.Map;

/**
 * The IM module's handlers per session class.
 */
public class SessionHandlers {
    private static final SessionHandler NONE = new SessionHandler() {
        @Override
        public boolean intim(ChatSession<?> session) {
            return false;
        }
    };

    private final Map<Class<?>, SessionHandler> handlers = new HashMap<>();

    public synchronized void register(Class<? extends ChatSession> sessionClass, SessionHandler handler) {
        handlers.put(sessionClass, handler);
    }

    /**
     * The handler of the class or of its nearest registered superclass; one that leaves nothing
     * out when there is none.
     */
    public synchronized SessionHandler doim(Class<? extends ChatSession> sessionClass) {
        for (Class<?> c = sessionClass; c != null; c = c.getSuperclass()) {
            SessionHandler handler = handlers.get(c);
            if (handler != null) {
                return handler;
            }
        }
        return NONE;
    }
}
