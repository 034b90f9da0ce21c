/*
 * Shows an IM message that invites the user to a game: the sender image, the message text, and a
 * download view for the game whose gameId sits in the message's reserve3 JSON. Each bind enters
 * through setData, which casts and calls updateItem. That call sends an analytics event on a
 * background task, then points the download view at the game found by gid. The init block fixes
 * corner radii for the layout direction, sets up the download view and attaches listeners that
 * hold this holder. The internal isDownloading flag is cleared whenever the view is rebound to a
 * different game.
 */
package com.yy.im.module.room.holder

import android.text.TextUtils
import android.view.View
import com.yy.appbase.data.ImMessageDBBean
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.appbase.ui.widget.image.RoundImageView
import com.yy.appbase.ui.widget.rclayout.RCRelativeLayout
import com.yy.base.imageloader.ImageLoader
import com.yy.base.logger.MLog
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.LanguageUtils
import com.yy.base.utils.ResolutionUtils
import com.yy.base.utils.json.JsonParser
import com.yy.hiyo.game.base.GameMsgBean
import com.yy.hiyo.game.base.widget.GameDownloadingView
import com.yy.hiyo.game.service.IGameInfoService
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R
import com.yy.im.model.ChatMessageData
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import org.json.JSONException

/**
 * 游戏邀请消息的基类
 */
abstract class AbstractChatGameInviteHolder(itemView: View, context: IMvpContext?) :
    ChatBaseHolder(itemView, context) {

    /**
     * Set back to false in updateItem when a rebind brings a different gameId, so a flag from the
     * previous game is not kept for the new one.
     */
    internal var isDownloading = false

    init {
        // The two top corners are mirrored for right-to-left languages: top-left 16dp and
        // top-right 2dp there, 2dp and 16dp otherwise.
        if (LanguageUtils.isRtl()) {
            itemView.findViewById<RCRelativeLayout>(R.id.f)
                .topLeftRadius = ResolutionUtils.dip2Px(16F)
            itemView.findViewById<RCRelativeLayout>(R.id.f)
                .topRightRadius = ResolutionUtils.dip2Px(2F)
        } else {
            itemView.findViewById<RCRelativeLayout>(R.id.f)
                .topLeftRadius = ResolutionUtils.dip2Px(2F)
            itemView.findViewById<RCRelativeLayout>(R.id.f)
                .topRightRadius = ResolutionUtils.dip2Px(16F)
        }
        setupDownloadView()

        // Both listeners are created once per holder, not per bind, and get the item view and this
        // holder rather than any message.
        itemView.findViewById<GameDownloadingView>(R.id.O).setDownloadStateListener(
            GameDownloadStateListener(itemView, this)
        )
        itemView.findViewById<YYTextView>(R.id.at).setOnClickListener(
            InviteClickListener(
                itemView,
                this
            )
        )
    }

    open fun updateItem(data: ChatMessageData?) {
        // The base class is given the data before the null check, so it also sees a null bind.
        super.setData(data)
        if (data == null) {
            return
        }
        val imMessageDBBean = data.message

        // 上报游戏邀请事件
        reportInviteEvent(imMessageDBBean)
        itemView.findViewById<RoundImageView>(R.id.`as`).apply {
            ImageLoader.loadImage(this, imMessageDBBean.imageUrl, R.drawable.h)
        }
        itemView.findViewById<YYTextView>(R.id.au).text = imMessageDBBean.content

        try {
            // optString gives an empty string when gameId is absent; obtainJSONObject is the only
            // step here that can throw the caught JSONException.
            val gid = JsonParser.obtainJSONObject(imMessageDBBean.reserve3).optString("gameId")
            // Compared with the gid the download view last received: a view showing game "a"
            // rebound to a message for "b" clears isDownloading, while a rebind to "a" keeps it.
            if (!TextUtils.equals(gid, itemView.findViewById<GameDownloadingView>(R.id.O).gid)) {
                isDownloading = false
            }
            // Game info is fetched again on every bind, even when the gid has not changed.
            itemView.findViewById<GameDownloadingView>(R.id.O).setGameInfo(
                (ServiceManagerProxy.getInstance().getService(IGameInfoService::class.java) as IGameInfoService)
                    .getGameInfoByGid(gid)
            )
            MLog.info(
                "AbstractChatGameInviteHolder",
                "updateItem gid: %s, isDownloading: %b", gid, isDownloading
            )
        } catch (e: JSONException) {
            MLog.error("AbstractChatGameInviteHolder", e)
        }
    }

    override fun setData(data: Any?) {
        updateItem(data as ChatMessageData?)
    }

    private fun reportInviteEvent(message: ImMessageDBBean) {
        // Parsing and reporting run on YYTaskExecutor. Any exception is caught and logged,
        // including the one from msgBean!! when reserve3 parses to null, so a bad message only
        // drops its event.
        YYTaskExecutor.execute {
            try {
                val msgBean: GameMsgBean? = JsonParser.parseJsonObject(
                    message.reserve3.toString(),
                    GameMsgBean::class.java
                )
                // 上报游戏邀请事件
                val builder = HiidoEvent.obtain()
                    .eventId("20028013")
                    .put("function_id", "8")
                    .put("gid", msgBean!!.gameId)
                    .put("act_uid", message.uid.toString())
                HiidoStatis.reportEvent(builder)
            } catch (t: Exception) {
                MLog.error("AbstractChatGameInviteHolder", t)
            }
        }
    }

    /**
     * The progress bar and its default width are both 100dp and the light width is 195dp, all
     * converted to pixels once at construction.
     */
    private fun setupDownloadView() {
        val view = itemView
        val progressWidth = ResolutionUtils.dip2Px(100f)
        view.findViewById<GameDownloadingView>(R.id.O).setType(2)
        view.findViewById<GameDownloadingView>(R.id.O).progressBarWidth = progressWidth
        view.findViewById<GameDownloadingView>(R.id.O)
            .defaultProgressBarWidth = progressWidth
        view.findViewById<GameDownloadingView>(R.id.O)
            .defaultLightWidth = ResolutionUtils.dip2Px(195f)
    }
}
