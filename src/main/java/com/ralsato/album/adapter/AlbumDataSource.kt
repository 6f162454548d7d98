/*
 * Loads one page of device media of the given type in a background coroutine. It hands the adapter
 * its special items followed by one SD-sourced ImageBean per file. Failures are printed and
 * reported to Analytics rather than passed to the caller.
 */
package com.ralsato.album.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.album.album.MediaService
import com.ralsato.album.album.PageKey
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageSource
import analytics.Analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 图片相册的数据源
 */
class AlbumDataSource(private var mediaType: Int) :
    ImageDataSource() {

    override fun bindDataSource(adapter: BaseQuickAdapter<Any, *>) {
        GlobalScope.launch {
            try {
                val pageKey = PageKey(mediaType, null)
                //刷新
                MediaService.loader.refreshPage(pageKey)
                //加载数据
                var page = MediaService.loader.loadPage(pageKey, 20)
                //如果小于20条并且hasNext,再次加载数据
                if (page.list.size < 20 && page.hasNext) {
                    // A short page that still has more is retried once after 200 ms. The first
                    // page is released and replaced, not merged, so if the first try returns 12
                    // items, only the second try's items are shown.
                    delay(200)
                    page.release()
                    page = MediaService.loader.loadPage(pageKey, 20)
                }
                //添加到内存集合中
                val items = mutableListOf<Any>()
                specialItemList?.run {
                    items.addAll(this)
                }
                page.list.forEach {
                    items.add(ImageBean(ImageSource.SD, it))
                }
                withContext(Dispatchers.Main) {
                    // The adapter is replaced on the main thread because it drives views.
                    adapter.setNewInstance(items)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Analytics 上报异常
                Analytics.reportException(e)
            }
        }
    }
}
