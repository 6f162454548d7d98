/*
 * Lets the user brighten the photo and smooth its skin with two sliders, and lets them cancel or
 * apply the changes. updateViews records the view's current bitmap and color filter so cancel can
 * restore them. Brightness is only a color filter on the view while the slider moves. Smoothing
 * runs natively in the background when the dermabrasion slider is released. Both the smoothing and
 * the apply step draw into whichever of two reused bitmaps is not on screen.
 */
package com.ralsato.newidphoto.controller.beauty

import android.graphics.Bitmap
import android.graphics.Color.TRANSPARENT
import android.graphics.ColorFilter
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.BitmapDrawHelper
import com.ralsato.common_utils.operate.BitmapDoubleBuffer
import com.ralsato.newidphoto.R
import com.ralsato.newidphoto.databinding.ControllerDermabrasionBinding
import com.ralsato.newidphoto.databinding.FragmentNewIdPhotoBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ZPHOTO.PhotoEngine

import events.ZEventBus

class DermabrasionController(parents:BeautyController?, activity:AppCompatActivity, DB: FragmentNewIdPhotoBinding, index:Int)
    :BaseIDPhotoViewController<ControllerDermabrasionBinding>(parents, activity, DB, index),
    IndicatorSeekBar.OnSeekBarChangeListener{

    /**
     * Bitmap and filter captured by updateViews; onCancelClick puts both back on the view.
     */
    private var originalBitmap:Bitmap? = null
    /**
     * Input to every smoothing pass, so each slider value starts from the same pixels instead of
     * stacking blurs.
     */
    private var sourceBitmap:Bitmap? = null
    private var savedColorFilter:ColorFilter? = null
    /**
     * Set by reset; on the next nonzero smoothing pass, sourceBitmap is re-read from the view's
     * current srcBitmap.
     */
    private var needReloadSrc = false

    private var bufferBB:BitmapDoubleBuffer? = null

    private val colorMatrix = ColorMatrix()

    // identity color matrix; the offsets at 4, 9 and 14 are set per brightness value
    private val matrix = FloatArray(20).apply {
        this[0] = 1f
        this[6] = 1f
        this[12] = 1f
        this[18] = 1f
    }

    /**
     * Writes the same offset into the red, green and blue rows, so progress 20 turns a pixel of
     * (100, 100, 100) into (120, 120, 120), clamped at 255. The one array and ColorMatrix are
     * reused on every call.
     */
    private fun getMatrix(mag:Float) :ColorMatrix{
        matrix[4]= mag
        matrix[9]= mag
        matrix[14]= mag
        colorMatrix.set(matrix)
        return colorMatrix
    }

    /**
     * Creates the double buffer lazily, sized and configured like the view's current src, and
     * caches it until stopAnimations clears it. If there is no src it returns null and caches
     * nothing, so a later call tries again.
     */
    private fun getBufferBB():BitmapDoubleBuffer?{
        return bufferBB ?: run {
            val src = photoView().src
            if (src != null) {
                BitmapDoubleBuffer(
                    Bitmap.createBitmap(src.width, src.height, src.config)).also {
                        bufferBB = it
                }
            } else{
                null
            }
        }
    }
    override fun getViewId(): Int = R.id.dermabrasion_inflated

    override fun getStubId(): Int = R.id.dermabrasion_stub

    override fun initViews() {
        controllerBinding()?.run {
            this.viewModel = this@DermabrasionController
            isbBrightness.onSeekBarChangeListener = this@DermabrasionController
            isbDermabrasion.onSeekBarChangeListener = this@DermabrasionController
        }
    }

    /**
     * Starts a session by snapshotting the current filter and bitmap, then zeroing both sliders.
     */
    override fun updateViews() {
        needReloadSrc = false
        savedColorFilter = photoView().colorFilter

        originalBitmap = photoView().srcBitmap
        sourceBitmap = originalBitmap
        controllerBinding()?.run {
            isbBrightness.setProgressAnimated(0f, true)
            isbDermabrasion.setProgressAnimated(0f, true)
        }
    }

    /**
     * Drops every captured bitmap and the buffer, so the next session re-reads them and sizes the
     * buffer from the photo shown then.
     */
    override fun stopAnimations() {
        sourceBitmap = null
        savedColorFilter = null
        originalBitmap = null
        bufferBB = null
    }

    /**
     * Puts back the filter and bitmap that updateViews captured before handing off to the base
     * class.
     */
    override fun onCancelClick(view:View) {
        photoView().run {
            colorFilter = savedColorFilter
            src = originalBitmap
            invalidate()
        }
        super.onCancelClick(view)
    }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}

    /**
     * Only the brightness slider reacts while dragging: it swaps in a new color filter and leaves
     * the pixels unchanged.
     */
    override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUserTouch: Boolean) {
        val binding = controllerBinding() ?: return
        when(seekBar.id){
            binding.isbBrightness.id->{
                photoView().run {
                    colorFilter = ColorMatrixColorFilter(getMatrix(progress))
                    invalidate()
                }
            }
        }
    }

    /**
     * Smoothing runs only when the dermabrasion slider is released, with the progress truncated to
     * an int as the blur strength.
     */
    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
        val binding = controllerBinding() ?: return
        when(seekBar.id){
            binding.isbDermabrasion.id->{
                val mag = seekBar.progress.toInt()

                // Zero means no smoothing, so the unsmoothed source is shown again.
                if(mag == 0) {
                    photoView().run {
                        src = sourceBitmap
                        invalidate()
                    }
                    return
                }
                if(needReloadSrc){
                    sourceBitmap = photoView().srcBitmap
                    needReloadSrc = false
                }

                val source = sourceBitmap ?: return
                val bb = bufferBB ?: getBufferBB() ?: return
                // render into whichever buffer is not currently shown
                val shown = photoView().src
                // Example: if the view currently shows the buffer's front bitmap, the result goes
                // into the back one, so the visible bitmap is never overwritten while it is drawn.
                val front = if (bb.getFront() != shown) bb.getFront() else bb.getBack()

                ZEventBus.showProcessing()
                GlobalScope.launch {
                    // copy the source into the front buffer and a scratch bitmap: surface blur on the front, high pass on the scratch, then blend
                    val back = Bitmap.createBitmap(front.width, front.height, front.config)
                    val c = BitmapDrawHelper.obtainCanvas()
                    front.eraseColor(TRANSPARENT)
                    c.setBitmap(front)
                    c.drawBitmap(source, 0f, 0f, null)

                    back.eraseColor(TRANSPARENT)
                    c.setBitmap(back)
                    c.drawBitmap(source, 0f, 0f, null)
                    BitmapDrawHelper.releaseCanvas(c)

                    PhotoEngine.native_ZPHOTO_SurfaceBlur(front, mag, 10)
                    PhotoEngine.native_ZPHOTO_HighPass(back, 1f)
                    PhotoEngine.native_ZPHOTO_ImageBlendEffect(front, back, 13)

                    // The view is updated on the main thread only after all three native steps
                    // have finished on front.
                    withContext(Dispatchers.Main) {
                        photoView().src = front
                        photoView().invalidate()
                        ZEventBus.hideLoading()
                    }
                }
            }
        }
    }

    /**
     * Besides zeroing the sliders, flags the source for reloading so later smoothing starts from
     * whatever the view holds after the reset.
     */
    override fun reset(): Boolean {
        needReloadSrc = true
        controllerBinding()?.run {
            isbBrightness.setProgressAnimated(0f, true)
            isbDermabrasion.setProgressAnimated(0f, true)
        }
        return super.reset()
    }

    /**
     * Applies the brightness by baking the view's color filter into the pixels.
     */
    override fun onClearClick(view:View) {
        val src = photoView().src
        val bRet = controllerBinding()?.isbBrightness?.progress
        // With brightness at zero or no bitmap shown, there is nothing to bake, so it only
        // delegates to the base class.
        if(bRet == 0f || src == null){
            super.onClearClick(view)
            return
        }

        val bb = getBufferBB()
        if (bb == null) {
            super.onClearClick(view)
            return
        }

        val canvas = BitmapDrawHelper.obtainCanvas()

        // draw into whichever buffer is not currently shown
        val cache = when{
            bb.getFront() != src -> bb.getFront()
            else -> bb.getBack()
        }
        cache.eraseColor(TRANSPARENT)
        canvas.setBitmap(cache)
        // Copies the view's paint and adds its current filter, so the cached pixels look exactly
        // as they did on screen.
        val drawPaint =
            Paint(photoView().drawPaint).apply {
                colorFilter = photoView().colorFilter
            }
        canvas.drawBitmap(src, 0f, 0f, drawPaint)
        BitmapDrawHelper.releaseCanvas(canvas)

        photoView().src = cache
        // The filter is already in the pixels, so it is removed; otherwise the brightness would be
        // applied twice.
        photoView().colorFilter = null
        photoView().invalidate()
        super.onClearClick(view)
    }
}
