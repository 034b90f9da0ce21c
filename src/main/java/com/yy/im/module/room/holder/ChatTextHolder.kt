/*
 * Binds a received text row. setData casts the item and bindMessage shows its text, then stores
 * the item as a tag on the bubble container. onLongClick reads the item back from that tag and
 * hands it to the event callback. The binder sets the received bubble background once at creation,
 * so no bind changes it.
 */
package com.yy.im.module.room.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R
import com.yy.im.ChatBubbleConfig
import com.yy.im.model.ChatMessageData

/**
 * The text row: the message text in a bubble; a long press on the bubble goes to the event callback.
 */
open class ChatTextHolder(itemView: View?, context: IMvpContext) : ChatBaseHolder(itemView, context),
    View.OnLongClickListener {

    /**
     * A non-null item that is not a ChatMessageData throws here; null passes on.
     */
    override fun setData(data: Any?) {
        bindMessage(data as ChatMessageData?)
    }

    open fun bindMessage(data: ChatMessageData?) {
        super.setData(data)
        // A null item or message clears the text.
        itemView.findViewById<YYTextView>(R.id.fB)?.text = data?.message?.content
        itemView.findViewById<View>(R.id.abstractim)?.run {
            // Set on each bind, so a recycled row's long press reports the current item.
            setTag(R.id.doubleim, data)
            setOnLongClickListener(this@ChatTextHolder)
        }
    }

    override fun onLongClick(v: View): Boolean {
        // With no item tagged the press is not consumed; otherwise it is, even with no callback.
        val item = v.getTag(R.id.doubleim) as? ChatMessageData ?: return false
        eventCallback?.onMessageLongClick(item, v)
        return true
    }

    companion object {
        /**
         * The received text row (the sent one is ChatTextSentHolder).
         */
        fun createBinder(context: IMvpContext): BaseItemBinder<ChatMessageData, ChatTextHolder>? {
            return object : BaseItemBinder<ChatMessageData, ChatTextHolder>() {
                override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ChatTextHolder {
                    val view = inflater.inflate(R.layout.room_row_text_received, parent, false)
                    view.findViewById<View>(R.id.fB)?.setBackgroundResource(ChatBubbleConfig.receivedBubble)
                    return ChatTextHolder(view, context)
                }
            }
        }
    }
}
