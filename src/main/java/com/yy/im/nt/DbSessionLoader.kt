package com.yy.im.nt

import com.yy.appbase.data.BaseDBBean
import com.yy.appbase.data.ChatSessionDBBean
import com.yy.appbase.data.MyBox

/**
 * Takes the stored session rows and queues them on the service's queue, in order with the update
 * and delete actions. Null rows count as none.
 */
internal class DbSessionLoader(val service: NTSessionService) : MyBox.IGetItemsCallBack<BaseDBBean> {
  override fun onLoaded(arrayList: ArrayList<BaseDBBean>?) {
    val rows = ArrayList<ChatSessionDBBean>()
    arrayList?.filterIsInstanceTo(rows)
    service.queueExecutor.execute(DbSessionsApplier(this, rows))
  }
}
