/*
 * Represents all official sessions as one list entry. onFill sets a fixed id and title, copies the
 * subtitle and time string from the chosen official session, and sets the unread total passed in
 * by filterSessions.
 */
package com.yy.im.nt

import com.yy.im.model.ChatSession

class OfficialAggregateSession(
    private val session: ChatSession<*>,
    sessionType: Int,
    internalSession: ChatSession<*>,
    private val list: List<*>,
    private val unreadCount: Int
) : ChatSession<ChatSession<*>>(sessionType, internalSession) {
    override fun onFill() {
        setSessionId("sdk_official_aggregate_id")
        setTitle("Official Information")
        setSubTitle(session.getSubTitle())
        setTimeStr(session.getTimeStr())
        setUnReadCounts(unreadCount)
    }
}
