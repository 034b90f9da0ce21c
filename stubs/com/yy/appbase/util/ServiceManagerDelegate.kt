// Stand-in for the app's property delegate that reads a service from the service manager.
package com.yy.appbase.util

import com.yy.appbase.service.ServiceManagerProxy
import kotlin.reflect.KProperty

/**
 * `val s by ServiceManagerDelegate(IX::class.java)`: the service registered for the class at each
 * read, or null.
 */
class ServiceManagerDelegate<T>(private val clazz: Class<T>) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? =
        ServiceManagerProxy.getService(clazz)
}
