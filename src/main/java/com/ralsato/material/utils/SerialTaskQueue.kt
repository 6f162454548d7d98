/*
 * Runs suspend blocks one at a time, in the order they were enqueued, each on its chosen
 * dispatcher and inside the given scope. enqueue adds a pooled task under the list's lock, then
 * calls drainQueue. The running flag lets only one coroutine loop over the list at a time. That
 * loop executes, recycles and polls tasks until the list is empty. PooledTask instances come from
 * a small shared pool and go back to it, so task objects get reused.
 */
package com.ralsato.material.utils

import androidx.core.util.Pools
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SerialTaskQueue(private val coroutineScope: CoroutineScope = GlobalScope) {
    private val tasks = LinkedList<PooledTask>()
    private val running = AtomicBoolean()

    fun enqueue(
        coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default,
        runnable: suspend () -> Unit
    ) {
        synchronized(tasks) { tasks.add(PooledTask.obtain(coroutineDispatcher, runnable)) }
        drainQueue()
    }

    fun replaceWith(coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default, runnable: suspend () -> Unit) {
        // This drops pending tasks only; a task the drain loop has already polled still runs.
        synchronized(tasks) { tasks.clear() }
        enqueue(coroutineDispatcher, runnable)
    }

    fun isIdle() = running.get().not()

    private fun drainQueue() {
        // Only the caller that flips running from false to true starts a loop. Other callers
        // return and rely on that loop, or on the recheck in finally, to pick up their task.
        if (!running.compareAndSet(false, true)) return

        var task = synchronized(tasks) { tasks.poll() }
        if (task == null) {
            // When nothing is queued, the flag is released so a later enqueue can start a loop.
            running.set(false)
            return
        }

        coroutineScope.launch(Dispatchers.Default) {
            try {
                do {
                    task?.execute()
                    task?.recycle()
                    task = synchronized(tasks) { tasks.poll() }
                } while (task != null)
            } finally {
                running.set(false)
                // A task added after the last poll but before running was cleared would otherwise
                // wait for the next enqueue, so this recheck restarts the drain.
                if (synchronized(tasks) { tasks.isNotEmpty() }) drainQueue()
            }
        }
    }

    /**
     * To be used with [SerialTaskQueue.enqueue]. Execute a single task in the queue.
     */
    class PooledTask private constructor(
        private var dispatcher: CoroutineDispatcher,
        private var runnable: suspend () -> Unit
    ) {
        var isFinished = false
            private set
        var isRecycled = false

        suspend fun execute() {
            withContext(dispatcher) {
                runnable()
                isFinished = true
            }
        }

        /**
         * A second call returns false. Otherwise it drops the dispatcher and block references and
         * returns whether the pool, which holds up to four tasks, had room.
         */
        fun recycle(): Boolean {
            if (isRecycled) return false
            isRecycled = true
            dispatcher = Dispatchers.Default
            runnable = emptyRunnable
            return pool.release(this)
        }

        companion object PooledTaskFactory {
            private val pool = Pools.SynchronizedPool<PooledTask>(4)
            private val emptyRunnable: suspend () -> Unit = {}

            fun obtain(
                coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default,
                runnable: suspend () -> Unit
            ): PooledTask {
                // A free pooled instance is reused with its flags reset; otherwise a new task is
                // allocated.
                return pool.acquire()?.apply {
                    dispatcher = coroutineDispatcher
                    this.runnable = runnable
                    isFinished = false
                    isRecycled = false
                } ?: PooledTask(coroutineDispatcher, runnable)
            }
        }
    }
}
