/*
 * Holds a chat item with the R.layout.ap layout and no binding of its own. The companion binder
 * lets an adapter create these holders, each sharing the context given to binder.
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
 * This holder adds no binding of its own, so every bind is handled by UpdateItemHolder.
 */
class ChatBlankHolder(itemView: View, context: IMvpContext?) : UpdateItemHolder(itemView, context) {
    companion object {
        /**
         * Each onCreateViewHolder inflates a new view without attaching it to the parent and wraps
         * it with the context captured here.
         */
        fun binder(context: IMvpContext?): BaseItemBinder<ChatMessageData, ChatBlankHolder>? {
            return object : BaseItemBinder<ChatMessageData, ChatBlankHolder>() {
                override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ChatBlankHolder {
                    return ChatBlankHolder(inflater.inflate(R.layout.ap, parent, false), context)
                }
            }
        }
    }
}
