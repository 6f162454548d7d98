package app.blend

import android.graphics.Bitmap
import com.ralsato.graft.blend.RenderLayer

/**
 * RenderLayer.cropLayer (LayerCropper.kt) under the name the AI cutout and erase controllers call it by.
 */
object LayerCropper {
    @JvmStatic
    @JvmOverloads
    fun cropLayer(layer: RenderLayer, recycleSource: Boolean = false, recycleMask: Boolean = false, target: Bitmap? = null): Bitmap? =
        layer.cropLayer(recycleSource, recycleMask, target)
}
