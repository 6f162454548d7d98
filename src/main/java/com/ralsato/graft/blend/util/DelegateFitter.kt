/*
 * Places a render-layer delegate on screen by computing a uniform scale and a translation and
 * handing both to setTransform. fitTo fills the view while keeping the aspect ratio. fitWithin
 * fits the delegate's originalRect into a given rect. When there is no rect, or setTransform
 * returns null, fitWithin falls back to centering in the view and limits the layer to 70% of the
 * view. An explicit point takes priority over delegate.viewSize, and nothing happens when neither
 * is available.
 */
package com.ralsato.graft.blend.util

import android.graphics.Point
import android.graphics.RectF
import com.ralsato.graft.blend.delegate.BaseRenderLayerDelegate
import com.ralsato.graft.blend.delegate.NoOpDelegate

object DelegateFitter {

    fun <T : NoOpDelegate<*, *>> fitTo(point: Point?, delegate: T) {
        val viewSize = point?: delegate.viewSize
        if (viewSize != null) {
            var flipH = delegate.flipHorizontal
            var flipV = delegate.flipVertical
            // The flips pre-scale around the layer's centre, width2/2 and height2/2.
            if (flipH){
                delegate.layerMatrix.preScale(-1f,1f,delegate.width2/2f, delegate.height2/2f)
            }
            if (flipV){
                delegate.layerMatrix.preScale(1f,-1f,delegate.width2/2f, delegate.height2/2f)
            }
            var width = delegate.width2.toFloat()
            var height = delegate.height2.toFloat()
            var viewWidth: Float = viewSize.x * 1f
            var viewHeight: Float = viewSize.y * 1f
            val scaleW = viewWidth / width
            val scaleH = viewHeight / height
            // The smaller ratio keeps the whole layer visible. For a 1000x800 view and a 2000x1000
            // layer, scaleW is 0.5 and scaleH is 0.8, so the scale is 0.5.
            val scale = if (scaleW > scaleH) scaleH else scaleW
            // The offsets centre the scaled layer. Continuing the example, x is 500-500=0 and y is
            // 400-250=150.
            delegate.setTransform(scale,
                viewWidth / 2f - width * scale / 2f,
                viewHeight / 2f - height * scale / 2f, 0f)
            // The flips are pre-scaled again after setTransform.
            if (flipH){
                delegate.layerMatrix.preScale(-1f,1f,delegate.width2/2f, delegate.height2/2f)
            }
            if (flipV){
                delegate.layerMatrix.preScale(1f,-1f,delegate.width2/2f, delegate.height2/2f)
            }
        }
    }

    fun <T : NoOpDelegate<*, *>> fitWithin(point: Point?, rect: RectF?, delegate: T) {
        val viewSize = point?: delegate.viewSize
        var fitDelegate: BaseRenderLayerDelegate<*, *>? = null
        var scale = 1f
        // Maps originalRect's centre onto rect's centre. For a 200x100 rect centred at (300,300)
        // and a 400x400 originalRect centred at (200,200), the scale is min(0.5, 0.25)=0.25 and tx
        // is 300-50=250.
        if (rect != null) {
            val scaleW = rect.width() * 1f / delegate.originalRect.width()
            val scaleH = rect.height() * 1f / delegate.originalRect.height()
            val rectScale = minOf(scaleW, scaleH)
            fitDelegate = delegate.setTransform(rectScale,
                rect.centerX() - delegate.originalRect.centerX() * rectScale,
                rect.centerY() - delegate.originalRect.centerY() * rectScale, 0f)
        }
        if (fitDelegate == null && viewSize != null) {
            var width = delegate.width2.toFloat()
            var height = delegate.height2.toFloat()
            // Layers within 70% of the view keep scale 1. A 1400x700 layer in a 1000x1000 view
            // gives a scale of min(0.5, 1)=0.5, and the offsets are 150 and 325.
            if (width > viewSize.x * 0.7f || height > viewSize.y * 0.7f) {
                val scaleW = viewSize.x * 0.7f / width
                val scaleH = viewSize.y * 0.7f / height
                scale = if (scaleW > scaleH) scaleH else scaleW
            }
            delegate.setTransform(scale,
                viewSize.x / 2f - width * scale / 2f,
                viewSize.y / 2f - height * scale / 2f, 0f)
        }
    }
}
