/*
 * Binds each media folder row through data binding and loads the folder's first file as its cover
 * with Glide.
 */
package com.ralsato.album.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.album.R
import com.ralsato.album.databinding.ItemAlbumFolderBinding
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.common_utils.album.entity.MediaFolder

class AlbumFolderAdapter(
    data: MutableList<MediaFolder>
) : BaseQuickAdapter<MediaFolder, BaseDataBindingHolder<ItemAlbumFolderBinding>>(
    R.layout.item_album_folder,
    data
) {
    override fun convert(holder: BaseDataBindingHolder<ItemAlbumFolderBinding>, item: MediaFolder) {
        try {
            holder.dataBinding?.apply {
                folder = item
                if (item.albumFiles.size > 0) {
                    val coverImage = coverImage
                    Glide.with(coverImage.context)
                        .load((item.albumFiles[0] as MediaFile).uri)
                        .placeholder(R.drawable.ic_placeholder)
                        .into(coverImage)
                } else {
                    // An empty folder clears any pending Glide load and the image, so a recycled
                    // row does not keep an earlier folder's cover.
                    Glide.with(coverImage.context).clear(coverImage)
                    coverImage.setImageDrawable(null)
                }
            }
        } catch (e: Exception) {
        }
    }

}
