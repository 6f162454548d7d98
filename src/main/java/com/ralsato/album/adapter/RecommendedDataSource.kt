/*
 * Loads background materials on the IO dispatcher and appends them to the bound adapter on the
 * main thread. Any exception is reported instead of being thrown.
 */
package com.ralsato.album.adapter

import analytics.Analytics
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.material.utils.MaterialListLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecommendedDataSource : ImageDataSource() {

    override fun bindDataSource(adapter: BaseQuickAdapter<Any, *>) {
        super.bindDataSource(adapter)
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val data = arrayListOf<Any>()
                val backgrounds = MaterialListLoader.getBackgrounds(0)
                // A null result adds nothing, but the adapter still gets a fresh list holding its
                // old items.
                backgrounds?.let {
                    data.addAll(it)
                }
                withContext(Dispatchers.Main){
                    // The new items go after the existing ones rather than replacing them.
                    adapter.setNewInstance(ArrayList(adapter.data).apply { addAll(data) })
                }
            } catch (e: Exception) {
                Analytics.reportException(e)
            }
        }
    }
}
