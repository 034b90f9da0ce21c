/*
 * Serves the IM module's normal chat session list in NT form: a one-time fetch, LiveData per group
 * type, deletion by type, and pushed updates to listeners. Fetches and updates go through
 * filterSessions, which drops unknown types and folds all official sessions into one aggregate
 * entry at the end. Listeners sit in a set guarded by a lock. The first registration starts a
 * forever observer on the session LiveData and removing the last listener stops it. The observing
 * flag is only changed on the UI thread.
 */
package com.yy.im.nt

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import com.yy.appbase.extensions.onUi
import com.yy.appbase.kvomodule.KvoModuleManager
import com.yy.appbase.kvomodule.module.ImModule
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.hiyo.im.base.IChatSession
import com.yy.hiyo.im.base.INTSessionService
import com.yy.hiyo.im.base.NTSessionCallback
import com.yy.hiyo.im.base.NTSessionGroupType
import com.yy.hiyo.im.base.NTSessionListener
import com.yy.hiyo.im.base.R
import com.yy.im.byteim.ImNotificationDef
import com.yy.im.model.ChatSession
import com.yy.im.session.ImModuleImpl
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import kotlin.concurrent.withLock
import java.util.concurrent.locks.ReentrantLock

class NTSessionServiceSimple : INTSessionService {
    /**
     * Resolved once, when the service is built. Construction throws IllegalStateException if the
     * module is not an ImModuleImpl.
     */
    private val imModule =
        KvoModuleManager.getModule(ImModule::class.java) as? ImModuleImpl
            ?: throw IllegalStateException("ImModule not init!")
    /**
     * Unchecked cast of the module's LiveData. Its value may be null, which the readers below
     * treat as empty or forward as an empty list.
     */
    private val sessionListLiveData: LiveData<List<ChatSession<*>>> =
        imModule.normalChatSessions as LiveData<List<ChatSession<*>>>

    /**
     * Guards listeners only. isObserving and the observe and remove calls are changed solely
     * inside onUi blocks.
     */
    private val lock = ReentrantLock()
    private val listeners: MutableSet<NTSessionListener> = mutableSetOf()
    /**
     * Keeps queued onUi blocks from observing twice or removing an observer that is not attached,
     * since register and unregister calls can interleave.
     */
    private var isObserving = false
    private val observer = SessionObserver()

    /**
     * Reads the current value once on the main thread, so the callback always gets a list, which
     * is empty when no value is set.
     */
    override fun getSessionsWithNTFacade(callback: NTSessionCallback) {
        YYTaskExecutor.postToMainThread({
            MLog.info(tag, "getSessionsWithNTFacade")
            val inSessions = sessionListLiveData.value.orEmpty()
            val outSessions = ArrayList<ChatSession<*>>(inSessions.size)
            filterSessions(inSessions, outSessions)
            callback.onSuccess(outSessions)
        }, 0L)
    }

    /**
     * If normalChatSessions is null this returns an empty MutableLiveData with no value. Unlike
     * filterSessions, official sessions are not aggregated here, and entries that do not implement
     * IChatSession are dropped.
     */
    @MainThread
    override fun getSessionsWithGroupType(groupType: NTSessionGroupType): LiveData<List<IChatSession>> {
        return imModule.normalChatSessions?.let { chatSessions ->
            Transformations.map(chatSessions) { all ->
                (all as List<*>).filterIsInstance<IChatSession>().filter {
                    // For example, GROUP_OFFICIAL keeps session types 6, 13 and 15.
                    toGroupType(it.getSessionType()) == groupType
                }
            }
        } ?: MutableLiveData()
    }

    /**
     * Type 0 is deleted directly. Other types go through DeleteSessionTask, which also receives
     * the matching session so that channel deletions set their local flag.
     */
    override fun deleteSessionWithId(sessionType: Int, sessionId: String) {
        when (sessionType) {
            -125, 4 -> {
                // official aggregate and stranger sessions are not deleted here
            }
            0 -> {
                onUi {
                    NotificationCenter.getGlobalInstance()
                        .notify(Notification.obtain(ImNotificationDef.IM_IGNORE_SINGLE_SESSION_UNREAD, sessionId))
                    (KvoModuleManager.getModule(ImModule::class.java) as ImModule).deleteSession(sessionId)
                }
            }
            else -> {
                onUi {
                    // The session is looked up on the UI thread. It is null when absent, and then
                    // no flag is set.
                    val inSession = sessionListLiveData.value?.firstOrNull { it.getSessionId() == sessionId }
                    YYTaskExecutor.postToMainThread(DeleteSessionTask(sessionId, inSession), 0L)
                }
            }
        }
    }

    /**
     * Re-adding the only listener keeps the size at 1 and re-enters the branch. isObserving then
     * stops a second observeForever.
     */
    override fun registerSessionUpdateListener(listener: NTSessionListener, callback: NTSessionCallback?) {
        MLog.info(tag, "registerSessionUpdateListener")
        lock.withLock {
            listeners.add(listener)

            if (listeners.size == 1) {
                onUi {
                    if (!isObserving) {
                        sessionListLiveData.observeForever(observer)
                        isObserving = true
                    }
                }
            }
        }
    }

    override fun unregisterSessionUpdateListener(listener: NTSessionListener) {
        MLog.info(tag, "unregisterSessionUpdateListener")
        lock.withLock {
            // Removing an unknown listener changes nothing. An empty set still queues the stop
            // block, which isObserving turns into a no-op.
            listeners.remove(listener)
            if (listeners.size == 0) {
                onUi {
                    if (isObserving) {
                        sessionListLiveData.removeObserver(observer)
                        isObserving = false
                    }
                }
            }
        }
    }

    /**
     * For example, 13 gives GROUP_OFFICIAL and 7 gives GROUP_UNKNOWN, which isValidSession treats
     * as invalid.
     */
    private fun toGroupType(sessionType: Int): NTSessionGroupType {
        return when (sessionType) {
            0 -> {
                NTSessionGroupType.GROUP_SINGLE
            }
            4 -> {
                NTSessionGroupType.GROUP_STRANGER
            }
            9 -> {
                NTSessionGroupType.GROUP_CHANNEL
            }
            6, 13, 15 -> {
                NTSessionGroupType.GROUP_OFFICIAL
            }
            else -> {
                NTSessionGroupType.GROUP_UNKNOWN
            }
        }
    }

    private fun isValidSession(session: Any?): Boolean {
        return if (session is ChatSession<*>) {
            toGroupType(session.getSessionType()) != NTSessionGroupType.GROUP_UNKNOWN
        } else {
            false
        }
    }

    /**
     * Keeps input order. Single and stranger sessions are copied, and channel sessions first get
     * the default channel cover. Official sessions are summed and appended last as one
     * OfficialAggregateSession of type -125, the same type deleteSessionWithId ignores.
     */
    private fun filterSessions(inSessions: List<ChatSession<*>>, outSessions: MutableList<ChatSession<*>>) {
        var officialSession: ChatSession<*>? = null
        var officialUnread = 0
        for (session in inSessions) {
            if (!isValidSession(session)) {
                continue
            }
            val groupType = toGroupType(session.getSessionType())
            when (groupType) {
                NTSessionGroupType.GROUP_OFFICIAL -> {
                    officialUnread += session.getUnReadCounts()
                    // keep the most recent official session
                    officialSession = officialSession?.let {
                        if (it.getTimeStr() > session.getTimeStr()) it else session
                    } ?: session
                }
                NTSessionGroupType.GROUP_SINGLE,
                NTSessionGroupType.GROUP_STRANGER -> outSessions.add(session)
                NTSessionGroupType.GROUP_CHANNEL -> {
                    session.setDefaultAvatar(R.drawable.ico_default_channel_cover)
                    outSessions.add(session)
                }
                else -> {
                }
            }
        }
        if (officialSession != null) {
            outSessions.add(
                OfficialAggregateSession(officialSession, -125, officialSession, outSessions, officialUnread)
            )
        }
    }

    /**
     * Filtering runs outside the lock, so a listener added meanwhile still gets this update.
     * Listeners are called while the lock is held.
     */
    private inner class SessionObserver : Observer<List<ChatSession<*>>> {
        override fun onChanged(inSessions: List<ChatSession<*>>?) {
            lock.withLock {
                if (listeners.isEmpty()) {
                    return
                }
            }
            // A null value is forwarded as an empty list without filtering.
            if (inSessions == null) {
                lock.withLock {
                    listeners.forEach {
                        it.onSessionUpdated(emptyList())
                    }
                }
                return
            }
            val size = inSessions.size
            val outSessions = ArrayList<ChatSession<*>>(size)
            filterSessions(inSessions, outSessions)
            lock.withLock {
                listeners.forEach {
                    it.onSessionUpdated(outSessions)
                }
            }
        }
    }

    companion object {
        private const val tag = "NTSessionServiceSimple"
    }
}
