/*
 * Fills a color list once per empty adapter from one of two sources of color resource IDs, picked
 * by a Boolean flag; no data or a non-Boolean value picks the palette range.
 */
package com.ralsato.album.adapter.classification.dataSource

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.album.R
import com.ralsato.common_utils.BaseApp

class ColorDataSource : DataSource() {

    override suspend fun bindDataSource(
        context: Context,
        adapter: BaseQuickAdapter<Any, *>,
        data: Any?,
    ) {
        // A non-empty adapter is left untouched, so rebinding adds no duplicates.
        if (adapter.itemCount > 0) return
        super.bindDataSource(context, adapter, data)
    }

    override suspend fun retrieveData(context: Context) {
        retrieveData(context, false)
    }

    override suspend fun retrieveData(context: Context, data: Any) {
        if (data.conversion(false)) {
            BaseApp.getContext().resources.obtainTypedArray(R.array.all_colors).apply {
                for (position in 0 until length()) {
                    // Entries without a resource fall back to transparent.
                    itemList.add(getResourceId(position, R.color.transparent))
                }
            }.recycle()
        } else {
            for (remoteColor in R.color.palette_00..R.color.palette_23) {
                itemList.add(remoteColor)
            }
        }

    }

}
