/*
 * Produces an outlined copy of an input bitmap, at a working size derived from an optional target
 * size. Each public setter hands one setting to an OutlineProcessor and signals onStart. If the
 * processor has already analysed the input, the setter redraws at once; otherwise it first runs
 * the asynchronous processing and redraws only on success. Each redraw replaces output and reports
 * it with the processor's scale and with scaleRatio. A separate coroutine path, launchRender into
 * renderBorder, draws through the app's api client and is started only from setMirrored.
 */
package com.ralsato.common_utils.operate

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import androidx.annotation.ColorInt
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.BitmapDrawHelper
import com.ralsato.common_utils.LogHelper
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ScaledBitmapEditor(private val input: Bitmap, targetSize:Float=-1f) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    var listener: ImageOperationListener? = null
    private var cachedBitmap: Bitmap? = null
    private var mirrored: Boolean = false
    private var loaded: Boolean = false
     @ColorInt
     private var color=0
    private val xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    private val inputWidth: Int = input.width
    private val inputHeight: Int = input.height

    private var borderWidth = 40
    /**
     * Also copied into the processor as keepOriginal and passed to drawOutline, so both render
     * paths see it.
     */
    var enabled:Boolean=true
        set(value) {
            field = value
            state.keepOriginal=value
        }
    private var lastBorderWidth: Int = -1
    private var scale: Float = 1f
     /**
      * The larger ratio wins: a 200x100 input with targetSize 400 gives max(2, 4) = 4, so the
      * working size is 800x400. A negative target keeps the original size.
      */
     private val scaleRatio: Float =
         if (targetSize < 0f) 1f else max((targetSize / inputWidth), (targetSize / inputHeight))
    private val scaledWidth: Int = (inputWidth * scaleRatio).toInt()
    private val scaledHeight: Int = (inputHeight * scaleRatio).toInt()
    /**
     * Full working-size rectangle that a pattern bitmap is stretched over.
     */
    private val bounds = RectF(0f, 0f, scaledWidth.toFloat(), scaledHeight.toFloat())
    private val state=OutlineProcessor()
     /**
      * Starts blank at the working size and is replaced by each successful drawToBitmap result.
      */
     var output = createBitmap2(scaledWidth, scaledHeight)

    private fun createScaledBitmap2(scaledWidth: Int, scaledHeight: Int): Bitmap {
        return Bitmap.createScaledBitmap(input, scaledWidth, scaledHeight, true)
    }

    private fun createBitmap2(
        scaledWidth: Int, scaledHeight: Int, config: Bitmap.Config = Bitmap.Config.ARGB_8888
    ) = Bitmap.createBitmap(scaledWidth, scaledHeight, config)

    private fun renderBorder(color: Int, bitmap: Bitmap? = null): Bitmap {
        // With an unchanged border width, the outline pass is skipped and the existing output is
        // only recoloured.
        if (lastBorderWidth == borderWidth) {
            return renderColorOrBitmap(color, bitmap)
        }
        val radius = (scaleRatio * borderWidth).toInt()
        // shrink the input so that the border fits inside the output bounds
        scale = min(((scaledWidth - 2 * radius) / scaledWidth.toFloat()),
                ((scaledHeight - 2 * radius) / scaledHeight.toFloat()))
        // For example, an 800x400 working size with radius 40 gives min(720/800, 320/400) = 0.8.
        // The input is then shrunk to 640x320, leaving room for the border on every side.
        val bg2 = createScaledBitmap2((scaledWidth * scale).toInt(), (scaledHeight * scale).toInt())
        // The pattern is mirror-tiled over the whole output first. The shader is cleared
        // afterwards because paint is shared with renderColorOrBitmap.
        if (bitmap != null) {
            val canvas = BitmapDrawHelper.obtainCanvas()
            canvas.setBitmap(output)
            paint.shader = BitmapShader(bitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR)
            canvas.drawPaint(paint)
            paint.shader = null
            BitmapDrawHelper.releaseCanvas(canvas)
        }
        val canvas = output
        BaseApp.getInstance().apiClient.drawOutline(
            bg2, canvas, radius, color, mirrored,enabled, input != bg2
        )
        return canvas
    }

    private fun notifyReset() {
        listener?.onStop()
    }

    private fun applyResult(bg: Bitmap) {
        // scale is the factor last computed in renderBorder, so a skipped outline pass reports the
        // previous value.
        listener?.onImageUpdate(bg,scale,scaleRatio)
    }

    private fun renderColorOrBitmap(color: Int, bg: Bitmap? = null): Bitmap {
        val canvas = BitmapDrawHelper.obtainCanvas()
        canvas.setBitmap(output)
        // SRC_IN keeps only pixels where output already has alpha, so the pattern or colour fills
        // the existing outline shape rather than the whole rectangle. The xfermode is cleared
        // afterwards for the shared paint.
        if (bg != null) {
            paint.xfermode = xfermode
            canvas.drawBitmap(bg, null, bounds, paint)
        } else {
            canvas.drawColor(color, PorterDuff.Mode.SRC_IN)
        }
        paint.xfermode = null
        BitmapDrawHelper.releaseCanvas(canvas)
        return output
    }

    /**
     * onStart fires on the caller's thread. Rendering runs on the default dispatcher, and only the
     * listener update is posted to the main thread.
     */
    private fun launchRender(color: Int, bitmap: Bitmap? = null) {
        listener?.onStart()
        GlobalScope.launch {
            val bg = renderBorder(color, bitmap)
            GlobalScope.launch(Dispatchers.Main) {
                applyResult(bg)
            }
        }
    }

    fun setSource(bitmap:Bitmap?) {
        state.setImage(bitmap)
        listener?.onStart()
        // loaded holds the last processAsync result. Until it is true, every setter reruns
        // processing, and a failed run leaves output unchanged and sends no onImageUpdate.
        if(loaded){
            state.drawToBitmap()?.let {
                output=it
                listener?.onImageUpdate(output, state.scale, scaleRatio)
            }

        }else{
            state.processAsync(input){
                loaded=it
                if(it){
                    state.drawToBitmap()?.let {
                        output=it
                        listener?.onImageUpdate(output, state.scale, scaleRatio)
                    }
                }
            }
        }
    }

    fun setColor(@ColorInt  color:Int) {
        LogHelper.logTest("[--------加载纯色轮廓")
        state.setColor(color)
        listener?.onStart()
        if(loaded){
            state.drawToBitmap()?.let {
                output=it
                listener?.onImageUpdate(output, state.scale, scaleRatio)
            }

        }else{
            state.processAsync(input){
                loaded=it
                if(it){
                    state.drawToBitmap()?.let {
                        output=it
                        listener?.onImageUpdate(output, state.scale, scaleRatio)
                    }
                }
            }
        }
    }

    /**
     * Nulling the field stops the recycled bitmap from being passed to launchRender again.
     */
    fun recycleMask() {
        cachedBitmap?.recycle()
        cachedBitmap = null
    }

    fun setBorderWidth(width:Int){
        state.setRadius(width.toFloat())
        listener?.onStart()
        if(loaded){
            state.drawToBitmap()?.let {
                output=it
                listener?.onImageUpdate(output, state.scale, scaleRatio)
            }

        }else{
            state.processAsync(input){
                loaded=it
                if(it){
                    state.drawToBitmap()?.let {
                        output=it
                        listener?.onImageUpdate(output, state.scale, scaleRatio)
                    }
                }
            }
        }
    }

    fun setMirrored(mirrored: Boolean) {
        this.mirrored = mirrored
        state.setSoftEdge(mirrored)
        listener?.onStart()
        if(loaded){
            state.drawToBitmap()?.let {
                output=it
                listener?.onImageUpdate(output, state.scale, scaleRatio)
            }

        }else{
            state.processAsync(input){
                loaded=it
                if(it){
                    state.drawToBitmap()?.let {
                        output=it
                        listener?.onImageUpdate(output, state.scale, scaleRatio)
                    }
                }
            }
        }
        // This runs in addition to the processor redraw above, using the stored colour and pattern
        // bitmap.
        if (color != 0 || cachedBitmap != null) {
            launchRender(color, cachedBitmap)
        }
    }
}
