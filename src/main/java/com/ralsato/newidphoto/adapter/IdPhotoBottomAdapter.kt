/*
 * Binds each IDType from the list passed to the constructor into the item_id_photo_bottom layout
 * by setting its idType binding variable; that list becomes the base adapter's data.
 */
package com.ralsato.newidphoto.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.newidphoto.R
import com.ralsato.newidphoto.databinding.ItemIdPhotoBottomBinding
import com.ralsato.newidphoto.utils.IDType

class IdPhotoBottomAdapter(data: MutableList<IDType>) :
    BaseQuickAdapter<IDType, BaseDataBindingHolder<ItemIdPhotoBottomBinding>>(
        R.layout.item_id_photo_bottom, data
    ) {
    override fun convert(holder: BaseDataBindingHolder<ItemIdPhotoBottomBinding>, item: IDType) {
        holder.dataBinding?.apply {
            idType = item
        }
    }

}
