/*
 * Posts a Runnable to the main dispatcher through GlobalScope, so it runs later and is not tied to
 * any lifecycle.
 */
package com.ralsato.common_utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 主线程执行 Runnable 的工具
 */
object MainThreadRunner {

    /**
     * 执行 runnable
     */
    @JvmStatic
    fun runOnMain(runnable: Runnable) {
        GlobalScope.launch(Dispatchers.Main) { runnable.run() }
    }
}
