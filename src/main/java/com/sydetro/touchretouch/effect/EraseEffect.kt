/*
 * Erases brush-covered areas of a bitmap by handing the bitmap and the user's strokes to a
 * TouchRetouchUtil session, then reading the erased image back. initialize must succeed before any
 * run, and shouldProcess rejects input until it has. applyEffect loads the bitmap, replays the
 * strokes through matrix (set in notifyStarted), switches the session to mode 3 and waits for it,
 * then captures the result. Each wait installs a one-shot listener on touchRetouchUtil and clears
 * it after resuming, and the util holds a single listener, so these steps must run one after
 * another.
 */
package com.sydetro.touchretouch.effect

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PathMeasure
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import app.path.PathList
import com.sydetro.touchretouch.EraseListener
import com.sydetro.touchretouch.StrokePoint
import com.sydetro.touchretouch.TouchRetouchUtil
import com.sydetro.touchretouch.effect.utils.BitmapConverter
import com.sydetro.touchretouch.effect.utils.EraseSessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.roundToInt

internal class EraseEffect(context: MaskBrushEffect) : BitmapProcessor(context) {
    /**
     * Created lazily, so the main-thread Handler exists only once PixelCopy first needs it.
     */
    private val mainHandlerLazy = lazy {
        Handler(Looper.getMainLooper())
    }

    private val mainHandler by mainHandlerLazy

    /**
     * Reused for every sampled stroke point; getPosTan fills it and mapPoints rewrites it in
     * place.
     */
    private val point = FloatArray(2)
    private val pathMeasure = PathMeasure()
    private val viewRect = RectF()

    private lateinit var touchRetouchUtil: TouchRetouchUtil
    private lateinit var pathDecoder: BitmapConverter<String>

    private var initialized = false
    private lateinit var eraseUtils: EraseSessionManager
    private var resultBitmap: Bitmap? = null

    /**
     * Maps processing-area coordinates to viewRect, so strokes and brush size land in the view's
     * pixel space.
     */
    private var matrix = Matrix()

    /**
     * Waits 100 ms, sets mode 3 and suspends until onComplete, returning its isSuccess flag.
     */
    private suspend fun awaitInitialized(): Boolean {
        delay(100)
        touchRetouchUtil.setMode(3)
        return suspendCoroutine { cont ->
            touchRetouchUtil.listener = object : EraseListener {
                override fun onStart() = Unit
                override fun onComplete(isSuccess: Boolean, isLowResult: Boolean) {
                    cont.resume(isSuccess)
                    touchRetouchUtil.listener = null
                }
            }

        }
    }

    /**
     * Below Android 12, setting savePath starts the save; the result is decoded from
     * eraseSavePath, or null on failure. Newer versions read pixels straight from the surface
     * instead.
     */
    private suspend fun captureEraseBitmap(): Bitmap? {
        delay(100)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return suspendCoroutine { cont ->
                touchRetouchUtil.listener = object : EraseListener {
                    override fun onStart() = Unit
                    override fun onComplete(isSuccess: Boolean, isLowResult: Boolean) {
                        if (!isSuccess) {
                            cont.resume(null)
                        } else {
                            val bitmap = pathDecoder.convert(eraseUtils.eraseSavePath)
                            cont.resume(bitmap)
                        }
                        touchRetouchUtil.listener = null
                    }
                }

                // Assigned after the listener is installed, so the completion callback is in place
                // when the save begins.
                touchRetouchUtil.savePath = eraseUtils.eraseSavePath
            }
        } else {
            return captureViewBitmap()
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private suspend fun captureViewBitmap(): Bitmap? = withContext(Dispatchers.Default) {
        val surfaceView = touchRetouchUtil.glViewHolder.surfaceView ?: return@withContext null
        val surfaceRect = Rect()

        var scaleRectToRect = surfaceView.width.toFloat() / width
        // Fitting by width would overflow vertically, so the image is fitted to the surface height
        // instead.
        if (height * scaleRectToRect > surfaceView.height) {
            scaleRectToRect = surfaceView.height.toFloat() / height
        }

        val bitmapWidth = (width * scaleRectToRect).toInt()
        val bitmapHeight = (height * scaleRectToRect).toInt()
        val bitmapLeft = (surfaceView.width - bitmapWidth) / 2
        val bitmapTop = (surfaceView.height - bitmapHeight) / 2
        surfaceRect.set(
            bitmapLeft, bitmapTop, bitmapLeft + bitmapWidth, bitmapTop + bitmapHeight
        )
        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // Resumes from the main-handler callback with the bitmap, or with null when the copy does
        // not succeed.
        suspendCoroutine { cont ->
            PixelCopy.request(
                surfaceView, surfaceRect, bmp, { result ->
                    if (result == PixelCopy.SUCCESS) {
                        cont.resume(bmp)
                    } else {
                        cont.resume(null)
                    }
                }, mainHandler
            )
        }
    }

    /**
     * Loads the input into the session and waits for its onComplete, then calls setState(1) before
     * the strokes are added.
     */
    private suspend fun applyBitmap(bitmap: Bitmap) {
        suspendCoroutine { cont ->
            touchRetouchUtil.listener = object : EraseListener {
                override fun onStart() = Unit
                override fun onComplete(isSuccess: Boolean, isLowResult: Boolean) {
                    touchRetouchUtil.setState(1)
                    cont.resume(Unit)
                    touchRetouchUtil.listener = null
                }
            }
            // Passes a mutable copy, so the session does not share the caller's bitmap; the !!
            // throws if the bitmap reports no config.
            touchRetouchUtil.setInputBitmap(bitmap.copy(bitmap.config!!, true))
        }
    }

    private fun addFinishListener(listener: (Boolean) -> Unit) {
        touchRetouchUtil.listener = object : EraseListener {
            override fun onStart() = Unit
            override fun onComplete(isSuccess: Boolean, isLowResult: Boolean) {
                listener.invoke(isSuccess)
                touchRetouchUtil.listener = null
            }
        }
    }

    private fun addStrokePoints(pathGroup: PathList) {
        for (path in pathGroup) {
            // Brush width is scaled by the same matrix as the points and rounded to whole pixels.
            val width = matrix.mapRadius(path.strokeWidth).roundToInt()
            touchRetouchUtil.setBrushSize(width)
            pathMeasure.setPath(path.path, false)
            val pathLength = pathMeasure.length
            // Samples about num points per path, but never more than 1 px apart: length 50 with
            // num 10 gives 5, capped to 1; num 100 gives 0.5.
            var step = pathLength / path.num
            if (step > 1.0f) {
                step = 1.0f
            }
            var distance = 0.0f
            var isFirst = true
            var isLast = false
            // Sends action 0 for the first sample and 2 for the middle samples. It then clamps to
            // the exact end with action 1. Length 2.5 at step 1 emits 0, 1, 2 and then 2.5 as the
            // last point. A zero-length path emits a first point and a last point at the same
            // spot.
            while (distance <= pathLength) {
                pathMeasure.getPosTan(distance, point, null)
                matrix.mapPoints(point)
                // 0 = first point, 1 = last point, 2 = intermediate point
                val action = if (isFirst) {
                    isFirst = false
                    0
                } else if (isLast) {
                    1
                } else {
                    2
                }
                touchRetouchUtil.addPoint(
                    StrokePoint(
                        0, action, point[0].roundToInt(), point[1].roundToInt()
                    )
                )
                if (isLast) {
                    break
                }
                distance += step
                if (distance >= pathLength) {
                    isLast = true
                    distance = pathLength
                }
            }
        }
    }

    /**
     * Refuses changes while a run is busy and returns false, so the rect used by notifyStarted
     * stays fixed during processing.
     */
    fun updateViewRect(
        left: Int, top: Int, right: Int, bottom: Int
    ): Boolean {
        if (context.busy) {
            return false
        }
        viewRect.set(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
        return true
    }

    /**
     * On success, this wires the session's util and the decoder and fits viewRect to the full
     * container. The callback runs on both success and failure.
     */
    fun initialize(
        container: FrameLayout,
        context: Context,
        windowManager: WindowManager,
        pathDecoder: BitmapConverter<String>,
        callBack: (isSuccess: Boolean, cachePath: String) -> Unit
    ) {
        eraseUtils = EraseSessionManager()
        eraseUtils.initialize(container, context, windowManager) { isSuccess, cachePath ->
            if (isSuccess) {
                touchRetouchUtil = eraseUtils.touchRetouchUtil
                this.pathDecoder = pathDecoder
                viewRect.set(
                    0f, 0f, container.width.toFloat(), container.height.toFloat()
                )
                initialized = true
            }
            callBack.invoke(isSuccess, cachePath)
        }
    }

    fun getIsInitialized(): Boolean {
        return initialized
    }

    fun showView() {
        touchRetouchUtil.glViewHolder.surfaceView?.visibility = View.VISIBLE
    }

    /**
     * Without a session, this reports an error and finishes at once, so no run reaches the
     * lateinit fields.
     */
    override fun shouldProcess(input: Bitmap): Boolean {
        if (!initialized) {
            notifyError(IllegalArgumentException("not initialize"))
            notifyFinished()
            return false
        }
        return super.shouldProcess(input)
    }

    override fun generateBitmap(): Bitmap {
        // Returns the bitmap given to setInput; it throws if reset has cleared it since.
        return resultBitmap!!
    }

    override suspend fun applyEffect(bitmap: Bitmap, pathGroup: PathList): Bitmap? {
        applyBitmap(bitmap)
        addStrokePoints(pathGroup)
        if (!awaitInitialized()) {
            return null
        }
        return captureEraseBitmap()
    }

    override fun notifyStarted() {
        super.notifyStarted()
        // Fits the processing area inside viewRect, centered with aspect kept, before any stroke
        // is mapped.
        matrix.setRectToRect(
            context.processingArea, viewRect, Matrix.ScaleToFit.CENTER
        )
    }

    override fun reset() {
        resultBitmap = null
        // Guarded because touchRetouchUtil is lateinit and is only assigned after a successful
        // initialize.
        if (initialized) {
            touchRetouchUtil.glViewHolder.surfaceView?.visibility = View.GONE
        }
    }

    override fun setInput(value: Bitmap) {
        resultBitmap = value
    }

}
