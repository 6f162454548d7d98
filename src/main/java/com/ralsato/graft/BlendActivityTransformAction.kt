/*
 * A callback that repositions one foreground render layer when it is invoked and its enabled flag
 * is false. It resets the layer matrix, scales the layer so its height2 matches scalePoint.y,
 * centres it on centerPoint and then rotates it about that centre.
 */
package com.ralsato.graft

import android.graphics.PointF
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderLayer

private class BlendActivityTransformAction(
    private val enabled: Boolean,
    private val renderContent: RenderContent,
    private val index: Int,
    private val scalePoint: PointF,
    private val centerPoint: PointF,
    private val rotation: Float
) : () -> Unit {
    override fun invoke() {
        if (!enabled) {
            val item = renderContent.fgRenderLayers[index]
            // The `as` cast throws if the entry at index is not a RenderLayer.
            val layer = (item as RenderLayer).delegate
            layer.layerMatrix.reset()
            // Uniform scale taken from height alone; for example, scalePoint.y 200 and height2 100
            // give scale 2.
            val scale = scalePoint.y / layer.height2
            layer.layerMatrix.setScale(scale, scale)
            // Subtracting the scaled half-size puts the layer centre on centerPoint. For example,
            // width2 100, height2 100, scale 2 and centre (300,300) translate the layer to
            // (200,200).
            layer.layerMatrix.postTranslate(
                centerPoint.x - layer.width2 / 2f * scale,
                centerPoint.y - layer.height2 / 2f * scale
            )
            layer.rotateAt(rotation, centerPoint.x, centerPoint.y)
        }
    }

}
