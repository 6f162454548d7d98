package com.ralsato.graft

import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderLayer

private fun updateLayerTab(
    layer: RenderLayer,
    activity: BlendActivity,
    renderContent: RenderContent,
    oldLayerCount: Int
) {
    // The four foreground types select tab 1, and every other type selects tab 2. bottomAdapter
    // may be null.
    when (layer.layerType) {
        "DEFAULT_FG_LAYER", "FG_IMAGE_LAYER", "FG_PAINT_LAYER", "FG_TEXT_LAYER" -> {
            activity.indicatorAdapter.selectTab(1)
            activity.bottomAdapter?.selectTab(1)
        }

        else -> {
            activity.indicatorAdapter.selectTab(2)
            activity.bottomAdapter?.selectTab(2)
        }
    }
    activity.getCurrentController()?.onItemSwipe(renderContent, oldLayerCount, layer)
}
