/*
 * Turns picked images into render layers and adds them to the blend view's layer manager.
 */
package com.ralsato.graft

import com.ralsato.common_utils.source.ImageSource
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.build.ForegroundImageLayer
import com.ralsato.graft.blend.build.ImageLayer
import kotlin.jvm.internal.Ref

internal suspend fun loadLayers(
    activity: BlendActivity,
    images: List<ImageSource>,
    isBg: Boolean,
    mainBg: Ref.ObjectRef<RenderLayer?>,
    currentRootLayer: RenderLayer?
) {
    // Background images become ImageLayer and foreground images become ForegroundImageLayer, both
    // keyed by the activity's graft cache key.
    images.forEachIndexed { index: Int, fileImage: ImageSource ->
        val layer =
            if (isBg) ImageLayer.createFromSource(
                activity,
                activity.getGraftCacheKey(),
                fileImage
            ) else
                ForegroundImageLayer.createFromSource(activity, activity.getGraftCacheKey(), fileImage)
        // With no render content there is no layer manager, so the built layer is dropped and
        // mainBg stays unchanged.
        val layerManager = activity.binding.blendView.renderContent
            ?.run { this.layerManager }
        if (layerManager != null) {
            // The first image takes the place of the current root layer, the rest are added on top
            mainBg.element = if (index == 0 && currentRootLayer != null) {
                // After the loop mainBg holds the result of the last replace or add. For three
                // images and a non-null root, index 0 replaces the root, 1 and 2 are added, and
                // index 2's result remains.
                layerManager.replaceLayer(currentRootLayer, layer, !isBg)
            } else {
                layerManager.addLayer(layer, true)
            }
        }
    }
}
