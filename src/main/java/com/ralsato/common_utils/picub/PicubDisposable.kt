/*
 * Wraps an upstream Disposable so it is disposed at most once, while recording analytics on each
 * dispose call with a label that tells a timeout apart from a manual cancel.
 */
package com.ralsato.common_utils.picub

import analytics.Analytics
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.atomic.AtomicBoolean

class PicubDisposable : Disposable {
    private val disposedFlag = AtomicBoolean()

    var upstream: Disposable? = null
        @Synchronized set

    var isTimeout: Boolean = false

    @Synchronized
    override fun dispose() {
        // isTimeout is set by disposeOnTimeout just before this call, so the label reflects which
        // path got here.
        val log = if (isTimeout) "超时" else "手动取消"

        Analytics.trackEventValues("NetworkApiCallStatistics", "piCut", "失败")
        Analytics.trackEventValues("NetworkApiCallStatistics", "piCut", "失败", log)

        // Both events above are sent even on repeat calls, but only the first call gets past this
        // check and disposes upstream.
        if (disposedFlag.compareAndSet(false, true)) {
            val d = upstream
            if (d != null && !d.isDisposed) {
                d.dispose()
            }
        }
    }

    @Synchronized
    fun disposeOnTimeout() {
        isTimeout = true
        dispose()
    }

    @Synchronized
    override fun isDisposed(): Boolean {
        return disposedFlag.get()
    }
}
