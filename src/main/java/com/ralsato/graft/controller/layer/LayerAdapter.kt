/*
 * Binds RenderLayer items to rows that show a title and a thumbnail or text, chosen by the layer's
 * type string. The adapter also supplies a draggable module that vetoes some reorderings. Dragging
 * is allowed only where the type rules pass; otherwise the base module's move is skipped. Titles
 * and images both come from the same type strings, so a new layer type needs a branch in each
 * place.
 */
package com.ralsato.graft.controller.layer

import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseDraggableModule
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.common_base.RadioBaseQuickAdapter
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.delegate.BackgroundLayer
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.TextDelegate
import com.ralsato.graft.databinding.GraftItemLayerBinding

class LayerAdapter :
    RadioBaseQuickAdapter<RenderLayer, BaseDataBindingHolder<GraftItemLayerBinding>>(R.layout.graft_item_layer, null),
    DraggableModule {

    /**
     * Setting this to false lets item animations play each time a row appears, not only the first
     * time.
     */
    init {
        isAnimationFirstOnly = false
    }


    /**
     * Picks what to show from the layer type; types with no branch get their image cleared.
     */
    override fun convert(holder: BaseDataBindingHolder<GraftItemLayerBinding>, item: RenderLayer) {
        try {
            holder.dataBinding?.apply {

                layer = item
                aftvLayerTitle.setText(getLayerTitleRes(item))
                // Holders are reused, so the text is reset before a non-text layer could show a
                // previous row's string.
                tvTextLayer.text = ""

                when (item.getLayerType()) {

                    "FG_TEXT_LAYER" -> {
                        val delegate = item.getDelegateOfType(TextDelegate::class.java)
                        tvTextLayer.text = delegate?.srcRender as String?
                    }

                    "DEFAULT_FG_LAYER", "DEFAULT_BG_LAYER" -> {
                        val delegate = item.getDelegateOfType(BackgroundLayer::class.java)
                        // With no BackgroundLayer delegate, binding stops here and the image view
                        // is not changed.
                        if (delegate == null) return
                        rivItemImg.setImageDrawable(delegate.createSrcRender() as Drawable?)
                    }

                    "BG_IMAGE_LAYER", "BG_PAINT_LAYER", "FG_IMAGE_LAYER", "FG_PAINT_LAYER" -> {
                        val delegate = item.getDelegateOfType(BitmapLayerDelegate::class.java)
                        delegate?.let {
                            rivItemImg.setImageBitmap(it.srcRender)
                        }
                    }
                    else -> {
                        rivItemImg.setImageDrawable(null)
                    }
                }
            }
        } catch (e: Exception) {
            //ignore
        }
    }

    /**
     * Returns a module whose drag step checks both positions before letting the base class swap
     * them.
     */
    override fun addDraggableModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseDraggableModule {
        return object : BaseDraggableModule(this@LayerAdapter) {
            override fun onItemDragMoving(source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) {
                val from = getViewHolderPosition(source)
                val to = getViewHolderPosition(target)
                // The default foreground layer can't be moved, and nothing can be dropped onto
                // either default layer.
                if (getItem(from).getLayerType() == "DEFAULT_FG_LAYER"
                    || getItem(to).getLayerType() == "DEFAULT_FG_LAYER" ||
                    getItem(to).getLayerType() == "DEFAULT_BG_LAYER"
                )
                    return
                // Text layers stay out of the background group; for example, dragging an
                // FG_TEXT_LAYER onto a BG_PAINT_LAYER returns early and leaves the list as it was.
                if (getItem(from).getLayerType() == "FG_TEXT_LAYER" &&
                    (getItem(to).getLayerType() == "DEFAULT_BG_LAYER" || getItem(to).getLayerType() == "BG_IMAGE_LAYER"
                            || getItem(to).getLayerType() == "BG_PAINT_LAYER")
                )
                    return
                super.onItemDragMoving(source, target)
            }
        }
    }


    /**
     * All three background types share one title; an unknown type gets R.string.empty_str.
     */
    fun getLayerTitleRes(item: RenderLayer): Int {
        return when (item.getLayerType()) {
            "BG_IMAGE_LAYER", "BG_PAINT_LAYER", "DEFAULT_BG_LAYER" -> R.string.graft_layer_bg
            "FG_IMAGE_LAYER" -> R.string.graft_layer_fg_image
            "FG_PAINT_LAYER" -> R.string.graft_layer_fg_graffiti
            "FG_TEXT_LAYER" -> R.string.graft_layer_fg_text
            else -> R.string.empty_str
        }
    }

}
