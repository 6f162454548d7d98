/*
 * Publishes elapsed time as formatted text from a background HandlerThread that exists only while
 * the LiveData is active. start posts a TimeTicker that loops on that thread, posting elapsed time
 * minus paused spans each interval. A start made while inactive is only remembered and begins at
 * the next onActive. onInactive stops the ticker, so ticking does not resume by itself after a
 * later activation.
 */
package com.ralsato.common_ui.camera.utils

import android.os.Handler
import android.os.HandlerThread
import androidx.lifecycle.LiveData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * 计时器，按格式输出经过的时间
 */
class TimeLiveData : LiveData<String>() {

    /**
     * 初始格式
     */
    private var pattern = "mm:ss"

    /**
     * 时间走动间隔
     */
    private var intervalMillis = 1000.toLong()

    /**
     * 是否启动时钟更新线程
     */
    private var running = false

    /**
     * 时钟更新的线程
     */
    private var handler: Handler? = null

    /**
     * 子线程
     */
    private var handlerThread: HandlerThread? = null

    /**
     * 时钟更新实现者
     */
    private var ticker: TimeTicker? = null

    fun stopTicking() {
        running = false
        ticker?.setRunning(false)
    }

    fun pauseTicking() {
        if (!running) {
            return
        }
        ticker?.pause()
    }

    fun resumeTicking() {
        if (!running) {
            return
        }
        ticker?.resume()
    }

    fun startTicking() {
        start(pattern, intervalMillis)
    }

    fun start(filter: String, interval: Long) {
        if (running) {
            return
        }
        running = true
        this.pattern = filter
        this.intervalMillis = interval
        // When inactive, only the settings and the running flag are kept, and onActive restarts
        // from here.
        if (handler == null) {
            return
        }
        val simpleDateFormat = SimpleDateFormat(filter, Locale.getDefault())
        // UTC makes the formatter treat elapsed milliseconds as a duration: 65000 ms with mm:ss
        // gives 01:05, and because mm is minute-of-hour, 3725000 ms gives 02:05.
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        val timeTicker = TimeTicker(this, simpleDateFormat, interval)
        handler!!.post(timeTicker)
        ticker = timeTicker
    }

    public override fun onActive() {
        super.onActive()
        // 初始化线程
        handlerThread = HandlerThread("TimeLiveData")
        handlerThread!!.start()
        handler = Handler(handlerThread!!.looper)
        // 开启状态
        if (running) {
            // Cleared so that the guard in start does not reject the restart.
            running = false
            startTicking()
        }
    }

    public override fun onInactive() {
        super.onInactive()
        // 停止状态
        stopTicking()
        // 关闭 HandlerThread 使其内部的 Looper 安全循环完成最后一次 task
        handlerThread?.apply {
            quitSafely()
        }
        // 阻塞 HandlerThread 的 Looper 最后一次安全循环直到结束（详细解释：因为 quitSafely 方法并不会立即关闭线程源，因此需要把线程中最后的一条消息执行完再结束，调用 join 方法即在当前线程等待队列线程结束再继续，即等待最后一条消息执行完）
        // 如果线程已经结束或未启动则直接返回，因此不存在线程未启动的问题
        try {
            // Waits for the ticker loop to see running set to false and return, which can take up
            // to one interval of sleep, before the thread is dropped.
            handlerThread?.join()
            handlerThread = null
            handler = null
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    /**
     * 时钟更新实现
     */
    class TimeTicker constructor(
        private val timeLiveData: TimeLiveData,
        private val format: SimpleDateFormat,
        private val intervalMillis: Long
    ) : Runnable {

        @Volatile
        private var running = true
        @Volatile
        private var paused = false
        private var pauseStartTime: Long = 0
        @Volatile
        private var totalPausedTime: Long = 0

        fun isRunning(): Boolean {
            return running
        }

        fun pause() {
            if (paused) {
                return
            }
            paused = true
            pauseStartTime = Date().time
        }

        fun resume() {
            if (!paused) {
                return
            }
            paused = false
            val pauseDurationMillis = Date().time - pauseStartTime
            totalPausedTime += pauseDurationMillis
        }

        fun setRunning(running: Boolean) {
            this.running = running
        }

        override fun run() {
            val recordingTimeMillis = Date().time
            while (running) {
                // 暂停中则不更新时间
                if (paused) {
                    // While paused nothing is posted; the loop keeps re-checking the flag until
                    // resume or stop.
                    continue
                }
                // Elapsed time counts from when run began, less the total of completed pauses; a
                // pause still in progress is not subtracted, but nothing is posted during it.
                val timeText = format.format(Date().time - recordingTimeMillis - totalPausedTime)
                timeLiveData.postValue(timeText)
                try {
                    Thread.sleep(intervalMillis)
                } catch (e: Exception) {
                }
            }
        }
    }
}
