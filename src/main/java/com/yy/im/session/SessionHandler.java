package com.yy.im.session;

import com.yy.im.model.ChatSession;

/**
 * The IM module's handler of one session class.
 */
public interface SessionHandler {
    /**
     * True leaves the session out of the NT session service's lists.
     */
    boolean shouldHide(ChatSession<?> session);
}
