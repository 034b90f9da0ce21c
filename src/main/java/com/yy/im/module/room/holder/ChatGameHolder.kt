/*
 * Shows a chat message that names a game. Each bind looks up the game by the message's gameId
 * through IGameInfoService, shows its icon and name, wires voidim and sets up the
 * GameDownloadingView J for that game. A bind with no message or no game info returns early, so
 * the views keep what an earlier bind put there and no show is reported. Taps send onGameEvent
 * with CODE_GAME and report a click statistic, and the show statistic is reported at most once per
 * holder.
 */
package com.yy.im.module.room.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.appbase.ui.widget.image.RoundImageView
import com.yy.base.imageloader.ImageLoader
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.ResolutionUtils
import com.yy.hiyo.game.base.widget.GameDownloadingView
import com.yy.hiyo.game.service.IGameInfoService
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R
import com.yy.im.model.ChatMessageData
import com.yy.im.module.whohasseenme.MessagePageStatistics

class ChatGameHolder constructor(item: View, context: IMvpContext): ChatBaseHolder(item, context){

    // The show event is reported only on the first bind of this holder
    private var hasReported : Boolean = false

    private val rootView = item

    override fun setData(data: Any?) {
        bindMessage(data as ChatMessageData?)
    }

    fun bindMessage(data: ChatMessageData?) {
        // This picks ChatBaseHolder's ChatMessageData overload, so the item is stored before any
        // early return.
        super.setData(data)
        data?.apply {
            val msg = message ?: return
            val gameInfo = serviceManager.getService(IGameInfoService::class.java).getGameInfoByGid(msg.gameId) ?: return
            // iconUrl is preferred. When it is null or empty, imIconUrl is used instead: for
            // example, iconUrl "" gives imIconUrl.
            val url = if (gameInfo.iconUrl.isNullOrEmpty()) gameInfo.imIconUrl else gameInfo.iconUrl
            ImageLoader.loadImage(itemView.findViewById<RoundImageView>(R.id.az), url)
            itemView.findViewById<YYTextView>(R.id.ev).text = gameInfo.gname
            itemView.findViewById<YYTextView>(R.id.voidim).setOnClickListener {
                // message is read when tapped, from the item this listener was set for.
                eventCallback?.onGameEvent(message?.gameId, IChatEventCallback.CODE_GAME)
                MessagePageStatistics.reportGameMessageClick()
            }
            // One pixel size drives both progress bar widths, and 1.5 times it gives the light
            // width. For example, if dip2Px(20f) returns 60, defaultLightWidth is 90.
            val downloadingSize = ResolutionUtils.dip2Px(20f)
            itemView.findViewById<GameDownloadingView>(R.id.J).setType(2)
            itemView.findViewById<GameDownloadingView>(R.id.J).progressBarWidth = downloadingSize
            itemView.findViewById<GameDownloadingView>(R.id.J).defaultProgressBarWidth = downloadingSize
            itemView.findViewById<GameDownloadingView>(R.id.J).progressTextContainerMarginTop = ResolutionUtils.dip2Px(2f)
            itemView.findViewById<GameDownloadingView>(R.id.J).progressSizeTextSize = 5f
            itemView.findViewById<GameDownloadingView>(R.id.J).progressTextSize = 5f
            itemView.findViewById<GameDownloadingView>(R.id.J).defaultLightWidth = (downloadingSize * 1.5f).toInt()
            // The literal is above Int.MAX_VALUE, so Kotlin types it as a Long. toInt() keeps its
            // low 32 bits as a negative Int.
            itemView.findViewById<GameDownloadingView>(R.id.J).setMarkBackground(0xB3000000.toInt())
            itemView.findViewById<GameDownloadingView>(R.id.J).isSimpleProgressSize = true
            itemView.findViewById<GameDownloadingView>(R.id.J).gameInfo = gameInfo
            itemView.findViewById<GameDownloadingView>(R.id.J).setBorderRadius(180)

            // The flag lives on the holder, so a recycled holder bound to another game message
            // does not report again.
            if (!hasReported) {
                MessagePageStatistics.reportGameMessageShow()
                hasReported = true
            }
        }
    }

    companion object {
        fun createBinder(context: IMvpContext): BaseItemBinder<ChatMessageData, ChatGameHolder>? {
            return object : BaseItemBinder<ChatMessageData, ChatGameHolder>() {
                override fun onCreateViewHolder(
                    inflater: LayoutInflater,
                    parent: ViewGroup
                ): ChatGameHolder {
                    return createHolder(inflater, parent)
                }

                private fun createHolder(inflater: LayoutInflater, parent: ViewGroup): ChatGameHolder {
                    return ChatGameHolder(inflater.inflate(R.layout.U, parent, false), context)
                }
            }
        }
    }
}
