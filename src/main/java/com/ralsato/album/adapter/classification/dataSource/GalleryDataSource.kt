/*
 * Loads the backgrounds from material page 0 into the list once per empty adapter, and can also
 * wrap each image background as a grid gallery item for a caller-supplied block.
 */
package com.ralsato.album.adapter.classification.dataSource

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.album.adapter.classification.RecycledViewPool
import com.ralsato.album.adapter.classification.bean.GridGalleryBean
import com.ralsato.album.adapter.classification.listener.OnGalleryListener
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.MaterialListLoader

class GalleryDataSource : DataSource() {


    override suspend fun bindDataSource(
        context: Context,
        adapter: BaseQuickAdapter<Any, *>,
        data: Any?,
    ) {
        if (adapter.itemCount > 0) return
        super.bindDataSource(context, adapter, data)
    }

    inline fun forEachGalleryGridData(
        onGalleryListener: OnGalleryListener,
        recycledViewPool: RecycledViewPool,
        block: (GridGalleryBean) -> Unit
    ) {
        // Any exception stops the pass silently, so the block may have run for only part of the
        // backgrounds.
        try {
            // One view type from the pool is shared by every grid item made in this pass.
            val viewType = recycledViewPool.getViewType(GridGalleryBean::class.java)
            MaterialListLoader.getBackgrounds(0)?.forEach {
                if (it is ImageBean) {
                    block(GridGalleryBean(onGalleryListener, viewType, it))
                }
            }
        } catch (e: Exception) {
        }
    }

    override suspend fun retrieveData(context: Context) {
        MaterialListLoader.getBackgrounds(0)?.let { itemList.addAll(it) }
    }
}
