// Stand-in for the TouchRetouch erase engine (com.sydetro.touchretouch.TouchRetouchUtil): no served
// package has the engine, which inpaints on a GL surface. This plain stand-in keeps the image in
// memory, collects the brushed points into a mask and fills the brushed pixels from their
// surroundings (each ring of the region takes the mean of its filled neighbours, outside in). It
// shows its image, fitted and centred, in front of the surface view it is given, so a
// copy of that view reads the result. Results reach the listener on the main thread.
package com.sydetro.touchretouch

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.opengl.GLSurfaceView
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.WindowManager
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.sqrt

class TouchRetouchUtil {

    class GlViewHolder {
        var surfaceView: GLSurfaceView? = null
            internal set
    }

    var listener: EraseListener? = null

    /** Setting a path saves the current image there as PNG and reports the result. */
    var savePath: String? = null
        set(value) {
            field = value
            if (value != null) saveImage(value)
        }

    val glViewHolder = GlViewHolder()
    private val handler = Handler(Looper.getMainLooper())
    private var image: Bitmap? = null
    private var mask: BooleanArray? = null
    private var viewWidth = 0
    private var viewHeight = 0
    private var brushSize = 40
    private var mode = 0
    private var state = 0
    private var lastX = Float.NaN
    private var lastY = Float.NaN

    fun getRenderer(): GlViewHolder = glViewHolder

    fun initialize(
        view: GLSurfaceView, context: Context, windowManager: WindowManager, cacheDir: String,
        width: Int, height: Int
    ): Boolean {
        val dir = File(cacheDir)
        if (!dir.exists() && !dir.mkdirs()) return false
        glViewHolder.surfaceView = view
        viewWidth = width
        viewHeight = height
        return width > 0 && height > 0
    }

    fun initSurface(
        view: GLSurfaceView, context: Context, windowManager: WindowManager, cacheDir: String,
        width: Int, height: Int
    ): Boolean = initialize(view, context, windowManager, cacheDir, width, height)

    fun setEraseListener(listener: EraseListener?) {
        this.listener = listener
    }

    fun queueEvent(runnable: Runnable) {
        handler.post(runnable)
    }

    /** Shows [bitmap] and clears the brushed points. */
    fun setBitmap(bitmap: Bitmap?) {
        image = bitmap?.copy(Bitmap.Config.ARGB_8888, true)
        mask = null
        show()
    }

    /** Takes [bitmap] as the image to work on and reports when it is loaded. */
    fun setInputBitmap(bitmap: Bitmap) {
        setBitmap(bitmap)
        report(true)
    }

    /** 1 shows the image; 3 erases the brushed region and reports the result. */
    fun setMode(mode: Int) {
        this.mode = mode
        if (mode == 3) runAction(3)
    }

    fun setState(state: Int) {
        this.state = state
        if (state == 1) mask = null
    }

    fun setBrushSize(size: Int) {
        brushSize = max(1, size)
    }

    /** A point in the surface view's coordinates. */
    fun addPoint(point: StrokePoint) {
        val img = image ?: return
        val toImage = Matrix()
        viewToImage(img).invert(toImage)
        val p = floatArrayOf(point.x.toFloat(), point.y.toFloat())
        toImage.mapPoints(p)
        val radius = toImage.mapRadius(brushSize / 2f)
        stroke(img, point.action == 0, p[0], p[1], radius)
    }

    /** A touch on the editor view; [matrix] maps the view onto the image. */
    fun handleTouch(event: MotionEvent, matrix: Matrix) {
        val img = image ?: return
        val p = floatArrayOf(event.x, event.y)
        matrix.mapPoints(p)
        stroke(img, event.actionMasked == MotionEvent.ACTION_DOWN, p[0], p[1], matrix.mapRadius(brushSize / 2f))
    }

    /** 3 erases the brushed region; other actions only report. */
    fun runAction(action: Int) {
        val img = image
        if (img == null) {
            report(false)
            return
        }
        if (action == 3) {
            mask?.let { fill(img, it) }
            mask = null
            show()
        }
        report(true)
    }

    fun saveImage(path: String) {
        val img = image
        var ok = false
        if (img != null) {
            try {
                File(path).parentFile?.mkdirs()
                FileOutputStream(path).use { ok = img.compress(Bitmap.CompressFormat.PNG, 100, it) }
            } catch (e: Exception) {
                ok = false
            }
        }
        report(ok)
    }

    private fun report(success: Boolean) {
        handler.post {
            listener?.onStart()
            listener?.onComplete(success, false)
        }
    }

    private fun viewToImage(img: Bitmap): Matrix = Matrix().apply {
        val w = if (viewWidth > 0) viewWidth else img.width
        val h = if (viewHeight > 0) viewHeight else img.height
        setRectToRect(
            RectF(0f, 0f, img.width.toFloat(), img.height.toFloat()),
            RectF(0f, 0f, w.toFloat(), h.toFloat()), Matrix.ScaleToFit.CENTER
        )
    }

    private fun stroke(img: Bitmap, start: Boolean, x: Float, y: Float, radius: Float) {
        val m = mask ?: BooleanArray(img.width * img.height).also { mask = it }
        if (start || lastX.isNaN()) {
            stamp(m, img.width, img.height, x, y, radius)
        } else {
            val dx = x - lastX
            val dy = y - lastY
            val steps = max(1, (sqrt(dx * dx + dy * dy) / max(1f, radius / 2f)).roundToInt())
            for (i in 1..steps) {
                stamp(m, img.width, img.height, lastX + dx * i / steps, lastY + dy * i / steps, radius)
            }
        }
        lastX = x
        lastY = y
    }

    private fun stamp(m: BooleanArray, w: Int, h: Int, cx: Float, cy: Float, radius: Float) {
        val r = max(1f, radius)
        val x0 = max(0, (cx - r).toInt())
        val x1 = minOf(w - 1, (cx + r).toInt())
        val y0 = max(0, (cy - r).toInt())
        val y1 = minOf(h - 1, (cy + r).toInt())
        for (y in y0..y1) for (x in x0..x1) {
            val dx = x - cx
            val dy = y - cy
            if (dx * dx + dy * dy <= r * r) m[y * w + x] = true
        }
    }

    private fun fill(img: Bitmap, m: BooleanArray) {
        val w = img.width
        val h = img.height
        val px = IntArray(w * h)
        img.getPixels(px, 0, w, 0, 0, w, h)
        val todo = m.copyOf()
        var left = todo.count { it }
        // Every brushed pixel is unknown; a ring of them at a time takes the mean of its known
        // neighbours, so the colours around the region grow inward until it is filled.
        while (left > 0) {
            val ring = ArrayList<Int>()
            val colors = ArrayList<Int>()
            for (i in todo.indices) {
                if (!todo[i]) continue
                val x = i % w
                val y = i / w
                var a = 0; var r = 0; var g = 0; var b = 0; var n = 0
                for (dy in -1..1) for (dx in -1..1) {
                    val nx = x + dx
                    val ny = y + dy
                    if ((dx == 0 && dy == 0) || nx < 0 || ny < 0 || nx >= w || ny >= h) continue
                    val j = ny * w + nx
                    if (todo[j]) continue
                    val c = px[j]
                    a += c ushr 24; r += (c shr 16) and 0xff; g += (c shr 8) and 0xff; b += c and 0xff
                    n++
                }
                if (n > 0) {
                    ring.add(i)
                    colors.add(((a / n) shl 24) or ((r / n) shl 16) or ((g / n) shl 8) or (b / n))
                }
            }
            if (ring.isEmpty()) break
            for (k in ring.indices) {
                px[ring[k]] = colors[k]
                todo[ring[k]] = false
            }
            left -= ring.size
        }
        img.setPixels(px, 0, w, 0, 0, w, h)
    }

    private fun show() {
        val img = image
        handler.post {
            glViewHolder.surfaceView?.foreground = img?.let { FitDrawable(it) }
        }
    }

    /** Draws the image fitted inside the view and centred, as the engine's surface shows it. */
    private class FitDrawable(private val bitmap: Bitmap) : Drawable() {
        private val paint = Paint(Paint.FILTER_BITMAP_FLAG)

        override fun draw(canvas: Canvas) {
            val m = Matrix()
            m.setRectToRect(
                RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()),
                RectF(bounds), Matrix.ScaleToFit.CENTER
            )
            canvas.drawBitmap(bitmap, m, paint)
        }

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
