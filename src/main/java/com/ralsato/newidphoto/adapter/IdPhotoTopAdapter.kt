/*
 * Shows the repository's head items, each with a title and an image. An item that already holds a
 * bitmap is shown at once; otherwise the bitmap is loaded in a main-thread coroutine. The image
 * view's tag holds the item it currently shows, so a load that finishes after the view was rebound
 * to another item is discarded.
 */
package com.ralsato.newidphoto.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.newidphoto.R
import com.ralsato.newidphoto.bean.HeadItem
import com.ralsato.newidphoto.databinding.ItemIdPhotoTopBinding
import com.ralsato.newidphoto.utils.IdPhotoMaterials
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class IdPhotoTopAdapter :
    BaseQuickAdapter<HeadItem, BaseDataBindingHolder<ItemIdPhotoTopBinding>>(R.layout.item_id_photo_top) {

    private val repository = IdPhotoMaterials.getInstance()

    init {
        setNewInstance(repository.getHeadItems())
    }

    override fun convert(holder: BaseDataBindingHolder<ItemIdPhotoTopBinding>, item: HeadItem) {
        holder.dataBinding?.run {
            titleText.setText(item.name)
            // Marks which item this view is bound to, checked when an asynchronous load completes.
            image.tag = item

            if (item.imageBitmap != null) {
                image.setImageBitmap(item.imageBitmap)
            } else {
                GlobalScope.launch(Dispatchers.Main) {
                    val bitmap = repository.loadHeadBitmap(item)
                    // Identity comparison: the load is dropped if the view was recycled for a
                    // different item or the repository was cleared.
                    if (repository.isCleared || image.tag !== item) return@launch

                    image.setImageBitmap(bitmap)
                }
            }

        }
    }
}
