/*
 * Sets up the sticker section of the album classification list as a horizontal grid of two rows.
 * ImageBean items are drawn by StickerBinder through a BaseRecycleBinderAdapter that shares the
 * section's RecycledViewPool. The data source is either taken out of the pool's cache or created
 * by the pool. The item decoration trims spacing to match the grid's fill order. The bind and
 * recycle hooks are empty, and the "more" action goes to the OnStickerListener.
 */
package com.ralsato.album.adapter.classification.bean

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.album.R
import com.ralsato.album.adapter.classification.ItemDecoration
import com.ralsato.album.adapter.classification.RecycledViewPool
import com.ralsato.album.adapter.classification.binder.BaseRecycleBinderAdapter
import com.ralsato.album.adapter.classification.binder.StickerBinder
import com.ralsato.album.adapter.classification.dataSource.StickerDataSource
import com.ralsato.album.adapter.classification.listener.OnStickerListener
import com.ralsato.album.databinding.ItemAlbumClassificationBinding
import com.ralsato.material.bean.ImageBean
import kotlinx.coroutines.CoroutineScope

class StickerBean(
    private val listener: OnStickerListener,
    recycledViewPool: RecycledViewPool
) : AlbumClassificationBean(R.string.sticker_title, recycledViewPool = recycledViewPool) {

    override fun createAdapter(context: Context):BaseQuickAdapter<Any, *>{
        val adapter = BaseRecycleBinderAdapter(recycledViewPool)
        val binder = StickerBinder(listener)
        // Register the binder's view type in the shared pool before adding it
        adapter.map[adapter.recycledViewPool.registerViewType(binder.javaClass)] = adapter.map.size + 1
        adapter.addItemBinder(
            ImageBean::class.java,
            binder
        )
        return adapter
    }


    override fun obtainDataSource(context: Context) : StickerDataSource {
        val pool = recycledViewPool
        val source = pool.dataSourceMap[StickerDataSource::class.java]
        return if (source == null) {
            // The cast throws ClassCastException if the pool returns another type for this class
            // key.
            pool.createDataSource(StickerDataSource::class.java) as StickerDataSource
        } else {
            // Reuse a cached data source and take it out of the pool
            pool.dataSourceMap.remove(StickerDataSource::class.java)
            source as StickerDataSource
        }
    }


    /**
     * The height follows the content, so it grows with the two item rows instead of using a fixed
     * size like the template sections.
     */
    override fun getRecycleViewHeight(context: Context) : Int = ViewGroup.LayoutParams.WRAP_CONTENT


    override fun createItemDecoration(context: Context): RecyclerView.ItemDecoration {
        val decoration = ItemDecoration(
            1001, dp2px(context, 5f).toInt()
        )
        // Two-row horizontal grid: drop the outer spacing at the edges
        decoration.intercepting = { outRect, view, parent, state ->
            val position = parent.getChildAdapterPosition(view)
            if (position % 2 == 0) {
                outRect.top = 0
            } else {
                outRect.bottom = 0
            }
            var count = state.itemCount
            if (position == 0 || position == 1) outRect.left = 0
            if (count % 2 != 0) {
                if (position == count - 1) outRect.right = 0
            }else if (position == count - 1 || position == count - 2) outRect.right = 0
        }
        return decoration
    }


    override fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        // The two spans and horizontal orientation give the even/odd row layout that the
        // decoration relies on.
        return GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false)
    }

    override fun onRecycledHolder(
        holder: BaseDataBindingHolder<ItemAlbumClassificationBinding>,
        coroutineScope: CoroutineScope,
        binding: ItemAlbumClassificationBinding
    ) {

    }

    override fun onBindHolder(
        holder: BaseDataBindingHolder<ItemAlbumClassificationBinding>,
        coroutineScope: CoroutineScope,
        binding: ItemAlbumClassificationBinding
    ) {

    }

    override fun onMore() {
        // No category is passed, unlike template sections.
        listener.onMoreSticker()
    }
}
