/*
 * Builds a background layer delegate sized to the view, taking its background flag either from a
 * saved draft or from a flag passed to the factory. The companion factory chooses which private
 * constructor fills which field, and prepareLayout reads the draft first, falling back to the flag
 * when there is no draft.
 */
package com.ralsato.graft.blend.build

import android.content.Context
import android.graphics.Point
import com.ralsato.graft.blend.delegate.DelegateBackgroundLayer
import com.ralsato.graft.blend.draft.GraftDraft

class BackgroundLayer : LayerBuilder<DelegateBackgroundLayer> {
    /**
     * Defaults to true; only the flag constructor changes it, and prepareLayout reads it only when
     * no draft is set.
     */
    private var background = true
    private var draft:GraftDraft? = null

    private constructor(context: Context, draft: GraftDraft) : super(context){
        this.draft = draft
    }

    private constructor(context: Context, background: Boolean) : super(context){
        this.background = background
    }

    /**
     * A draft also renames the layer with its layerType, while the flag path leaves the title as
     * it was.
     */
    override fun prepareLayout(viewWH: Point) {
        draft?.let {
            this.secondaryLayer = DelegateBackgroundLayer(context, viewWH, it.isBackground)
            withTitle(it.layerType)
        } ?: run {
            this.secondaryLayer = DelegateBackgroundLayer(context, viewWH, background)
        }
    }

    override fun updateLayout(viewWH: Point) {

    }


    companion object BackgroundLayerFactory {
        fun createFromDraft(context: Context, graftDraft: GraftDraft): BackgroundLayer {
            return BackgroundLayer(context, graftDraft)
        }

        fun createBackground(context: Context, background: Boolean): BackgroundLayer {
            return BackgroundLayer(context, background)
        }
    }
}
