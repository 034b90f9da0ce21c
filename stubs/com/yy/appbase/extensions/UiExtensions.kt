// Stand-in for the app's Kotlin extensions (base module): run a block on the UI thread.
package com.yy.appbase.extensions

import android.os.Handler
import android.os.Looper

fun onUi(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        block()
    } else {
        Handler(Looper.getMainLooper()).post { block() }
    }
}
