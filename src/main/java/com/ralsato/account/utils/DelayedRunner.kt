package com.ralsato.account.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 在指定延迟后于主线程执行一个任务。
 *
 * @param fragment 要使用的 Fragment
 * @param runnable 推迟执行的任务
 * @param delayMillis 延迟的毫秒数
 */
object DelayedRunner {

    @JvmStatic
    fun postDelayed(fragment: Fragment, runnable: Runnable, delayMillis: Long) {
        // Tied to the fragment's lifecycle, not its view: if the fragment is destroyed before the
        // delay ends, the runnable never runs.
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            delay(delayMillis)
            runnable.run() // 执行传入的 Runnable
        }
    }
}
