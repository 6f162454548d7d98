/*
 * Keeps one process-wide monitor tied to the first activity passed in, and watches the photo album
 * while that activity lives. ON_CREATE starts a background HandlerThread and registers the content
 * observer. Each change reaches onAlbumChanged, which debounces through a 2000 ms task that
 * reloads albums via AlbumLoader and then notifies the external listener. ON_DESTROY clears the
 * singleton, disposes any load in flight, unregisters the observer and stops the thread.
 */
package com.ralsato.common_utils.album

import android.os.Handler
import android.os.HandlerThread
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import java.util.concurrent.atomic.AtomicBoolean
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.disposables.Disposable

class PhotoAlbumMonitor private constructor(private val activity: AppCompatActivity) :
    LifecycleObserver, OnAlbumChangeListener {
    companion object {
        @Volatile
        private var instance: PhotoAlbumMonitor? = null

        @JvmStatic
        fun getOrCreate(activity: AppCompatActivity): PhotoAlbumMonitor {
            // Double-checked locking: once an instance exists, later activities passed here are
            // ignored until onDestroy clears it.
            return instance ?: synchronized(PhotoAlbumMonitor::class.java) {
                instance ?: PhotoAlbumMonitor(activity).also { instance = it }
            }
        }

        @JvmStatic
        fun peekInstance(): PhotoAlbumMonitor? {
            return instance
        }
    }

    private lateinit var contentObserver: PhotoAlbumContentObserver
    /**
     * Guards start and stop so that registering or unregistering happens at most once per
     * transition.
     */
    private var started = AtomicBoolean()
    private lateinit var handlerThread: HandlerThread
    private lateinit var handler: Handler
    @Volatile
    private var destroyed = false
    @Volatile
    private var albumDisposable: Disposable? = null

    private val scheduler by lazy {
        DebounceScheduler()
    }

    // 防抖动调度器，避免资源频繁访问
    private val debounceTask by lazy {
        scheduler.createTask(2000L, false) {
            if (destroyed) return@createTask
            val loader = AlbumLoader.getInstance()
            loader.createLoader(activity)
                .subscribe(
                    AlbumResultConsumer(
                        photoAlbumMonitor = this@PhotoAlbumMonitor, loader = loader
                    ), ErrorIgnorer
                ).also {
                    albumDisposable = it
                    // destroyed may turn true while subscribing; disposing here covers a destroy
                    // that ran before albumDisposable was set.
                    if (destroyed) it.dispose()
                }
        }
    }

    var listener: OnAlbumChangeListener? = null
        get() = field
        set(value) {
            // The monitor forwards load results to this listener, so setting itself would feed
            // each result back into another reload; the setter throws IllegalArgumentException
            // instead.
            require(value !is PhotoAlbumMonitor) { "onAlbumChangeListener can not is PhotoAlbumMonitor" }
            field = value
        }

    init {
        activity.lifecycle.addObserver(this)
    }

    private fun startObserving() {
        if (started.compareAndSet(false, true)) {
            handlerThread = HandlerThread("PhotoAlbumMonitor")
            handlerThread.start()
            handler = Handler(handlerThread.looper)
            contentObserver =
                PhotoAlbumContentObserver(this, handler)
            contentObserver.registerObservers(activity)
        }
    }

    private fun stopObserving() {
        if (started.compareAndSet(true, false)) {
            contentObserver.unregisterObservers(activity)
        }
    }


    private class AlbumResultConsumer(
        private val photoAlbumMonitor: PhotoAlbumMonitor,
        private val loader: AlbumLoader
    ) : Consumer<AlbumLoader.AlbumResult> {

        override fun accept(result: AlbumLoader.AlbumResult) {
            if (result != null) {
                loader.updateFolders(result)
            }
            photoAlbumMonitor.listener?.onAlbumChanged()
        }


    }

    /**
     * Swallows load errors, so a failure just skips the listener notification for that round.
     */
    private object ErrorIgnorer : Consumer<Throwable> {
        override fun accept(t: Throwable) {

        }

    }

    override fun onAlbumChanged() {
        val pendingTask = scheduler.pendingTask
        // The first change schedules the shared task; later ones flush it, restarting the 2000 ms
        // wait so that a burst of changes yields one load.
        if (pendingTask == null) {
            scheduler.scheduleTask(debounceTask)
        } else {
            scheduler.flush()
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        startObserving()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Cleared first so that a later getOrCreate builds a fresh monitor for a new activity.
        instance = null
        destroyed = true
        albumDisposable?.dispose()
        stopObserving()
        handlerThread.quitSafely()
    }
}
