/*
 * Builds the gallery category of the album classification list. Its adapter has a single
 * GalleryBinder that renders ImageBean items and reports events to the listener. The data source
 * is taken out of the shared pool's cache or created new, and unlike the colour category no
 * special items are added to it. The row uses a 5dp item spacing and a fixed 107dp height, and
 * "more" is forwarded straight to onMoreGallery.
 */
package com.ralsato.album.adapter.classification.bean

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.album.R
import com.ralsato.album.adapter.classification.ItemDecoration
import com.ralsato.album.adapter.classification.RecycledViewPool
import com.ralsato.album.adapter.classification.binder.BaseRecycleBinderAdapter
import com.ralsato.album.adapter.classification.binder.GalleryBinder
import com.ralsato.album.adapter.classification.dataSource.GalleryDataSource
import com.ralsato.album.adapter.classification.listener.OnGalleryListener
import com.ralsato.album.databinding.ItemAlbumClassificationBinding
import com.ralsato.material.bean.ImageBean
import kotlinx.coroutines.CoroutineScope
import kotlin.math.roundToInt

class GalleryBean(
    private val listener: OnGalleryListener, recycledViewPool: RecycledViewPool
) : AlbumClassificationBean(R.string.album_gallery, recycledViewPool = recycledViewPool) {

    /**
     * Every call creates a new adapter and registers the binder's view type again. ImageBean is
     * the only item class bound, so any other item type in the list has no binder.
     */
    override fun createAdapter(context: Context): BaseQuickAdapter<Any, *> {
        return BaseRecycleBinderAdapter(recycledViewPool).apply {
            val galleryBinder = GalleryBinder(listener)
            // register the binder's view type with the shared pool
            map[recycledViewPool.registerViewType(galleryBinder.javaClass)] = map.size + 1
            addItemBinder(ImageBean::class.java, galleryBinder, null)
        }
    }

    /**
     * The outer row needs no per-holder setup or cleanup here, so both hooks are empty.
     */
    override fun onBindHolder(
        holder: BaseDataBindingHolder<ItemAlbumClassificationBinding>,
        coroutineScope: CoroutineScope,
        binding: ItemAlbumClassificationBinding,
    ) {
    }

    override fun onRecycledHolder(
        holder: BaseDataBindingHolder<ItemAlbumClassificationBinding>,
        coroutineScope: CoroutineScope,
        binding: ItemAlbumClassificationBinding,
    ) {

    }

    /**
     * Taking the cached source out of dataSourceMap means it cannot be shared between two
     * adapters. A second call without a return to the map creates a new GalleryDataSource.
     */
    override fun obtainDataSource(context: Context): GalleryDataSource {
        val pool = recycledViewPool
        val source = pool.dataSourceMap[GalleryDataSource::class.java]
        // reuse a cached data source if present, otherwise create a new one
        return if (source == null) {
            pool.createDataSource(GalleryDataSource::class.java) as GalleryDataSource
        } else {
            pool.dataSourceMap.remove(GalleryDataSource::class.java)
            source as GalleryDataSource
        }
    }

    override fun createItemDecoration(context: Context): RecyclerView.ItemDecoration =
        ItemDecoration(1003, dp2px(context, 5f).toInt())

    /**
     * Unlike the colour category, the pool's views are not touched here.
     */
    override fun onMore() {
        listener.onMoreGallery()
    }

    /**
     * The height is rounded to the nearest pixel; at density 2.75, 294.25 becomes 294.
     */
    override fun getRecycleViewHeight(context: Context) = dp2px(context, 107f).roundToInt()
}
