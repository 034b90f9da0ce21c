/*
 * Runnable that removes a session by id. It notifies IM_IGNORE_SINGLE_SESSION_UNREAD, then on the
 * main thread deletes the session through ImModule and, when the session carries
 * ChannelSessionData, records a local flag. NTSessionServiceSimple posts it to the main thread, so
 * both steps then run there.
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

class DeleteSessionTask(
    private val sessionId: String,
    private val session: ChatSession<*>?
) : Runnable {
    override fun run() {
        NotificationCenter.getGlobalInstance()
            .notify(Notification.obtain(ImNotificationDef.IM_IGNORE_SINGLE_SESSION_UNREAD, sessionId))
        // The module lookup is cast without a check, so a null or differently typed module throws
        // inside the posted block.
        YYTaskExecutor.postToMainThread({
            (KvoModuleManager.getModule(ImModule::class.java) as ImModule)
                .deleteSession(sessionId)

            // The flag is set only when the data is a ChannelSessionData with a cid. Its key joins
            // local_delete_join_channel, the cid and the current uid.
            val channelInfo = (session?.data as? ChannelSessionData)?.channelInfo
            // run makes this the cid inside the block, which is what the string template inserts.
            channelInfo?.cid?.run {
                SettingFlags.setBoolean("local_delete_join_channel$this${AccountUtil.getUid()}", true)
            }
        }, 0L)
    }
}
