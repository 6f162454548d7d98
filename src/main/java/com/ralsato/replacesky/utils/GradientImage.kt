/*
 * Cross-fades a drawing from how it looked before a change to how it looks after it. animateChange
 * cancels any running fade, renders the listener's content into the start bitmap, applies the
 * change, renders again into the end bitmap and starts a 0 to 255 animator. Each animator step
 * stores the alpha and asks the listener to redraw, and draw then layers the two bitmaps. Once the
 * animator stops, draw paints the listener's content directly. Both bitmaps are allocated on first
 * use at the current size, and resize discards them.
 */
package com.ralsato.replacesky.utils

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.ralsato.common_utils.BitmapDrawHelper

class GradientImage(private var width: Int, private var height: Int, private val listener: GradientListener) : ValueAnimator.AnimatorUpdateListener {
    private var startBitmap: Bitmap? = null
    private var endBitmap: Bitmap? = null

    private var alpha = 0
    private var reversed = false
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)

    /**
     * The animator is created on first use and registers this object for updates, so alpha follows
     * its progress from 0 to 255.
     */
    private val animatorLazy = lazy {
        ValueAnimator.ofInt(0, 255).also {
            it.addUpdateListener(this)
        }
    }

    private fun cancelAnimation() {
        val animator = getAnimator()
        if (animator.isRunning) {
            animator.cancel()
        }
    }

    private fun notifySettingsChanged() {
        listener.onSettingsChanged()
    }

    private fun renderTo(bitmap: Bitmap) {
        // Clearing first keeps pixels from the previous snapshot from showing where the new
        // content leaves areas uncovered.
        bitmap.eraseColor(Color.TRANSPARENT)
        val canvas = BitmapDrawHelper.obtainCanvas()
        canvas.setBitmap(bitmap)
        drawContent(canvas)
        BitmapDrawHelper.releaseCanvas(canvas)
    }

    private fun getEndBitmap(): Bitmap {
        // Allocated once at the current width and height and reused by later snapshots until
        // resize clears the field.
        return (endBitmap ?: kotlin.run {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                .also {
                    endBitmap = it
                }
        })
    }

    private fun getStartBitmap(): Bitmap {
        return (startBitmap ?: kotlin.run {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                .also {
                    startBitmap = it
                }
        })
    }

    private fun getAnimator(): ValueAnimator = animatorLazy.value

    private fun drawContent(canvas: Canvas) {
        listener.drawContent(canvas)
    }

    private fun renderEnd() {
        renderTo(getEndBitmap())
    }

    private fun renderStart() {
        renderTo(getStartBitmap())
    }

    private fun startAnimation() {
        val animator = getAnimator()
        animator.start()
    }

    // While animating, cross-fades the snapshot taken before the change into the one taken after it.
    fun draw(canvas: Canvas): Boolean {
        val animator = getAnimator()
        return if (animator.isRunning) {
            // When not reversed, the start image stays opaque and the end image fades in over it;
            // when reversed, the start also fades out, e.g. at alpha 64 it is drawn at 191.
            paint.alpha = if (reversed) 255 - alpha else 255
            canvas.drawBitmap(getStartBitmap(), 0f, 0f, paint)
            paint.alpha = alpha
            canvas.drawBitmap(getEndBitmap(), 0f, 0f, paint)
            true
        } else {
            // Returns false to tell the caller that no fade is in progress.
            drawContent(canvas)
            false
        }
    }

    fun resize(newWidth: Int, newHeight: Int) {
        if (width != newWidth || height != newHeight) {
            val animator = getAnimator()
            // Cancelling first stops isRunning, so draw goes back to drawContent and no longer
            // reads bitmaps that are about to be recycled.
            if (animator.isRunning) {
                animator.cancel()
            }
            width = newWidth
            height = newHeight

            val originStartBitmap = startBitmap
            val originEndBitmap = endBitmap
            // Clearing the fields makes the next snapshot allocate new bitmaps at the new size.
            startBitmap = null
            endBitmap = null
            originStartBitmap?.recycle()
            originEndBitmap?.recycle()
        }
    }

    fun setReversed(reversed: Boolean) {
        this.reversed = reversed
    }

    fun setDuration(duration: Long) {
        getAnimator().duration = duration
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The cast holds because the animator was built with ofInt.
        this.alpha = animation.animatedValue as Int
        listener.onContentChanged()
    }

    fun playChange() {
        animateChange(::notifySettingsChanged)
    }

    fun animateChange(changeSettings: () -> Unit) {
        cancelAnimation()
        // The start snapshot must be taken before changeSettings runs so that it records the old
        // look, and the end snapshot after it.
        renderStart()
        changeSettings.invoke()
        renderEnd()
        startAnimation()
    }
}
