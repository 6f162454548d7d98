package com.ralsato.album.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.common_ui.crop.SizeDataLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SizeDataSource : ImageDataSource() {
    override fun bindDataSource(adapter: BaseQuickAdapter<Any, *>) {
        super.bindDataSource(adapter)
        GlobalScope.launch {
            // Loads the sizes off the main thread. The current items are copied, merged and
            // handed to the adapter only on Main.
            val sizeList = SizeDataLoader.getVisibleSizes()
            withContext(Dispatchers.Main) {
                val list: MutableList<Any> = ArrayList(adapter.data)
                // A null result leaves just the copied items.
                if (sizeList != null) {
                    list.addAll(sizeList)
                }
                adapter.setNewInstance(list)
            }

        }
    }
}
