/*
 * Builds the solid-colour category of the album classification list on top of
 * AlbumClassificationBean and a shared RecycledViewPool. Its adapter holds two kinds of rows: an
 * ImageTitleItem "custom" entry that calls listener.onCustomizeColor, and boxed Int resource ids
 * that reach listener.onImage as ImageSource.RES ImageBeans. obtainDataSource takes the
 * ColorDataSource out of the pool, or creates one, and adds the custom entry to it on both paths.
 * onMore makes the pool's view at index 0 recyclable before handing off to onMoreColor.
 */
package com.ralsato.album.adapter.classification.bean

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.album.R
import com.ralsato.album.adapter.classification.ItemDecoration
import com.ralsato.album.adapter.classification.RecycledViewPool
import com.ralsato.album.adapter.classification.binder.BaseRecycleBinderAdapter
import com.ralsato.album.adapter.classification.binder.ColorBinder
import com.ralsato.album.adapter.classification.binder.ImageTitleBinder
import com.ralsato.album.adapter.classification.binder.ImageTitleItem
import com.ralsato.album.adapter.classification.dataSource.ColorDataSource
import com.ralsato.album.adapter.classification.listener.OnColorListener
import com.ralsato.album.databinding.ItemAlbumClassificationBinding
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageSource
import kotlinx.coroutines.CoroutineScope

class ColorBean(
    private val listener: OnColorListener, recycledViewPool: RecycledViewPool
) : AlbumClassificationBean(R.string.album_solid_color, recycledViewPool = recycledViewPool) {

    override fun getDataSourceKey(): Any = false

    /**
     * Built lazily on the first getSpecialItem call and kept for this bean's lifetime, so contexts
     * passed on later calls do not change it.
     */
    private var specialItem: Any? = null
    private fun getSpecialItem(context: Context): Any? {
        if (specialItem != null) {
            return specialItem
        }
        // The title size is 12sp converted to pixels for the given context, and the tint is
        // resolved from the black_alpha_26 colour resource.
        specialItem = ImageTitleItem(
            R.drawable.ic_custom_color,
            R.string.label_custom,
            sp2px(context, 12f),
            ContextCompat.getColor(context, R.color.black_alpha_26)
        )
        return specialItem
    }

    /**
     * Each call builds a new adapter and registers the binders in a fixed order. If map starts
     * empty, the ImageTitleBinder entry gets value 1 and the ColorBinder entry gets value 2.
     */
    override fun createAdapter(context: Context): BaseQuickAdapter<Any, *> = BaseRecycleBinderAdapter(recycledViewPool).apply {
        val imageTitleBinder = ImageTitleBinder(listener::onCustomizeColor)
        // register the binder's view type with the shared pool
        map[recycledViewPool.registerViewType(imageTitleBinder.javaClass)] = map.size + 1
        addItemBinder(ImageTitleItem::class.java, imageTitleBinder, null)
        // The lambda receives the colour's resource id and wraps it in an ImageBean of type RES.
        val colorBinder = ColorBinder(false) {
            listener.onImage(ImageBean(ImageSource.RES, resId = it))
        }
        map[recycledViewPool.registerViewType(colorBinder.javaClass)] = map.size + 1
        // Items in a List<Any> are boxed java.lang.Integer. Int::class.java would give the
        // primitive int class, which no list item matches.
        addItemBinder(Int::class.javaObjectType, colorBinder, null)
    }

    /**
     * Colour rows need no extra work on the outer holder, so both bind and recycle are empty.
     */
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

    override fun obtainDataSource(context: Context): ColorDataSource {
        val pool = recycledViewPool
        // After getSpecialItem runs, specialItem is non-null, so this list always holds exactly
        // the one custom entry.
        val specialItems = listOfNotNull(getSpecialItem(context))
        val source = pool.dataSourceMap[ColorDataSource::class.java]
        // reuse a cached data source if present, otherwise create a new one
        return if (source == null) {
            val created = pool.createDataSource(ColorDataSource::class.java)
            for (item in specialItems) {
                created.addSpecialItem(item)
            }
            created as ColorDataSource
        } else {
            // Removing the cached source hands it to this caller alone. A later call finds no
            // cached source and creates a fresh one.
            pool.dataSourceMap.remove(ColorDataSource::class.java)
            for (item in specialItems) {
                source.addSpecialItem(item)
            }
            source as ColorDataSource
        }
    }

    /**
     * The 5dp spacing is truncated to whole pixels; at density 2.75 this gives 13.75, which
     * becomes 13.
     */
    override fun createItemDecoration(context: Context): RecyclerView.ItemDecoration =
        ItemDecoration(1003, dp2px(context, 5f).toInt())

    override fun onMore() {
        // When the pool has no view at index 0, the safe call skips this step and only the
        // listener is notified.
        recycledViewPool.getRecycledView(0)?.setIsRecyclable(true)
        listener.onMoreColor()
    }

    override fun initRecycleView(
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<Any, *>,
        layoutManager: RecyclerView.LayoutManager,
        decoration: RecyclerView.ItemDecoration?
    ) {
        super.initRecycleView(recyclerView, adapter, layoutManager, decoration)
    }
}
