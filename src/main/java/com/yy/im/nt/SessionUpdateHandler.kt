package com.yy.im.nt

import com.yy.appbase.kvomodule.callback.ISessionUpdateListener
import com.yy.im.model.ChatSession

/**
 * Hears the IM module's stored updates and deletes and queues them on the service's queue.
 */
internal class SessionUpdateHandler(val service: NTSessionService) : ISessionUpdateListener {
  override fun onSessionUpdate(sessions: MutableList<ChatSession<*>>) {
    service.queueExecutor.execute(SessionUpdateAction(this, sessions))
  }

  override fun onSessionDelete(sessions: MutableList<ChatSession<*>>) {
    service.queueExecutor.execute(SessionDeleteAction(this, sessions))
  }
}
