/*
 * Applies session updates to the in-memory list and forwards them to listeners under sessionLock.
 */
package com.yy.im.nt

import com.yy.base.logger.MLog
import com.yy.im.model.ChatSession

/**
 * Replaces updated sessions in the in-memory list and notifies listeners.
 */
internal class SessionUpdateAction(
  private val handler: SessionUpdateHandler,
  private val sessions: List<*>,
) : () -> Unit {
  override fun invoke() {
    MLog.info(TAG, "onSessionUpdate ${System.currentTimeMillis()}")
    val service = handler.service
    val validSessions = sessions.mapNotNull {
      if (service.isValidSession(it)) it as ChatSession<*> else null
    }
    service.sessionList.removeAll(UpdateSessionMatcher(validSessions))
    // Old copies with matching ids were removed first, so updated sessions move to the front in
    // the order given; for example, [A,B,C] updated with [C] becomes [C,A,B].
    service.sessionList.addAll(0, validSessions)
    val updateList = ArrayList<ChatSession<*>>(validSessions.size)
    service.buildDisplayList(validSessions, updateList)

    // Unlike deletion, this skips the listeners when buildDisplayList adds nothing to updateList.
    if (updateList.isNotEmpty()) {
      val lock = service.sessionLock
      lock.lock()
      try {
        for (listener in service.sessionListeners) {
          listener.onSessionUpdated(updateList)
        }
      } finally {
        lock.unlock()
      }
    }
  }

  private companion object {
    private const val TAG = "NTSessionService"
  }
}
