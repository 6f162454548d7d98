/*
 * Binds each ImageBean into an item_material_list cell: the VIP badge follows the net image's
 * isPay flag, and Glide loads the thumbnail from a URL built out of the net image fields.
 */
package com.ralsato.album.adapter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.album.R
import com.ralsato.material.bean.ImageBean

class MaterialBodyAdapter(context: Context) : BaseQuickAdapter<ImageBean, BaseViewHolder>(R.layout.item_material_list,null){

    override fun convert(holder: BaseViewHolder, item: ImageBean) {
       val netImageBean = item.netImageBean
        netImageBean?.let {
            holder.setVisible(R.id.iv_vip, it.isPay)
        }
        val imageView = holder.getView<ImageView>(R.id.iv_item_img)
        var url: String? = null
        item.netImageBean?.let {
            // The URL stays null when netImageBean is null, and that null is passed to Glide as it
            // is.
            url = it.baseUri + it.smallJoin + it.smallName
        }
        Glide.with(context)
            .load(url)
            .into(imageView)
    }
}
