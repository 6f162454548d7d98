/*
 * Runs a Runnable after a coroutine delay, but only if no newer start from the same scheduler
 * happened in the meantime. Each start takes the next value of a shared counter as its generation.
 * After the delay, the task runs only if the counter still equals that value, and then advances
 * it. Flush cancels the last scheduled task and starts it again, so its wait begins anew.
 */
package com.ralsato.common_utils.album

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DebounceScheduler {
    inner class PendingTask(
        private val delayMillis: Long,
        private val mainThread: Boolean,
        private val runnable: Runnable
    ) {
        private var cancelled = false
        @Volatile
        private var generation = 0
        private var job: Job? = null

        fun cancel() {
            // the check uses the generation as it was before the increment
            val previousGeneration = synchronized(this) { generation++ }
            // compareAndSet with equal values only tests equality, so the job is cancelled only
            // while no later start has advanced the shared counter.
            if (counter.compareAndSet(previousGeneration, previousGeneration)) {
                job?.cancel()
                cancelled = false
            }
        }

        fun isCancelled(): Boolean {
            return !cancelled
        }

        fun start() {
            cancelled = true
            job = GlobalScope.launch(if (mainThread) Dispatchers.Main else Dispatchers.Default) {
                val localGeneration = GlobalScope.async {
                    // Locked on the task so that cancel's read-and-increment of generation cannot
                    // interleave with this write.
                    synchronized(this@PendingTask) { generation = incrementGeneration() }
                    delay(delayMillis)
                    generation
                }.await()
                // E.g. generation 1 with the counter still at 1: the counter becomes 2 and the
                // runnable runs; if another start already moved it to 2, this run is dropped.
                if (counter.compareAndSet(localGeneration, localGeneration + 1)) {
                    runnable.run()
                }
                cancelled = false
            }
        }
    }

    /**
     * Shared by every task this scheduler creates, which is what lets a newer start suppress an
     * older one.
     */
    private val counter = AtomicInteger()
    private fun incrementGeneration() = counter.incrementAndGet()

    var pendingTask: PendingTask? = null

    fun cancel() {
        pendingTask?.cancel()
    }

    /**
     * 单位：毫秒
     */
    fun createTask(delayMillis: Long, mainThread: Boolean = false, task: Runnable): PendingTask {
        return PendingTask(delayMillis, mainThread, task)
    }

    /**
     * 单位：毫秒
     */
    fun schedule(delayMillis: Long, mainThread: Boolean = false, task: Runnable) {
        val runner = createTask(delayMillis, mainThread, task)
        scheduleTask(runner)
    }

    fun scheduleTask(task: PendingTask) {
        task.start()
        pendingTask = task
    }

    fun flush() {
        pendingTask?.let {
            it.cancel()
            it.start()
        }
    }

}
