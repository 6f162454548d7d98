/*
 * Shows a horizontal list of template previews for one category, replacing the whole list each
 * time loadCategory is called. Construction loads category 0 first, so the list is filled before
 * any title is tapped. Each row loads its preview URL with Glide into a rounded image view and is
 * marked selected when its position matches the radio adapter's selected index.
 */
package com.ralsato.graft.controller.template

import android.graphics.drawable.Drawable

import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_base.RadioBaseQuickAdapter
import com.ralsato.common_ui.RadiusImageView
import com.ralsato.material.bean.TemplatesBean
import com.ralsato.material.utils.TemplateUtils
import com.ralsato.graft.R

/**
 * 模版图片适配器
 */
class TemplateImageAdapter : RadioBaseQuickAdapter<TemplatesBean.TemplateBean, BaseViewHolder>(R.layout.graft_item_template_img) {

    init {
        // Setting this to false replays ScaleIn each time a row appears again, not only the first
        // time it is shown.
        isAnimationFirstOnly = false
        setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn)
        loadCategory(0)
    }

    override fun convert(holder: BaseViewHolder, item: TemplatesBean.TemplateBean) {
        holder.getView<RadiusImageView>(R.id.riv_item_img).run {
            // Selection is compared against the holder's current layout position.
            isSelected = isSelectByIndex(holder.layoutPosition)
            // Previews are cached on disk with every strategy and fade in over a placeholder while
            // loading.
            Glide.with(this@TemplateImageAdapter.context)
                .load(TemplateUtils.getInstance().getPreviewUrl(item))
                .transition(GenericTransitionOptions<Drawable>().transition(android.R.anim.fade_in))
                .apply(
                    RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_placeholder)
                )
                .into(this)
        }
    }

    /**
     * setNewInstance swaps in the returned list as the adapter's data instead of adding to the
     * current items.
     */
    fun loadCategory(i: Int) {
        setNewInstance(TemplateUtils.getInstance().getTemplates(i))
    }

}
