/*
 * Shows a chat message that carries a game card. The binder inflates one row per holder, and each
 * bind parses the message's extra JSON into an ImGameCardInfo, then fills two portraits and two
 * scores from it. The view cr sends taps to the page's event callback as onCardClick with the
 * bound message. Parse failures are caught and printed, so a bad extra leaves the row as it was.
 */
package com.yy.im.module.room.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.appbase.ui.widget.headframe.HeadFrameImageView
import com.yy.appbase.ui.widget.image.CircleImageView
import com.yy.base.imageloader.ImageLoader
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.YYImageUtils
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R
import com.yy.im.model.ChatMessageData
import com.yy.im.module.room.data.ImGameCardInfo

class ChatGameCardHolder constructor(itemView: View?, context: IMvpContext): ChatBaseHolder(itemView, context) {


    private var gameCardInfo: ImGameCardInfo? = null


    /**
     * The adapter calls this on each bind, and every bind goes through bindMessage.
     */
    override fun setData(data: Any?) {
        bindMessage(data as ChatMessageData?)
    }

    fun bindMessage(data: ChatMessageData?) {
        // This resolves to ChatBaseHolder's ChatMessageData overload, so the item is stored even
        // when the extra is empty and nothing else is bound.
        super.setData(data)
        data?.apply {
            val extraJson = message.extra
            // A null or empty extra skips all binding, so the views keep their earlier content.
            if (!extraJson.isNullOrEmpty()) {
                try {
                    // If Gson throws here, gameCardInfo keeps the card from the earlier bind, and
                    // the catch below leaves all views unchanged.
                    gameCardInfo = parseInfo<ImGameCardInfo>(extraJson, ImGameCardInfo::class.java)

                    // The listener is set only after a successful parse. eventCallback is read at
                    // tap time and is null unless the page's context is an OfficialContext.
                    itemView.findViewById<YYTextView>(R.id.cr).setOnClickListener {
                        eventCallback?.onCardClick(itemView, data)
                    }

                    gameCardInfo?.apply {
                        val heandFriendView = itemView.findViewById<HeadFrameImageView>(R.id.ci)
                        loadPortrait(heandFriendView.circleImageView, mFriendPortraitUrl, 1)

                        val heandMyView = itemView.findViewById<HeadFrameImageView>(R.id.cs)
                        loadPortrait(heandMyView.circleImageView, mPortraitUrl, 1)

                        itemView.findViewById<YYTextView>(R.id.cj).text = mFriendScore.toString()
                        itemView.findViewById<YYTextView>(R.id.ct).text = mMyScore.toString()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * An empty URL sets instanceofim directly, with no loading. A non-empty URL with defaultRes 1,
     * which both calls pass, loads with synchronizedim as placeholder and error image, after the
     * size-75 thumbnail postfix is appended.
     */
    private fun loadPortrait(imageView: CircleImageView?, imageUrl: String?, defaultRes: Int) {
        val resId = when {
            imageUrl.isNullOrEmpty() -> R.drawable.instanceofim
            else -> if (defaultRes == 1) R.drawable.synchronizedim else R.drawable.instanceofim
        }

        if (!imageUrl.isNullOrEmpty()) {
            ImageLoader.loadImage(imageView, imageUrl + YYImageUtils.getThumbnailPostfix(75), resId, resId)
        } else {
            imageView?.setImageResource(resId)
        }
    }

    private fun <T> parseInfo(jsonStr: String, cls: Class<T>): T {
        return Gson().fromJson(jsonStr, cls)
    }

    companion object {
        fun createBinder(provider: IMvpContext): BaseItemBinder<ChatMessageData, ChatGameCardHolder>? {
            return object: BaseItemBinder<ChatMessageData, ChatGameCardHolder>() {
                override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ChatGameCardHolder {
                    return createHolder(inflater, parent)
                }

                private fun createHolder(inflater: LayoutInflater, parent: ViewGroup): ChatGameCardHolder {
                    // The provider becomes the holder's context and so the source of
                    // eventCallback.
                    return ChatGameCardHolder(inflater.inflate(R.layout.staticim, parent, false), provider)
                }
            }
        }
    }
}
