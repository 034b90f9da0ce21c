/*
 * Turns incoming single-message notifications into receive statistics. The controller subscribes
 * in its constructor, unwraps the notification payload and reports one event for each message bean
 * it finds. A payload may be a lone bean or a list; any other payload is ignored.
 */
package com.yy.im.newim

import com.yy.appbase.core.DefaultController
import com.yy.appbase.data.ImMessageDBBean
import com.yy.framework.core.Environment
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.hiyo.im.ImNotificationBaseDef
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

class ImReceiveController(env : Environment) : DefaultController(env) {
    init {
        NotificationCenter.getGlobalInstance().register(ImNotificationBaseDef.IM_RECEIVE_SINGLE_MESSAGE, this);
    }

    override fun notify(notification: Notification?) {
        super.notify(notification)
        notification?.apply {

            if(id == ImNotificationBaseDef.IM_RECEIVE_SINGLE_MESSAGE){
                val data = extObj
                // A list payload may mix types, and only ImMessageDBBean items are reported, so a
                // list holding three beans and one string yields three events.
                if(data is ImMessageDBBean){
                    reportReceive(data)
                }else if(data is List<*>){
                    if(data.isNotEmpty()){
                        for(item in data){
                            if(item is ImMessageDBBean){
                                reportReceive(item)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun reportReceive(data:ImMessageDBBean){
        // Sends the keys function_id, gid and source, with source converted to text by toString.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20024017")
                .put("function_id", "receive")
                .put("gid", data.gameId)
                .put("source", data.source.toString()))
    }
}
