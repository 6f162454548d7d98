/*
 * Builds colour swatch items in a coroutine and appends them to the bound adapter. Each swatch
 * becomes an ImageBean with source RES that carries a colour resource id. When isAll is set, the
 * ids come from the all_colors typed array; otherwise every id in the palette_00 to palette_23
 * range is used. The new items go after the adapter's existing data on the main thread, and any
 * exception is reported instead of thrown.
 */
package com.ralsato.album.adapter

import analytics.Analytics
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.album.R
import com.ralsato.common_utils.BaseApp
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PaletteDataSource(private val isAll: Boolean) : ImageDataSource() {

    /**
     * The no-argument form uses the palette range, not the full colour array.
     */
    constructor() : this(false)

    override fun bindDataSource(adapter: BaseQuickAdapter<Any, *>) {
        super.bindDataSource(adapter)
        // With no dispatcher given, the work runs on Dispatchers.Default.
        GlobalScope.launch {
            try {
                val data = arrayListOf<Any>()
                if (isAll) {
                    val array = BaseApp.getContext().resources.obtainTypedArray(R.array.all_colors)
                    val length = array.length()
                    for (i in 0 until length) {
                        // An entry that is not a resource falls back to the transparent colour.
                        val drawable = array.getResourceId(i, R.color.transparent)
                        val item = ImageBean(ImageSource.RES, color = drawable)
                        data.add(item)
                    }
                    // The typed array is recycled only after every index has been read.
                    array.recycle()
                } else for (color in R.color.palette_00..R.color.palette_23) {
                    val item = ImageBean(ImageSource.RES, color = color)
                    data.add(item)
                }
                withContext(Dispatchers.Main){
                    // Copying adapter.data first keeps the existing items in front of the new ones
                    // in the new list.
                    adapter.setNewInstance(ArrayList(adapter.data).apply { addAll(data) })
                }
            } catch (e: Exception) {
                Analytics.reportException(e)
            }
        }
    }
}
