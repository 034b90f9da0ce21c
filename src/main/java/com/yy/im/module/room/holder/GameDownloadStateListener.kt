package com.yy.im.module.room.holder

import android.view.View
import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.hiyo.game.base.widget.GameDownloadingView

/**
 * Keeps the invite holder's isDownloading in step with its game's download.
 */
class GameDownloadStateListener(
    private val itemView: View,
    private val holder: AbstractChatGameInviteHolder
) : GameDownloadingView.IDownloadStateListener {

    override fun onStateChanged(view: GameDownloadingView, gameInfo: GameInfo?, state: Int) {
        holder.isDownloading = state == GameDownloadingView.STATE_DOWNLOADING
    }
}
