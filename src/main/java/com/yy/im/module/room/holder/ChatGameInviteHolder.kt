/*
 * Builds the game-invite row: the binder inflates room_row_game_invite and wraps it in this
 * holder, whose class body is empty, so all binding comes from AbstractChatGameInviteHolder. The
 * context may be null and is handed on as is.
 */
package com.yy.im.module.room.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R
import com.yy.im.model.ChatMessageData

/**
 * The game invite row.
 */
class ChatGameInviteHolder(itemView: View, context: IMvpContext?) :
    AbstractChatGameInviteHolder(itemView, context) {

    companion object {
        fun binder(context: IMvpContext?): BaseItemBinder<ChatMessageData, ChatGameInviteHolder> {
            return object : BaseItemBinder<ChatMessageData, ChatGameInviteHolder>() {
                override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ChatGameInviteHolder {
                    // Not attached to the parent, since the list attaches the item.
                    return ChatGameInviteHolder(inflater.inflate(R.layout.room_row_game_invite, parent, false), context)
                }
            }
        }
    }
}
