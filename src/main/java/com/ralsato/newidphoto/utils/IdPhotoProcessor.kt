/*
 * Extracts the person from an ID photo in up to two stages. detectPhotoType checks the bitmap's
 * size and hands it to a lazily built ImageSeparator, which reports back through onSeparated,
 * onFailure and onSegment. Once a type-1 region is found, segmentation starts, and its bitmap goes
 * to one of three places: a registered result listener, a CutoutTask that sends src over the
 * network under a Chinese locale, or callback.onSuccess. The released flag is shared with the
 * inner task, so callbacks that arrive after release() are dropped. lock serializes onSegment with
 * setResultListener over resultListener and cutoutTask.
 */
package com.ralsato.newidphoto.utils

import android.graphics.Bitmap
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.imageSeparation.ImageSeparator
import com.ralsato.common_utils.imageSeparation.SeparationResult
import com.ralsato.common_utils.net.NetworkApi
import com.ralsato.common_utils.net.NetworkState
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.atomic.AtomicBoolean
import callback.SegmentCallback

class IdPhotoProcessor : SegmentCallback {

    /**
     * onRetryNeeded hands back a task that the caller can start again, or cancel to accept the
     * local segmentation bitmap as the result.
     */
    interface ProcessCallback {
        fun onRetryNeeded(task: CancelableTask)
        fun onSuccess(bitmap: Bitmap)
        fun onFailed()
    }

    /**
     * Assigned only after the size check passes, just before the separator is first touched, so
     * release uses it to avoid building the lazy separator only to release it.
     */
    private lateinit var src: Bitmap
    /**
     * Built on first use with this processor as its listener, so separation results come back to
     * the overrides below.
     */
    private val imageSeparationUtil: ImageSeparator by lazy {
        ImageSeparator.Builder()
            .setSceneType(0)
            .setAnalyzerType(0)
            .setExact(true)
            .setListener(this)
            .build()
    }
    /**
     * Once set, it never resets, and every later callback, segmentation start and task start
     * becomes a no-op.
     */
    private val released = AtomicBoolean()
    var callback: ProcessCallback? = null
    var cutoutTask: CutoutTask? = null
    /**
     * When non-null, it receives every segmentation result instead of the cutout task or callback.
     */
    private var resultListener: ((Bitmap?) -> Unit)? = null
    val lock = Any()

    /**
     * 图片未回收且宽高像素均不小于224像素
     * */
    fun isSizeValid(bitmap: Bitmap): Boolean {
        if (bitmap.isRecycled) return false
        // For example, 224x300 passes, while 223x1000 fails because the width is below 224.
        return bitmap.width >= 224 && bitmap.height >= 224
    }

    /**
     * 检测类型
     * */
    fun detectPhotoType(src: Bitmap) {
        LogUtils.e("test_", "开始华为类型检测")
        if (!isSizeValid(src)) {
            LogUtils.e("test_", "华为类型检测图片不符合要求")
            callback?.onFailed()
            return
        }
        LogUtils.e("test_", "华为类型检测图片符合要求")
        // CutoutTask later sends this original bitmap, not the segmented one.
        this.src = src
        imageSeparationUtil.withLevel(2)
        imageSeparationUtil.segment(src)
    }

    override fun onSeparated(result: SeparationResult) {
        LogUtils.e("test_", "华为类型检测完成")
        // Without type 1 in the result, the caller gets onFailed and no segmentation runs.
        if (!result.hasType(1)) {
            LogUtils.e("test_", "没有检测到人像")
            callback?.onFailed()
            return
        }
        LogUtils.e("test_", "检测到人像", "isRelease:${released.get()}")
        // After release, segmentation is skipped silently, with no failure callback.
        if (!released.get()) {
            LogUtils.e("test_", "开始华为人像分割")
            result.startSegmentation(1, null)
        }
    }

    override fun onFailure(e: Exception?) {
        LogUtils.e("test_", "华为类型检测失败", e)
        callback?.onFailed()
    }

    override fun onSegment(bitmap: Bitmap?) {
        LogUtils.e("test_", "开始华为人像完成", "isRelease:${released.get()}", "result:$bitmap")
        if (released.get()) return
        synchronized(lock) {
            // Reading the listener under lock keeps it consistent with a concurrent
            // setResultListener.
            val listener = resultListener
            if (listener != null) {
                listener(bitmap)
                return
            }
            if (bitmap == null) {
                callback?.onFailed()
            } else {
                // Only this locale takes the network cutout; otherwise the segmented bitmap is the
                // final result.
                if (BuildEnv.isChineseLocale()) {
                    LogUtils.e("test_", "开始皮卡抠图")
                    getOrCreateCutoutTask(bitmap).start()
                } else {
                    callback?.onSuccess(bitmap)
                }
            }
        }
    }

    fun release() {
        // compareAndSet makes repeated release calls no-ops.
        if (released.compareAndSet(false, true)) {
            if (this::src.isInitialized) {
                imageSeparationUtil.release()
            }
            cutoutTask?.dispose()
        }
    }

    fun getResultListener(): ((Bitmap?) -> Unit)? = resultListener

    /**
     * If a task exists, its request is disposed and the new listener immediately receives the
     * task's stored bitmap; later segmentation results also go to it.
     */
    fun setResultListener(newListener: ((Bitmap?) -> Unit)?) {
        synchronized(lock) {
            val task = cutoutTask
            if (task != null) {
                task.dispose()
                newListener?.invoke(task.result)
            }
            resultListener = newListener
        }
    }

    private fun getOrCreateCutoutTask(bitmap: Bitmap): CutoutTask {
        var task = cutoutTask
        // An existing task is reused, and its fallback bitmap is replaced with the newest
        // segmentation.
        task?.let { it.result = bitmap }
        if (task == null) {
            task = CutoutTask(bitmap)
            cutoutTask = task
        }
        return task
    }

    interface CancelableTask {
        fun start()
        fun cancel()
    }

    inner class CutoutTask(
        var result: Bitmap
    ) : CancelableTask {
        /**
         * Kept so that dispose can stop an in-flight request.
         */
        private var disposable: Disposable? = null

        override fun start() {
            if (released.get()) return

            if (NetworkState.isConnected()) {
                LogUtils.e("test_", "皮卡抠图 网络是否连接 : True")
                disposable =
                    NetworkApi.cutBitmap(src, {
                        LogUtils.e("test_", "皮卡抠图 成功", it)
                        callback?.onSuccess(it)
                    }, {
                        LogUtils.e("test_", "皮卡抠图 失败", it)
                        callback?.onRetryNeeded(this)
                    })
            } else {
                LogUtils.e("test_", "皮卡抠图 网络是否连接 : False")
                // When offline, no request is made and a retry is requested at once.
                callback?.onRetryNeeded(this)
            }
        }

        override fun cancel() {
            if (released.get()) return
            // Cancelling accepts the local segmented bitmap as the final result.
            callback?.onSuccess(result)
        }

        fun dispose() {
            disposable?.dispose()
        }
    }
}
