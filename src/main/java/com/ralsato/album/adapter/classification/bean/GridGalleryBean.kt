/*
 * One square grid cell showing a single ImageBean, with its view type supplied by the caller.
 * Binding loads the image's small URI through Glide and sets a click handler. Recycling clears
 * both the Glide request and the click handler, so a reused view does not keep the old image or
 * fire the old click. Each cell spans a single column.
 */
package com.ralsato.album.adapter.classification.bean

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.album.R
import com.ralsato.album.adapter.classification.AlbumMultiItemEntity
import com.ralsato.album.adapter.classification.binder.GalleryBinder
import com.ralsato.album.adapter.classification.listener.OnGalleryListener
import com.ralsato.album.databinding.ItemSquareImageviewBinding
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.getSmallUri
import kotlinx.coroutines.CoroutineScope

class GridGalleryBean(
    private val listener: OnGalleryListener,
    override val itemType: Int,
    private val data: ImageBean,
) : AlbumMultiItemEntity<ItemSquareImageviewBinding> {

    override fun onRecycledHolder(
        holder: BaseDataBindingHolder<ItemSquareImageviewBinding>,
        coroutineScope: CoroutineScope,
    ) {
        // Without this step, a pending load for the previous item could still finish into a view
        // that has been reused for another item.
        holder.dataBinding?.also { binding ->
            Glide.with(binding.squareImage).clear(binding.squareImage)
            binding.squareImage.setOnClickListener(null)
        }
    }

    override fun onBindHolder(
        holder: BaseDataBindingHolder<ItemSquareImageviewBinding>,
        coroutineScope: CoroutineScope,
    ) {
        // When dataBinding is null, neither the image nor the click handler is set.
        holder.dataBinding?.also { binding ->
            Glide.with(binding.squareImage)
                .load(data.netImageBean?.getSmallUri())
                .diskCacheStrategy(DiskCacheStrategy.ALL) // 磁盘缓存策略，指定对图片进行全尺寸磁盘缓存
                .placeholder(R.drawable.ic_placeholder) // 占位符
                .into(binding.squareImage)
            binding.squareImage.setOnClickListener {
                // With no netImageBean, the click does nothing. A local file that exists is
                // reported as the image itself. Otherwise the owner is looked up and reported only
                // if one is found.
                data.netImageBean?.also {
                    if (it.getFile().exists()) {
                        listener.onImage(data)
                    } else {
                        GalleryBinder.getImageBeanOwner(data)?.also { listener.onImageOwner(it) }
                    }
                }
            }
        }
    }

    /**
     * The result ignores screenSize, so every cell takes exactly one span.
     */
    override fun getSpanSize(screenSize: Int): Int {
        return 1
    }

}
