/*
 * Fills the adapter once, when empty, with the visible sizes from SizeDataLoader; a null result
 * leaves only any special items.
 */
package com.ralsato.album.adapter.classification.dataSource

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.common_ui.crop.SizeDataLoader

class SizeDataSource : DataSource() {

    override suspend fun bindDataSource(
        context: Context,
        adapter: BaseQuickAdapter<Any, *>,
        data: Any?,
    ) {
        // Rebinding a filled adapter does nothing.
        if (adapter.itemCount > 0) return
        super.bindDataSource(context, adapter, data)
    }

    override suspend fun retrieveData(context: Context) {
        SizeDataLoader.getVisibleSizes()?.let { itemList.addAll(it) }
    }

}
