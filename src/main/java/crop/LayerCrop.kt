package crop

import app.blend.cropLayer
import com.ralsato.graft.blend.RenderLayer

/**
 * Trims the layer to its opaque pixels (RenderLayer.cropLayer in app/blend/LayerCropper.kt).
 */
fun cropLayer(layer: RenderLayer, recycleSource: Boolean) {
    layer.cropLayer(recycleSource)
}
