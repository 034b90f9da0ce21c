package com.yy.im.nt

import com.yy.appbase.data.ChatSessionDBBean
import com.yy.im.model.ChatSession

/**
 * Applies DB session data to the in-memory session list.
 */
internal class DbSessionsApplier(
  private val loader: DbSessionLoader,
  private val dbData: ArrayList<ChatSessionDBBean>,
) : () -> Unit {
  /**
   * The DB update listener is registered before the list is rebuilt.
   */
  override fun invoke() {
    loader.service.dbSessionManager
      .registerDBSessionUpdateListener(loader.service.dbUpdateListener)

    // Sessions rejected by isValidSession are dropped, and the in-memory list is replaced, not
    // merged.
    val newSessions = ArrayList<ChatSession<*>>()
    for (dbItem in dbData) {
      val session = ChatSession.fromDbBean(dbItem)
        .takeIf { loader.service.isValidSession(it) }
      if (session != null) {
        newSessions.add(session)
      }
    }
    loader.service.sessionList.clear()
    loader.service.sessionList.addAll(newSessions)

    // loaded is set before notifyLoaded, so notified code already sees it true.
    loader.service.loaded = true
    loader.service.notifyLoaded()
  }
}
