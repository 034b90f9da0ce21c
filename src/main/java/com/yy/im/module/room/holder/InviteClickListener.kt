/*
 * Works out which game a tapped invite opens: first the id shown by the downloading view,
 * otherwise "gameId" from the message's reserve3 JSON, and then passes it to the holder's event
 * callback.
 */
package com.yy.im.module.room.holder

import android.text.TextUtils
import android.view.View
import com.yy.base.logger.MLog
import com.yy.base.utils.json.JsonParser
import com.yy.hiyo.game.base.widget.GameDownloadingView
import com.yy.im.R
import com.yy.im.model.ChatMessageData
import org.json.JSONException

/**
 * A tap on the invite's button opens its game (event code 7), unless the game is downloading.
 */
class InviteClickListener(
    private val itemView: View,
    private val holder: AbstractChatGameInviteHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (holder.isDownloading) {
            return
        }
        var gid = itemView.findViewById<GameDownloadingView>(R.id.O)?.gid
        if (TextUtils.isEmpty(gid)) {
            // With no id on the view and no message to read, the tap is dropped.
            val message = (holder.data as? ChatMessageData)?.message ?: return
            try {
                gid = JsonParser.obtainJSONObject(message.reserve3).optString("gameId")
            } catch (e: JSONException) {
                // If reserve3 cannot be parsed, the error is logged and the tap ends without an
                // event.
                MLog.error("InviteClickListener", e)
                return
            }
        }
        holder.eventCallback?.onGameEvent(gid, IChatEventCallback.CODE_GAME)
    }
}
