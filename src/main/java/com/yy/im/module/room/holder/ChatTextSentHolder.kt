/*
 * Binds a text message that this user sent. ChatTextHolder's bindMessage does the common binding,
 * then this class clears long-press handling on abstractim and shows send status from
 * message.status. Status 1 shows aL, status 2 shows the LoadingView ca, and status 3 with a
 * violatingMsg shows aL together with that text in fG. The sent bubble background is set once,
 * when the holder is built.
 */
package com.yy.im.module.room.holder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.appbase.ui.widget.LoadingView
import com.yy.base.memoryrecycle.views.YYImageView
import com.yy.base.memoryrecycle.views.YYLinearLayout
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R
import com.yy.im.ChatBubbleConfig
import com.yy.im.model.ChatMessageData

/**
 * Sent-message variant of ChatTextHolder: it removes long-click handling and shows send status and
 * violation text.
 */
class ChatTextSentHolder constructor(itemView: View?, iMvpContext: IMvpContext): ChatTextHolder(itemView, iMvpContext) {

    /**
     * This runs once per holder, after ChatTextHolder's constructor, not on each bind.
     */
    init {
        itemView?.apply {
            findViewById<YYTextView>(R.id.fB)?.setBackgroundResource(ChatBubbleConfig.sentBubble)
        }
    }

    override fun setData(data: Any?) {
        bindMessage(data as ChatMessageData?)
    }

    override fun bindMessage(data: ChatMessageData?) {
        // The parent binding runs first, so the tag and listener cleared below stay cleared even
        // if ChatTextHolder set them.
        super.bindMessage(data)
        itemView.findViewById<YYLinearLayout>(R.id.abstractim).run {
            setTag(R.id.doubleim, null)
            setOnLongClickListener(null)
        }

        // fG is hidden on every bind, so a recycled row does not keep an earlier message's
        // violation text. Only the status 3 branch shows it again.
        itemView.findViewById<YYTextView>(R.id.fG).apply {
            visibility = View.GONE
        }

        data!!.apply {
            when {
                message.status == 1 -> {
                    itemView.findViewById<YYImageView>(R.id.aL).visibility = View.VISIBLE
                    itemView.findViewById<LoadingView>(R.id.ca).visibility = View.GONE
                }
                message.status == 2 -> {
                    itemView.findViewById<LoadingView>(R.id.ca).visibility = View.VISIBLE
                    itemView.findViewById<YYImageView>(R.id.aL).visibility = View.GONE
                }
                else -> {
                    // Both views are hidden first, so any other status, or status 3 with an empty
                    // violatingMsg, shows neither. For example, status 0 leaves aL, ca and fG all
                    // gone.
                    itemView.findViewById<LoadingView>(R.id.ca).visibility = View.GONE
                    itemView.findViewById<YYImageView>(R.id.aL).visibility = View.GONE
                    if (message.status == 3 && !TextUtils.isEmpty(message.violatingMsg)) {
                        itemView.findViewById<YYImageView>(R.id.aL).visibility = View.VISIBLE
                        itemView.findViewById<YYTextView>(R.id.fG).apply {
                            visibility = View.VISIBLE
                            text = message.violatingMsg
                        }
                    }
                }
            }
        }
    }

    companion object{
        fun createBinder(context: IMvpContext): BaseItemBinder<ChatMessageData, ChatTextSentHolder>? {
            return object : BaseItemBinder<ChatMessageData, ChatTextSentHolder>() {
                override fun onCreateViewHolder(
                    inflater: LayoutInflater,
                    parent: ViewGroup
                ): ChatTextSentHolder {
                    return createHolder(inflater, parent)
                }

                private fun createHolder(inflater: LayoutInflater, parent: ViewGroup): ChatTextSentHolder {
                    // The layout aJ must hold fB, abstractim, fG, aL and ca, because the bind
                    // looks each of them up and uses it directly.
                    return ChatTextSentHolder(inflater.inflate(R.layout.aJ, parent, false), context)
                }

            }
        }
    }


}
