package com.yy.im.module.room.holder

import android.view.View
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.model.ChatMessageData

/**
 * Base of the Kotlin rows that bind through updateItem.
 */
open class UpdateItemHolder(itemView: View, context: IMvpContext?) : ChatBaseHolder(itemView, context) {

    open fun updateItem(data: ChatMessageData?) {
        super.setData(data)
    }

    override fun setData(data: Any?) {
        updateItem(data as ChatMessageData?)
    }
}
