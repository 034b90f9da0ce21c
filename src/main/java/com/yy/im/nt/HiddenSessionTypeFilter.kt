package com.yy.im.nt

import com.yy.im.model.ChatSession

/**
 * Predicate that matches sessions with sessionType == -125.
 */
internal object HiddenSessionTypeFilter : (ChatSession<*>) -> Boolean {
    /**
     * Only the session type is checked; every session of that type matches.
     */
    override fun invoke(session: ChatSession<*>): Boolean {
        return session.getSessionType() == -125
    }
}
