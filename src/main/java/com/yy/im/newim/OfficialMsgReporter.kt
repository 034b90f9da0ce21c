/*
 * Reports user interactions with official messages as statistics events that share one event id.
 * Each public method starts from baseEvent and sets function_id to tell the up, show, click and
 * back-click cases apart, then adds the message identifiers. Show and click also carry the display
 * page, and every case except back-click carries the display and click-open types.
 */
package com.yy.im.newim

import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

object OfficialMsgReporter {
    /**
     * This runs once per report, so each event is built from a freshly obtained HiidoEvent rather
     * than a shared instance.
     */
    private fun baseEvent(): HiidoEvent = HiidoEvent.obtain().eventId("20035553")

    fun reportUp(gid: String?, msgId: String?, accountType: String, flag: Boolean, clickOpenType: Int) {
        HiidoStatis.reportEvent(baseEvent().put("function_id", "official_msg_up")
                .put("gid", gid)
                .put("msg_id", msgId)
                .put("account_type", accountType)
                .put("display_type", displayType(flag))
                .put("msg_click_open_type", "$clickOpenType"))
    }

    fun reportShow(gid: String?, msgId: String?, accountType: String, flag: Boolean, displayPage: Int, clickOpenType: Int) {
        HiidoStatis.reportEvent(baseEvent().put("function_id", "official_msg_show")
                .put("gid", gid)
                .put("msg_id", msgId)
                .put("account_type", accountType)
                .put("display_type", displayType(flag))
                .put("msg_display_page", "$displayPage")
                .put("msg_click_open_type", "$clickOpenType"))
    }

    fun reportClick(gid: String?, msgId: String?, accountType: String, flag: Boolean, displayPage: Int, clickOpenType: Int) {
        HiidoStatis.reportEvent(baseEvent().put("function_id", "official_msg_click")
                .put("gid", gid)
                .put("msg_id", msgId)
                .put("account_type", accountType)
                .put("display_type", displayType(flag))
                .put("msg_display_page", "$displayPage")
                .put("msg_click_open_type", "$clickOpenType"))
    }

    fun reportBackClick(gid: String?, msgId: String?, accountType: String) {
        HiidoStatis.reportEvent(baseEvent().put("function_id", "official_msg_back_click")
                .put("gid", gid)
                .put("msg_id", msgId)
                .put("account_type", accountType))
    }

    /**
     * Maps flag to its sent code: true gives "2" and false gives "1".
     */
    private fun displayType(flag: Boolean) = if (flag) "2" else "1"
}
