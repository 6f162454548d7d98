/*
 * Moves the tab indicator and the bottom blend mode to the given layer's side, 1 for foreground
 * types and 2 for others. It then tells the current controller about the swipe with the old layer
 * count; either nullable target is skipped when null.
 */
package com.ralsato.graft

import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderLayer

private fun updateLayerTab(
    layer: RenderLayer,
    activity: BlendActivity,
    renderContent: RenderContent,
    oldLayerCount: Int
) {
    when (layer.getLayerType()) {
        "DEFAULT_FG_LAYER", "FG_IMAGE_LAYER", "FG_PAINT_LAYER", "FG_TEXT_LAYER" -> {
            activity.indicatorAdapter.selectIndex(1)
            activity.bottomAdapter?.changeBlendMode(1)
        }

        else -> {
            activity.indicatorAdapter.selectIndex(2)
            activity.bottomAdapter?.changeBlendMode(2)
        }
    }
    activity.currentController?.onItemSwipe(renderContent, oldLayerCount, layer)
}
