/*
 * Builds a cutout editor from a cached source bitmap and an optional mask. It then saves either
 * the masked bitmap or an inverted output under a fresh random mask key, on the IO dispatcher.
 * Back on Main it returns the same request event, updated, as the success result and runs the
 * callback. The reverse flag swaps which of the two bitmaps is saved.
 */
package com.ralsato.cutout.delegation

import android.graphics.Color
import android.graphics.PorterDuff
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.BitmapDrawHelper
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.cutout.cutout.CutoutEditor
import com.ralsato.cutout.cutout.CutoutLayer
import com.ralsato.cutout.utils.CutoutUtils
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.event.CutoutRequestEvent

class MaskRenderDelegate(maskEvent: CutoutRequestEvent,callId: String)
    : RenderDelegateBase<CutoutRequestEvent>(maskEvent,callId) {

    override fun requiredSteps(): IntArray {
        // When useMask is true, the step list leaves out 10 and keeps the other three steps in the
        // same order.
        return when (event.useMask) {
            true -> intArrayOf(6, 12, 11)
            else -> intArrayOf(6, 12, 11, 10)
        }
    }


    override fun createResult(): CutoutEditor? {
        val source = CutoutUtils.loadCached(event.cacheName, event.srcKey, MaskSourceLoader)
        val maskSource = CutoutUtils.loadCached(event.cacheName, event.maskKey, MaskBitmapLoader)
        LogUtils.e("test_",source)
        if (source != null) {
            val sourceImage = ImageSource.fromBitmap(source)
            // A missing mask is allowed, and the layer is then built from the source alone.
            val maskImage = if (maskSource == null) null else ImageSource.fromBitmap(maskSource)
            val layer: CutoutEditor = CutoutLayer(sourceImage, maskImage)
            // A pending code rejects the layer and leads to sendError.
            if (layer.takePendingCode() == null) {
                LogUtils.e("test_",source)
                return layer
            }
        }
        sendError()
        return null
    }

    override fun processAsync(renderContent: CutoutEditor, callBack: () -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            val response = GlobalScope.async(Dispatchers.IO) {
                with(event) {
                    // Each run writes to a new key and mutates the event itself, so receivers must
                    // read maskKey from the returned event.
                    maskKey = UUID.randomUUID().toString()
                    // 显示抠图
                    if (if (reverse) !renderContent.isVisible else renderContent.isVisible) {
                        val maskedBitmap = renderContent.originalBitmap
                        putBitmap(maskedBitmap, cacheName, maskKey)
                    } else {
                        // Drawing white in SRC_OUT mode keeps white only where the output was
                        // transparent, which inverts the mask before it is stored.
                        renderContent.outputBitmap.run {
                            val canvas = BitmapDrawHelper.obtainCanvas()
                            canvas.setBitmap(this)
                            canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_OUT)
                            putBitmap(this, cacheName, maskKey)
                            BitmapDrawHelper.releaseCanvas(canvas)
                            // The output bitmap is recycled after saving, so it must not be used
                            // again afterwards.
                            recycle()
                        }
                    }
                }
                return@async event
            }
            // The awaited result is the same mutated event, now carrying the new maskKey.
            sendSuccess(response.await())
            callBack()
        }
    }
}
