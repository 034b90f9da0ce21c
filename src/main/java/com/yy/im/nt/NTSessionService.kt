/*
 * Keeps the current user's chat sessions in memory and hands callers a display list built from
 * them. Loading starts in the constructor from the user's session box, and requests that arrive
 * before loaded is true wait in pendingCallbacks until notifyLoaded answers them. Lookups run as
 * tasks on queueExecutor, while listener registration is guarded by sessionLock. buildDisplayList
 * filters sessions with isValidSession, fills in missing user details for single chats, gives
 * channels a default cover, folds all official sessions into one entry of type -125, and sorts the
 * result by priority.
 */
package com.yy.im.nt

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import com.yy.appbase.data.BaseDBBean
import com.yy.appbase.data.ChatSessionDBBean
import com.yy.appbase.data.MyBox
import com.yy.appbase.data.UserInfoBean
import com.yy.appbase.extensions.onUi
import com.yy.appbase.kvomodule.KvoModuleManager
import com.yy.appbase.kvomodule.callback.ISessionUpdateListener
import com.yy.appbase.kvomodule.module.ImModule
import com.yy.appbase.service.IDBService
import com.yy.appbase.service.IUserInfoService
import com.yy.appbase.ui.utils.AvatarUtils
import com.yy.appbase.util.ServiceManagerDelegate
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.IQueueTaskExecutor
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.CallbackFuture
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.hiyo.im.base.IChatSession
import com.yy.hiyo.im.base.INTSessionService
import com.yy.hiyo.im.base.NTSessionCallback
import com.yy.hiyo.im.base.NTSessionGroupType
import com.yy.hiyo.im.base.NTSessionListener
import com.yy.hiyo.im.base.R
import com.yy.hiyo.mvp.base.execute
import com.yy.im.byteim.ImNotificationDef
import com.yy.im.model.ChatSession
import com.yy.im.session.ImModuleImpl

import java.util.ArrayList
import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref

class NTSessionService : INTSessionService {
    /**
     * Throws while the service is being built if ImModule is missing or is not an ImModuleImpl.
     */
    private val dbService by ServiceManagerDelegate(IDBService::class.java)
    private val userService by ServiceManagerDelegate(IUserInfoService::class.java)
    /**
     * The lookup is done once, when the service is built. deleteSessionWithId looks up ImModule
     * again at the time of each call.
     */
    internal val dbSessionManager: ImModuleImpl = (KvoModuleManager.getModule(ImModule::class.java) as? ImModuleImpl) ?:
        throw IllegalStateException("ImModule not init!")
    internal val queueExecutor: IQueueTaskExecutor = YYTaskExecutor.createAQueueExcuter()

    /**
     * Read inside queueExecutor tasks to choose between answering a caller now and queueing the
     * callback.
     */
    internal var loaded = false
    internal val sessionList = mutableListOf<ChatSession<*>>()
    /**
     * Touched only inside getSessionsWithNTFacade's queued task and in notifyLoaded. These
     * callbacks are answered once and then dropped.
     */
    private val pendingCallbacks = mutableListOf<NTSessionCallback>()
    internal val sessionLock = ReentrantLock()
    /**
     * A set, so registering the same listener twice keeps one entry.
     */
    internal val sessionListeners = mutableSetOf<NTSessionListener>()
    internal val dbUpdateListener = SessionUpdateHandler(this)

    /**
     * Throws if no database service is available. Because the load only begins here, any early
     * request has to wait for it.
     */
    init {
        // load the stored sessions of the current user
        (dbService?.boxForCurUser(ChatSessionDBBean::class.java) ?: throw IllegalStateException())
            .getAll(DbSessionLoader(this))
    }

    /**
     * Flushes waiting callbacks but does not set loaded itself. All pending callbacks get the same
     * list instance, built once.
     */
    internal fun notifyLoaded() {
        MLog.info(TAG, "onInited")
        // run queued callbacks
        if(pendingCallbacks.isNotEmpty()) {
            val list = ArrayList<ChatSession<*>>(sessionList.size)
            buildDisplayList(sessionList, list)
            pendingCallbacks.forEach {
                it.onSuccess(list)
            }
            pendingCallbacks.clear()
        }
    }
    override fun getSessionsWithNTFacade(callback: NTSessionCallback) {
        // Runs on queueExecutor like the load, update and delete tasks. The check of loaded and
        // the append to pendingCallbacks are therefore ordered with them.
        queueExecutor.execute {
            MLog.info(TAG, "getSessionsWithNTFacade")
            // session not inited, queue the callback
            if (!loaded) {
                MLog.info(TAG, "getSessionsWithNTFacade add to pending")
                pendingCallbacks += callback
            } else {
                // The list is new on each call, but its elements are the stored ChatSession
                // objects. Values that buildDisplayList sets on them persist.
                val fakeSessions = ArrayList<ChatSession<*>>(sessionList.size)
                buildDisplayList(sessionList, fakeSessions)
                callback.onSuccess(fakeSessions)
            }
        }
    }

    /**
     * map runs its transform each time the source emits, so the filtered list tracks the module's
     * sessions. If normalChatSessions is null, an empty LiveData that never emits is returned.
     */
    @MainThread
    override fun getSessionsWithGroupType(groupType: NTSessionGroupType): LiveData<List<IChatSession>> {
        return dbSessionManager.normalChatSessions?.map { originlist ->
            (originlist as List<*>)
                .filterIsInstance<IChatSession>()
                .filter {
                    groupTypeOf(it.sessionType) == groupType
                }
        } ?: MutableLiveData()
    }

    /**
     * Stranger sessions (type 4) and the aggregate entry (-125) are ignored. Single chats (0) are
     * deleted through ImModule on the UI thread, after the ignore-unread notification. Any other
     * type is looked up on the queue, and DeleteSessionTask is posted to the main thread even when
     * no match is found, so the session passed to it may be null.
     */
    override fun deleteSessionWithId(sessionType: Int, sessionId: String) {
        when (sessionType) {
            -125,
            4
                -> {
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
                queueExecutor.execute {
                    val session = sessionList.firstOrNull {
                        it.sessionId == sessionId
                    }
                    YYTaskExecutor.postToMainThread(DeleteSessionTask(sessionId, session), 0L)
                }
            }
        }
    }

    override fun registerSessionUpdateListener(listener: NTSessionListener, callback: NTSessionCallback?) {
        MLog.info(TAG, "registerSessionUpdateListener")
        // sessionListeners is guarded by sessionLock because registration may come from any thread. A duplicate
        // add returns false and queues nothing.
        if (sessionLock.withLock {
                sessionListeners.add(listener)
        }) {
            queueExecutor.execute {
                callback ?: return@execute
            }
        }
    }

    override fun unregisterSessionUpdateListener(listener: NTSessionListener) {
        MLog.info(TAG, "unregisterSessionUpdateListener")
        sessionLock.withLock { sessionListeners.remove(listener) }
    }

    /**
     * Maps raw session types to display groups. For example, types 6, 13 and 15 all become
     * GROUP_OFFICIAL, and an unlisted type such as 7 becomes GROUP_UNKNOWN.
     */
    internal fun groupTypeOf(sessionType: Int): NTSessionGroupType = when (sessionType) {
        0 -> NTSessionGroupType.GROUP_SINGLE
        4 -> NTSessionGroupType.GROUP_STRANGER
        6,
        13,
        15
        -> NTSessionGroupType.GROUP_OFFICIAL
        9 -> NTSessionGroupType.GROUP_CHANNEL
        else -> NTSessionGroupType.GROUP_UNKNOWN
    }

    /**
     * True only for a ChatSession whose type maps to a known group, that is showable, and that its
     * class's handler does not hide. A stranger session (type 4) can pass this check but is still
     * dropped by buildDisplayList's else branch.
     */
    internal fun isValidSession(any: Any?): Boolean {
        // only sessions with a known group type
        if (any is ChatSession<*> && groupTypeOf(any.sessionType) != NTSessionGroupType.GROUP_UNKNOWN) {
            val handler = dbSessionManager.sessionHandlers.getHandler(any::class.java)
            return any.isShowable && !handler.shouldHide(any)
        }
        return false
    }

    internal fun buildDisplayList(list: List<ChatSession<*>>, fakeList: MutableList<ChatSession<*>>) {
        // aggregate official sessions
        var officialSession: ChatSession<*>? = null
        // A mutable int holder used to add up unread counts across the official sessions.
        val unread = Ref.IntRef()
        list.filter {
            isValidSession(it)
        }.forEach {
            val sessionType = it.sessionType
            when {
                // aggregate official session
                groupTypeOf(sessionType) == NTSessionGroupType.GROUP_OFFICIAL -> {
                    unread.element += it.unReadCounts
                    // Keeps the session with the greatest timeStr. On a tie the later one in the
                    // list wins because the comparison uses <=.
                    officialSession = if (officialSession == null || officialSession!!.timeStr <= it.timeStr) {
                        it
                    } else {
                        officialSession
                    }
                }
                groupTypeOf(sessionType) == NTSessionGroupType.GROUP_SINGLE -> {
                    // Runs only when the title, default avatar or avatar list is missing. The
                    // lookup blocks the calling thread until the user info arrives.
                    if (it.title.isNullOrEmpty() || it.defaultAvatar == 0 || it.avatarUrls == null) {
                        // A failed lookup is swallowed, and the session is still added with
                        // whatever details it already had.
                        runCatching {
                            fetchUserInfos(listOf(it.uid))
                        }.onSuccess { userInfo ->
                            userInfo.firstOrNull()?.let { info ->
                                it.setTitle(info.nick)
                                it.setAvatarUrls(listOf(info.avatar))
                                it.setDefaultAvatar(AvatarUtils.getDefaultAvatar(info.sex))
                            }
                        }
                    }
                    fakeList += it
                }
                // default channel covers
                groupTypeOf(sessionType) == NTSessionGroupType.GROUP_CHANNEL -> {
                    // Overwrites any default avatar the channel session already had.
                    it.setDefaultAvatar(R.drawable.ico_default_channel_cover)
                    fakeList += it
                }
                else -> { // other group types are skipped
                }
            }

        }
        if (officialSession != null) {
            // Added only if at least one valid official session was seen. It carries the newest
            // official session and the summed unread count, for example 3 + 5 = 8.
            fakeList += OfficialAggregateSession(officialSession!!, -125, officialSession!!, fakeList, unread.element)
        }
        if (fakeList.size > 1) {
            fakeList.sortBy {
                // sortBy is ascending and stable. The aggregate gets the key 1 shl 20 = 1048576,
                // so it sorts after every session whose priority is below that value and before
                // any session whose priority is above it.
                if(it.sessionType == -125) 0x1L shl 20
                else it.getTaskPriority().toLong()
            }
        }
    }

    /**
     * Blocks by waiting on the future that ProfileListFutureCallback completes, so it must not be
     * called from a thread that has to deliver that callback.
     */
    private fun fetchUserInfos(userIds: List<Long>): List<UserInfoBean> = CallbackFuture.create<MutableList<UserInfoBean>> {
        userService?.getUserInfo(userIds, ProfileListFutureCallback(it))
    }.get()

    companion object {
        private const val TAG = "NTSessionService"
    }
}
