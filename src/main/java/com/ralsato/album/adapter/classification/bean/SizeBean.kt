/*
 * Configures the size-ratio section: a header without the more button, and a list of SizeData
 * items rendered by SizeBinder, whose events go to OnSizeListener. Each time its data source is
 * obtained, from the pool's cache or newly created, a free-ratio entry is added as the special
 * item. That entry is built once and kept for the life of the bean.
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
import com.ralsato.album.adapter.classification.binder.SizeBinder
import com.ralsato.album.adapter.classification.dataSource.DataSource
import com.ralsato.album.adapter.classification.dataSource.SizeDataSource
import com.ralsato.album.adapter.classification.listener.OnSizeListener
import com.ralsato.album.databinding.ItemAlbumClassificationBinding
import com.ralsato.common_ui.crop.SizeData

import kotlinx.coroutines.CoroutineScope

class SizeBean(
    private val listener: OnSizeListener,
    recycledViewPool: RecycledViewPool
) : AlbumClassificationBean(
    R.string.album_size_ratio,
    -1,
    recycledViewPool = recycledViewPool
) {

    /**
     * Null until first use; after that, every obtainDataSource call on this bean adds the same
     * SizeData object.
     */
    private var specialItem: Any? = null

    private fun getSpecialItem(context: Context): Any {
        if (specialItem != null)
            return specialItem!!

        // Marked free with a 1:1 width and height. It is a SizeData like the regular entries, so
        // it goes through the same binder.
        specialItem = SizeData().apply {
            isFree = true
            width = 1
            height = 1
        }

        return specialItem!!
    }

    override fun onBindHolder(
        holder: BaseDataBindingHolder<ItemAlbumClassificationBinding>,
        coroutineScope: CoroutineScope,
        binding: ItemAlbumClassificationBinding
    ) {
    }

    override fun onRecycledHolder(
        holder: BaseDataBindingHolder<ItemAlbumClassificationBinding>,
        coroutineScope: CoroutineScope,
        binding: ItemAlbumClassificationBinding
    ) {
    }

    override fun obtainDataSource(context: Context): SizeDataSource {
        val item = getSpecialItem(context)
        // Reuse a data source cached in the pool (taking it out), otherwise create a new one
        val cached = recycledViewPool.dataSourceMap[SizeDataSource::class.java] as DataSource?
        val source = if (cached == null) {
            recycledViewPool.createDataSource(SizeDataSource::class.java)
        } else {
            recycledViewPool.dataSourceMap.remove(SizeDataSource::class.java)
            cached
        }
        // Added on both the cached and the new path, unlike PhotoBean's camera entry, which
        // depends on a flag.
        source.addSpecialItem(item)
        return source as SizeDataSource
    }

    override fun createAdapter(context: Context): BaseQuickAdapter<Any, *> =
        BaseRecycleBinderAdapter(recycledViewPool).apply {
            // The binder's view type is registered and indexed in the adapter's map before adding it
            val sizeBinder = SizeBinder(listener = listener)
            // With only one binder, an empty map gives SizeBinder index 1.
            map[recycledViewPool.registerViewType(sizeBinder.javaClass)] = map.size + 1
            addItemBinder(SizeData::class.java, sizeBinder, null)
        }


    /**
     * Same spacing as the photo section: 5dp in pixels, truncated.
     */
    override fun createItemDecoration(context: Context): RecyclerView.ItemDecoration =
        ItemDecoration(1003, dp2px(context, 5f).toInt())
}
