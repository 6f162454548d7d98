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
            // Works on a copy of the current items so the list is built off the main thread. The
            // adapter receives the merged list only on Main.
            val list: MutableList<Any> = ArrayList(adapter.data)
            val sizeList = SizeDataLoader.getVisibleSizes()
            // A null result leaves just the copied items.
            if (sizeList != null) {
                list.addAll(sizeList)
            }
            withContext(Dispatchers.Main) { adapter.setNewInstance(list) }

        }
    }
}
