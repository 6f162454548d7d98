/*
 * Loads the brush style list once at construction from an asset JSON file and shows it as a
 * single-choice list. Each row shows a marker for items flagged for color adjustment and a
 * selection state from the adapter. Its thumbnail is loaded with Glide from an asset URL, whose
 * form depends on whether the item's classType matches GraffitiBrush.
 */
package com.ralsato.graft.controller.graffiti

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ResourceUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_base.RadioBaseQuickAdapter
import com.ralsato.common_ui.RadiusImageView
import com.ralsato.common_utils.album.utils.AlbumUtils
import com.ralsato.graft.R
import com.ralsato.graft.blend.bean.GraffitisBean
import app.brush.BrushBase
import app.brush.GraffitiBrush

class GraffitiStyleAdapter :
    RadioBaseQuickAdapter<GraffitisBean.GraffitiBean, BaseViewHolder>(R.layout.graft_item_graffiti_style) {
    init {
        canRepeatClick = true
        // Parsing runs synchronously in the constructor, so building this adapter reads the asset
        // on the calling thread.
        val graffiti =
            GsonUtils.fromJson(ResourceUtils.readAssets2String("j/s/GraffitiPenMaterials.json"), GraffitisBean::class.java)
        setNewInstance(graffiti.getGraffitiList())
    }

    override fun convert(holder: BaseViewHolder, item: GraffitisBean.GraffitiBean) {
        holder.setVisible(R.id.item_tag, item.isColorAdjustment)
        val imageView: RadiusImageView = holder.getView(R.id.riv_item_img)
        imageView.isSelected = isSelectByIndex(holder.layoutPosition)
         // For GraffitiBrush items, the thumbnail is the "thumbnail" file inside the
         // "graffiti/<id>" folder. For all other items, it is the file named by the item id
         // directly under "graffiti".
         if (BrushBase.matchesType(GraffitiBrush::class.java, item.classType)) {
            Glide.with(imageView)
                .load(AlbumUtils.getAssetUrl("graffiti/${item.id}", "thumbnail"))
                .into(imageView)
        } else {
             Glide.with(imageView)
                .load(
                    AlbumUtils.getAssetUrl(
                        "graffiti",
                        item.id
                    )
                )
                .into(imageView)
        }
    }
}
