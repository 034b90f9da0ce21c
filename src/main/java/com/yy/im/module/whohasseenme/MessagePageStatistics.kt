package com.yy.im.module.whohasseenme

import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

/**
 * Statistics reports of the message page.
 */
object MessagePageStatistics {
    private const val EVENT_ID = "20028013"

    /** A game message was tapped. */
    fun reportGameMessageClick() {
        report("game_msg_click")
    }

    /** A game message was shown (once per row). */
    fun reportGameMessageShow() {
        report("game_msg_show")
    }

    /** The subscribe icon was tapped. */
    fun reportSubscribeClick() {
        report("subscribe_click")
    }

    private fun report(functionId: String) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId(EVENT_ID).put("function_id", functionId))
    }
}
