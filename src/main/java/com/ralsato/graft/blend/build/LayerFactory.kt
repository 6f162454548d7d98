/*
 * Chooses the builder for a saved draft by exact match on its layerType string, and any type not
 * matched falls through to the foreground image builder.
 */
package com.ralsato.graft.blend.build

import android.content.Context
import com.ralsato.graft.blend.draft.GraftDraft

object LayerFactory {
    fun createLayer(context: Context, cacheName: String, draft: GraftDraft): LayerBuilder<*> {
        return when {
            draft.layerType == "BG_IMAGE_LAYER" || draft.layerType == "BG_PAINT_LAYER" -> {
                ImageLayer.createFromDraft(context, cacheName, draft)
            }
            draft.layerType == "FG_TEXT_LAYER" -> {
                TextLayer.createFromDraft(context, draft)
            }
            // Both default types go to the background builder, which takes its flag from the
            // draft.
            draft.layerType == "DEFAULT_FG_LAYER" || draft.layerType == "DEFAULT_BG_LAYER" -> {
                BackgroundLayer.createFromDraft(context, draft)
            }
            else -> {
                ForegroundImageLayer.createFromDraft(context, cacheName, draft)
            }
        }
    }
}
