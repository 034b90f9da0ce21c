// Stand-in for the mvp base module's Kotlin helper that runs a block on the background executor.
package com.yy.hiyo.mvp.base

import com.yy.base.taskexecutor.YYTaskExecutor

fun execute(block: () -> Unit) {
    YYTaskExecutor.execute(Runnable { block() })
}
