/*
 * Deletes one IM session. It first broadcasts IM_IGNORE_SINGLE_SESSION_UNREAD with the session id
 * on the thread that calls run. It then posts to the main thread the deletion through ImModule
 * and, for channel sessions, a local flag kept per account.
 */
package com.yy.im.nt

import com.yy.appbase.account.AccountUtil
import com.yy.appbase.kvomodule.KvoModuleManager
import com.yy.appbase.kvomodule.module.ImModule
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.SettingFlags
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.im.byteim.ImNotificationDef
import com.yy.im.model.ChannelSessionData
import com.yy.im.model.ChatSession

class DeleteSessionChannelTask(
    private val sessionId: String,
    private val session: ChatSession<*>?
) : Runnable {
    override fun run() {
        NotificationCenter.getGlobalInstance()
            .notify(Notification.obtain(ImNotificationDef.IM_IGNORE_SINGLE_SESSION_UNREAD, sessionId))
        YYTaskExecutor.postToMainThread({
            (KvoModuleManager.getModule(ImModule::class.java) as ImModule)
                .deleteSession(sessionId)

            val channelInfo = (session?.data as? ChannelSessionData)?.channelInfo
            channelInfo?.cid?.run {
                // The key joins local_delete_join_channel, the cid and the current uid, so the
                // flag is kept separately for each channel and each account.
                SettingFlags.setBoolean("local_delete_join_channel$this${AccountUtil.getUid()}", true)
            }
        }, 0L)

    }
}
