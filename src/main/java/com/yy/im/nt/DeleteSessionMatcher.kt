package com.yy.im.nt

import com.yy.im.model.ChatSession

/**
 * Predicate that matches sessions to be removed when sessions are deleted.
 * A session is matched if its id appears in the valid sessions list.
 */
internal class DeleteSessionMatcher(
    private val validSessions: List<ChatSession<*>>,
) : (ChatSession<*>) -> Boolean {
    /**
     * Matches by sessionId alone, so an old instance is removed even if it is a different object.
     */
    override fun invoke(oldSession: ChatSession<*>): Boolean {
        return validSessions.any { it.sessionId == oldSession.sessionId }
    }
}
