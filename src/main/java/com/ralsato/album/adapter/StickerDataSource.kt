/*
 * Appends the "Hot" stickers to the items that the base data source has already put in the
 * adapter. Loading runs in a GlobalScope coroutine on the default dispatcher, and the merge and
 * setNewInstance run on Main. Any exception from either step is reported to Analytics instead of
 * propagating.
 */
package com.ralsato.album.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.material.utils.MaterialListLoader
import analytics.Analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StickerDataSource : ImageDataSource() {
    override fun bindDataSource(adapter: BaseQuickAdapter<Any, *>) {
        super.bindDataSource(adapter)

        GlobalScope.launch {
            try {
                val stickers = MaterialListLoader.loadStickers("Hot", true)
                withContext(Dispatchers.Main) {
                    // The current items come first and the stickers follow. A null result still
                    // resets the adapter with the unchanged copy.
                    val list: MutableList<Any> = ArrayList(adapter.data)
                    if (stickers != null) {
                        list.addAll(stickers)
                    }
                    adapter.setNewInstance(list)
                }
            } catch (e: Exception) {
                Analytics.reportException(e)
            }
        }
    }
}
