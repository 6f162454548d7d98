/*
 * Binds each mask material to a rounded image and loads its preview_image through Glide. A
 * placeholder shows until the load finishes.
 */
package com.ralsato.graft.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_base.RadioBaseQuickAdapter
import com.ralsato.common_ui.RadiusImageView
import com.ralsato.graft.R
import com.ralsato.material.bean.MaskMaterialBean

class MaskContentAdapter : RadioBaseQuickAdapter<MaskMaterialBean, BaseViewHolder>(R.layout.graft_item_mask) {
    override fun convert(holder: BaseViewHolder, item: MaskMaterialBean) {
        holder.getView<RadiusImageView>(R.id.riv_item_img)
            .run {
                // The load is tied to the adapter's context, so it follows that context's
                // lifecycle. Loading into a recycled view replaces any earlier request made for
                // it.
                Glide
                    .with(this@MaskContentAdapter.context)
                    .load(item.preview_image)
                    .placeholder(R.drawable.ic_placeholder)
                    .into(this)
            }
    }
}
