/*
 * Stands for a group of official sessions as a single list entry, taking its subtitle and time
 * from one chosen session and its unread count from a shared counter.
 */
package com.yy.im.nt

import com.yy.im.model.ChatSession

import kotlin.jvm.internal.Ref

// single entry standing for all official sessions
class OfficialSession(
    private val session: ChatSession<*>,
    sessionType: Int,
    data: ChatSession<*>?,
    private val list: List<ChatSession<*>>,
    private val ref: Ref.IntRef
) : ChatSession<ChatSession<out Any?>?>(sessionType, data) {

    /**
     * Reads ref.element at fill time, so the shown count is the counter's value at that moment.
     */
    override fun onFill() {
        setSessionId("sdk_official_aggregate_id")
        setTitle("Official Information")
        setSubTitle(session.subTitle)
        setTimeStr(session.timeStr)
        setUnReadCounts(ref.element)
    }
}
