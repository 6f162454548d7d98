/*
 * Runs a Runnable after a delay in a coroutine so that only the most recently started task of this
 * runner fires. All Tasks share one counter: starting takes a new number, and when the delay ends
 * a task runs only if the counter still holds that number. cancel and restartCurrent act on the
 * task recorded as current.
 */
package com.ralsato.album.album.utils

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 延时任务执行器, 可以取消和重置的任务
 */
class  DelayedTaskRunner {
    private var currentTask: Task? = null
    /**
     * Shared by all Tasks of this runner; holds the latest start's number, or one more once that
     * task has run.
     */
    private val generation: AtomicInteger = AtomicInteger()

    private fun getNextGeneration(): Int {
        return generation.incrementAndGet()
    }

    /**
     * 取消之前已经提交但未执行的任务
     * 如果任务已经开始执行,则无法中断执行, 不保证取消一定成功
     */
    fun cancel() {
        val task = currentTask
        task?.cancel()
    }

    /**
     * 重新启动上一个任务
     */
    fun restartCurrent() {
        val task = currentTask
        if (task != null) {
            task.cancel()
            // start takes a fresh number, so the delay counts again from zero.
            task.start()
        }
    }

    fun setCurrentTask(currentTask: Task?) {
        this.currentTask = currentTask
    }

    /**
     *
     * 创建一个延时任务, 并提交给延时任务执行器, 如果之前还有未执行的任务, 会取消之前提交的任务
     *
     * @param delayInMilli 延时执行时间
     * @param task 要执行的任务
     * @param isUiThread 任务是否在UI线程执行
     */
    fun schedule(delayInMilli: Long, isUiThread: Boolean = false, task: Runnable) {
        this.submit(createTask(delayInMilli, isUiThread, task))
    }

    /**
     *
     *
     * 创建一个延时任务
     *
     * @param delayInMilli 延时执行时间
     * @param task 要执行的任务
     * @param isUiThread 任务是否在UI线程执行
     * @return 任务
     */
    fun createTask(delayInMilli: Long, isUiThread: Boolean = false, task: Runnable): Task {
        return Task(delayInMilli, isUiThread, task)
    }

    /**
     *
     * 提交一个延时任务
     *
     * @param task 要提交的任务, 如果之前还有未执行的任务, 且这些任务不是由这个执行器创建的, 那么之前的任务不会被取消
     */
    fun submit(task: Task) {
        // start advances the shared counter, so a pending task started earlier by this runner
        // fails its check and does not run, even without cancel.
        task.start()
        currentTask = task
    }

    fun getCurrentTask(): Task? {
        return currentTask
    }
    inner class Task(private val delayInMilli: Long, private val isUiThread: Boolean, private val task: Runnable) {
        private var currentGeneration: Int = 0
        private var job: Job? = null
        // 是否未执行或者等待执行
        private var isActive: Boolean = false;

        fun cancel() {
            // 自增任务的代数, 使等待中的任务在执行前的代数校验失败
            if (generation.compareAndSet(currentGeneration, currentGeneration++)) {
                job?.cancel()
                isActive = false
            }
        }

        fun start() {
            isActive = true
            currentGeneration = getNextGeneration()
            val context = if (isUiThread) Dispatchers.Main else Dispatchers.Default
            job = GlobalScope.launch(context) {
                val jobGeneration = GlobalScope.async {
                    delay(delayInMilli)
                    return@async currentGeneration
                }.await()
                // Example: task A starts with 1, then task B with 2. A wakes, compares 1 with 2
                // and skips; B wakes, moves 2 to 3 and runs.
                if (generation.compareAndSet(jobGeneration, jobGeneration + 1)) {
                    task.run()
                }
                // Cleared whether or not the task ran.
                isActive = false
            }
        }

        /**
         * 任务是否未执行或者等待执行
         */
        fun isActive(): Boolean {
            return isActive
        }
    }
}
