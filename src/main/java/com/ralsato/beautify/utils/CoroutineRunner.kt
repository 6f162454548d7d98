package com.ralsato.beautify.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic

object CoroutineRunner {
    /**
     * 延迟执行某个任务,内部使用的是全局的异步线程
     * @param timeMillis long
     * @param runnable Runnable
     * @return Job
     */
    @JvmStatic
    fun runDelayed(timeMillis: Long, runnable: Runnable): Job {
        // Without a dispatcher this runs on Dispatchers.Default. GlobalScope ties it to no
        // lifecycle, so cancel the returned Job to drop it. Cancelling during the delay skips the
        // runnable.
        return GlobalScope.launch {
            delay(timeMillis)
            runnable.run()
        }
    }

    @JvmStatic
    fun runAsync(runnable: Runnable): Job {
        return GlobalScope.launch {
            runnable.run()
        }
    }
    //run in IO thread
    @JvmStatic
    fun runOnIo(runnable: Runnable): Job {
        return GlobalScope.launch(Dispatchers.IO) {
            runnable.run()
        }
    }

    /**
     * 延迟执行某个任务, 内部使用的异步线程,在UI的线程中执行
     * @param timeMillis long
     * @param runnable Runnable
     * @return Job
     */
    @JvmStatic
    fun runOnMainDelayed(timeMillis: Long, runnable: Runnable): Job {
        // Needs the Android main dispatcher. The delay suspends without blocking the UI thread.
        return GlobalScope.launch (Dispatchers.Main){
            delay(timeMillis)
            runnable.run()
        }
    }

    /**
     * 异步执行某个任务,当前在UI的线程中执行
     * @param runnable Runnable
     * @return Job
     */
    @JvmStatic
    fun runOnMain(runnable: Runnable): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            runnable.run()
        }
    }
}
