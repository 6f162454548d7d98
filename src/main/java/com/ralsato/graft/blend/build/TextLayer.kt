/*
 * Builds a TextDelegate from plain text, an existing delegate or a saved draft, and then places
 * it. prepareLayout creates the delegate from the draft first, then from a copy of the given
 * delegate, then from the text. updateLayout restores a draft's transform and props, or otherwise
 * centers the layer until a position is set. The draft constructor passes the draft's text as the
 * cache name, and the delegate constructor passes an empty one.
 */
package com.ralsato.graft.blend.build

import android.content.Context
import android.graphics.Point
import android.text.TextUtils
import com.ralsato.common_utils.LogHelper
import com.ralsato.graft.blend.LayerActions
import com.ralsato.graft.blend.delegate.TextDelegate
import com.ralsato.graft.blend.draft.GraftDraft
import com.ralsato.graft.blend.getTranslation

class TextLayer : LayerBuilder<TextDelegate> {
    private var text: String = ""
    var draft: GraftDraft? = null

    constructor(context: Context, cacheName: String, text: String) : super(context, cacheName) {
        this.text = text
        withTitle("FG_TEXT_LAYER")
    }

    constructor(delegate: TextDelegate) : super(delegate.context, "") {
        this.primaryLayer = delegate
    }

    constructor(context: Context, graftDraft: GraftDraft) : super(context, graftDraft.text) {
        this.draft = graftDraft
    }

    /**
     * For drafts, an explicit matrix wins over the saved scale, translation and rotation. Props
     * are then restored again over what prepareLayout set, and centering is skipped.
     */
    override fun updateLayout(viewWH: Point) {
        if (draft != null) {
            val layerDelegate = secondaryLayer
            if (layerDelegate != null) {
                if (matrix!=null){
                    layerDelegate.withInitMatrix(matrix!!)
                }else{
                    layerDelegate.setTransform(
                        draft!!.scale,
                        draft!!.transformX,
                        draft!!.transformY,
                        draft!!.rotate
                    )
                }

                LayerActions.draftBinder.restoreLayerProps(draft!!, layerDelegate)
                LayerActions.draftBinder.restoreTextProps(draft!!, layerDelegate)
                return
            }
        }
        LogHelper.logTest("isCalculation--:" + positionSet + "---")
        // Example: a 1080x1920 view and a 200x100 text give offsets 440 and 910, applied at scale
        // 1 with no rotation.
        if (!positionSet) {
            this.secondaryLayer?.let {
                LogHelper.logTest("----isCalculation  " + it.layerMatrix.getTranslation() + "---")
               offsetX = viewWH.x / 2f - it.width2 / 2f
                offsetY = viewWH.y / 2f - it.height2 / 2f
                it.setTransform(1f, offsetX, offsetY, 0f)
            }
        }
    }

    override fun prepareLayout(viewWH: Point) {
        if (TextUtils.isEmpty(title)) {
            withTitle("FG_TEXT_LAYER")
        }
        var layerDelegate: TextDelegate? = null

        if (this.draft != null) {

            layerDelegate = TextDelegate(context, viewWH, draft!!.text)
            LayerActions.draftBinder.restoreLayerProps(draft!!, layerDelegate!!)
            LayerActions.draftBinder.restoreTextProps(draft!!, layerDelegate!!)
        }

        // A copy of the given delegate is used only without a draft, and the plain text only when
        // neither exists; text is an empty string unless the text constructor set it.
        if (layerDelegate == null) {
            primaryLayer?.let {
                layerDelegate = TextDelegate(it)
            }

            if (layerDelegate == null) {
                layerDelegate = TextDelegate(context, viewWH, text)
            }
        }

        this.secondaryLayer = layerDelegate
    }

    companion object TextLayerFactory {
        fun createFromDraft(context: Context, graftDraft: GraftDraft): TextLayer {
            return TextLayer(context, graftDraft)
        }

        fun createFromText(context: Context, cacheName: String, text: String): TextLayer {
            return TextLayer(context, cacheName, text)
        }

        fun createFromDelegate(delegate: TextDelegate): TextLayer {
            return TextLayer(delegate)
        }
    }
}
