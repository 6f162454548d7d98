/*
 * Loads one page of media files, asking for 20, as ImageBeans for an empty adapter. The page index
 * comes from data, defaulting to 1 when none or a non-Int is given; the page is refreshed, loaded,
 * and retried once if short.
 */
package com.ralsato.album.adapter.classification.dataSource

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.album.album.MediaService
import com.ralsato.album.album.PageKey
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageSource
import kotlinx.coroutines.delay

class PhotoDataSource : DataSource() {
    override suspend fun bindDataSource(
        context: Context,
        adapter: BaseQuickAdapter<Any, *>,
        data: Any?,
    ) {
        if (adapter.itemCount > 0) return
        super.bindDataSource(context, adapter, data)
    }

    override suspend fun retrieveData(context: Context) {
        retrieveData(context, 1)
    }

    override suspend fun retrieveData(context: Context, data: Any) {
        val index = data.conversion(1)
        val pageKey = PageKey(index, null)
        MediaService.loader.refreshPage(pageKey)
        var page = MediaService.loader.loadPage(pageKey, 20)

        // an incomplete first page that still has more items is loaded once more after a short wait
        if (page.list.size < 20 && page.hasNext) {
            delay(200)
            // The first page is released before the reload replaces it.
            page.release()
            page = MediaService.loader.loadPage(pageKey, 20)
        }
        val retList = page.list
        for (file in retList) {
            // Each file is wrapped with the SD image source.
            itemList.add(ImageBean(ImageSource.SD, file))
        }
    }
}
