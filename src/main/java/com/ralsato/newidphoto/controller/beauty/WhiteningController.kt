/*
 * Whitens the photo when the controller opens by running a GPU image filter over the view's bitmap
 * in the background. The filtered bitmap replaces the view's src, and the unfiltered one is kept
 * so cancel can restore it. The seek bar and click callbacks do nothing here, so the filter runs
 * only from updateViews.
 */
package com.ralsato.newidphoto.controller.beauty

import android.graphics.Bitmap
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.operate.BitmapDoubleBuffer
import com.ralsato.newidphoto.R
import com.ralsato.newidphoto.databinding.ControllerWhiteningBinding
import com.ralsato.newidphoto.databinding.FragmentNewIdPhotoBinding
import com.ralsato.newidphoto.filter.GPUImageWhiteningFilter
import com.ralsato.newidphoto.widget.idphoto.IDPhotoView

import jp.co.cyberagent.android.gpuimage.GPUImage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import events.ZEventBus

class WhiteningController(parents:BeautyController, activity:AppCompatActivity, DB: FragmentNewIdPhotoBinding, index:Int)
    : BaseIDPhotoViewController<ControllerWhiteningBinding>(parents, activity, DB, index),
    IndicatorSeekBar.OnSeekBarChangeListener , IDPhotoView.OnIDPhotoViewListener{

    /**
     * Reading gpuImage first also creates whiteningFilter, which is installed as the only filter.
     */
    private val gpuImage by lazy { GPUImage(activity).apply { setFilter(whiteningFilter) } }
    private val whiteningFilter by lazy { GPUImageWhiteningFilter() }

    /**
     * Holds the view's bitmap from before filtering, restored by cancel. stopAnimations clears it.
     */
    private var savedBitmap:Bitmap? = null
    private var bufferBB:BitmapDoubleBuffer? = null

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

    override fun getViewId() = R.id.whitening_inflated

    override fun getStubId() = R.id.whitening_stub

    override fun initViews() {
        controllerBinding()?.run {
            this.viewModel = this@WhiteningController
            isbWhitening.onSeekBarChangeListener = this@WhiteningController
        }
    }

    /**
     * Saves the bitmap before filtering; when the view has no bitmap, nothing runs and no loading
     * indicator appears.
     */
    override fun updateViews() {
        val srcBitmap = photoView().src
        savedBitmap = srcBitmap
        srcBitmap?.let {
            gpuImage.setImage(srcBitmap)
            ZEventBus.showLoading()
            // The outer coroutine runs on the main thread and suspends at await, so the view and
            // the loading indicator are only touched there.
            GlobalScope.launch (Dispatchers.Main){
                // Filtering runs off the main thread. A thrown exception yields null, which leaves
                // the view unchanged; the loading is hidden either way.
                val deferred = GlobalScope.async {
                    try {
                        gpuImage.getBitmapWithFilterApplied()
                    } catch (e: Exception) {
                        null
                    }
                }
                val dstBitmap = deferred.await()
                if (dstBitmap != null) {
                    photoView().src = dstBitmap
                    photoView().invalidate()
                }
                ZEventBus.hideLoading()
            }

        }
    }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {

    }

    override fun onProgressChanged(seekBar: IndicatorSeekBar, progress:Float, fromUser: Boolean) {

    }

    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {

    }

    /**
     * Clears the saved bitmap and buffer so the next updateViews records fresh ones.
     */
    override fun stopAnimations() {
        bufferBB = null
        savedBitmap = null
    }

    /**
     * Restores the unfiltered bitmap, or null if updateViews found no bitmap.
     */
    override fun onCancelClick(view: View) {
        photoView().run {
            src = savedBitmap
            invalidate()
        }
        super.onCancelClick(view)
    }

    fun onClickPrimary(v: View) {

    }

    fun onClickSecondary(v: View) {

    }
}
