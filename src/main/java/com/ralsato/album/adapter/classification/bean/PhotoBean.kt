/*
 * Configures the photo section of the album classification list. Its header has fixed photo
 * labels, multiple choice as passed in and the system-album button on, and header taps are
 * forwarded to OnPhotoListener. Its data source is taken from the pool's cache or newly created,
 * with a camera entry when allowed. Its adapter renders that entry with a drawable binder and
 * images with a photo binder.
 */
package com.ralsato.album.adapter.classification.bean

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.album.R
import com.ralsato.album.adapter.classification.ItemDecoration
import com.ralsato.album.adapter.classification.RecycledViewPool
import com.ralsato.album.adapter.classification.binder.BaseRecycleBinderAdapter
import com.ralsato.album.adapter.classification.binder.DrawableBinder
import com.ralsato.album.adapter.classification.binder.PhotoBinder
import com.ralsato.album.adapter.classification.dataSource.DataSource
import com.ralsato.album.adapter.classification.dataSource.PhotoDataSource
import com.ralsato.album.adapter.classification.listener.OnPhotoListener
import com.ralsato.album.databinding.ItemAlbumClassificationBinding
import com.ralsato.material.bean.ImageBean

import kotlinx.coroutines.CoroutineScope

class PhotoBean(
    private val mediaType: Int,
    showMultipleChoice: Boolean,
    private val canOpenCamera: Boolean,
    private val listener: OnPhotoListener,
    recycledViewPool: RecycledViewPool
) : AlbumClassificationBean(
    R.string.album_photo,
    R.string.album_all_photo,
    showMultipleChoice,
    showSystemAlbum = true,
    recycledViewPool = recycledViewPool
) {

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

    /**
     * The three header callbacks only forward to the matching listener method.
     */
    override fun onMore() {
        listener.onMorePhoto()
    }

    override fun onMultipleChoice() {
        listener.onMultipleChoice()
    }

    override fun onSystemAlbum() {
        listener.onSystemAlbum()
    }

    /**
     * Because the cached source is taken out of the map, a second lookup of the same class creates
     * a new source unless something stores one again first.
     */
    override fun obtainDataSource(context: Context): PhotoDataSource {
        // Reuse a data source cached in the pool (taking it out), otherwise create a new one
        val cached = recycledViewPool.dataSourceMap[PhotoDataSource::class.java] as DataSource?
        val source = if (cached == null) {
            recycledViewPool.createDataSource(PhotoDataSource::class.java)
        } else {
            recycledViewPool.dataSourceMap.remove(PhotoDataSource::class.java)
            cached
        }
        if (canOpenCamera)
            // The camera entry is the drawable resource id, an Int, which the adapter routes to
            // DrawableBinder.
            source.addSpecialItem(R.drawable.ic_album_camera)
        return source as PhotoDataSource
    }

    /**
     * The key is the media type, so beans with different media types give different keys.
     */
    override fun getDataSourceKey(): Any = mediaType

    override fun createAdapter(context: Context): BaseQuickAdapter<Any, *> =
        BaseRecycleBinderAdapter(recycledViewPool).apply {
            // Each binder's view type is registered and indexed in the adapter's map before adding it
            val drawableBinder = DrawableBinder(SizeUtils.dp2px(34f)) { listener.onCamera() }
            // Indexes count from map.size + 1: on an empty map the drawable binder gets 1 and the
            // photo binder 2.
            map[recycledViewPool.registerViewType(drawableBinder.javaClass)] = map.size + 1
            // Items sit in a List<Any> as boxed values, so the binder is keyed on
            // java.lang.Integer rather than primitive int.
            addItemBinder(Int::class.javaObjectType, drawableBinder, null)
            val photoBinder = PhotoBinder(listener::onImage)
            map[recycledViewPool.registerViewType(photoBinder.javaClass)] = map.size + 1
            addItemBinder(ImageBean::class.java, photoBinder, null)
        }


    /**
     * The spacing is 5dp converted to pixels and truncated to an Int.
     */
    override fun createItemDecoration(context: Context): RecyclerView.ItemDecoration =
        ItemDecoration(1003, dp2px(context, 5f).toInt())
}
