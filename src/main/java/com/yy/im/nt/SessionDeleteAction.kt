/*
 * Removes deleted sessions from the service's in-memory list, then calls each listener in
 * sessionListeners while holding sessionLock.
 */
package com.yy.im.nt

import com.yy.base.logger.MLog
import com.yy.hiyo.im.base.NTSessionGroupType
import com.yy.im.model.ChatSession

/**
 * Removes sessions from the in-memory list and notifies listeners.
 */
internal class SessionDeleteAction(
  private val handler: SessionUpdateHandler,
  private val sessions: List<*>,
) : () -> Unit {
  override fun invoke() {
    MLog.info(TAG, "onSessionDelete ${System.currentTimeMillis()}")
    val service = handler.service
    val validSessions = sessions.mapNotNull {
      // Items that fail isValidSession are dropped, and the cast requires that any item it accepts
      // is a ChatSession.
      if (service.isValidSession(it)) it as ChatSession<*> else null
    }
    service.sessionList.removeAll(DeleteSessionMatcher(validSessions))
    val deleteList = ArrayList<ChatSession<*>>(validSessions.size)
    service.buildDisplayList(validSessions, deleteList)
    // When an official-group session is still in the list, sessions matched by
    // HiddenSessionTypeFilter are left out of what listeners receive.
    if (service.sessionList.any {
        service.groupTypeOf(it.getSessionType()) == NTSessionGroupType.GROUP_OFFICIAL
      }
    ) {
      deleteList.removeAll(HIDDEN_SESSION_TYPE_FILTER)
    }
    // Listeners are called whenever any valid session was deleted, even if deleteList ended up
    // empty.
    if (validSessions.isNotEmpty()) {
      val lock = service.sessionLock
      lock.lock()
      try {
        for (listener in service.sessionListeners) {
          listener.onSessionDeleted(deleteList)
        }
      } finally {
        lock.unlock()
      }
    }
  }

  private companion object {
    private const val TAG = "NTSessionService"
    private val HIDDEN_SESSION_TYPE_FILTER = HiddenSessionTypeFilter
  }
}
