/*
 * Fills the adapter once, when empty, with the stickers listed under "Hot"; a null result adds
 * nothing beyond any special items.
 */
package com.ralsato.album.adapter.classification.dataSource

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.material.utils.MaterialListLoader

class StickerDataSource : DataSource() {

    override suspend fun bindDataSource(
        context: Context,
        adapter: BaseQuickAdapter<Any, *>,
        data: Any?,
    ) {
        // A filled adapter is left unchanged.
        if (adapter.itemCount > 0) return
        super.bindDataSource(context, adapter, data)

    }

    override suspend fun retrieveData(context: Context) {
        MaterialListLoader.getStickers("Hot")?.let { itemList.addAll(it) }
    }


}
