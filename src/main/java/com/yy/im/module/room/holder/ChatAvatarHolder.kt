/*
 * Shows a chat message as the sender's avatar on top of the shared UpdateItemHolder binding. Each
 * bind runs the base update first, then loads the avatar and tags the view with the data. The
 * companion binder creates a new holder for each view the adapter asks for.
 */
package com.yy.im.module.room.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.appbase.ui.widget.headframe.HeadFrameImageView
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R
import com.yy.im.model.ChatMessageData

class ChatAvatarHolder(itemView: View, context: IMvpContext?) : UpdateItemHolder(itemView, context) {
    /**
     * Looked up lazily on the first bind and reused after that.
     */
    private val ivAvatar: HeadFrameImageView by lazy { itemView.findViewById<HeadFrameImageView>(R.id.bs) }

    override fun updateItem(data: ChatMessageData?) {
        super.updateItem(data)

        // A null message or data falls back to uid 0, and the avatar is still loaded for that uid.
        val uid = data?.message?.uid ?: 0L
        showAvatar(ivAvatar.circleImageView, getUserInfo(uid))
        // Stores the bound message under R.id.doubleim, so code that reads this tag gets the data
        // of the latest bind.
        ivAvatar.setTag(R.id.doubleim, data)
    }

    /**
     * A non-null value that is not ChatMessageData throws ClassCastException here.
     */
    override fun setData(data: Any?) {
        updateItem(data as ChatMessageData?)
    }

    companion object {
        fun binder(context: IMvpContext?): BaseItemBinder<ChatMessageData, ChatAvatarHolder>? {
            return object : BaseItemBinder<ChatMessageData, ChatAvatarHolder>() {
                override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ChatAvatarHolder {
                    return ChatAvatarHolder(inflater.inflate(R.layout.ao, parent, false), context)
                }
            }
        }
    }
}
