/*
 * Base for list loaders that gather items into itemList and hand them to an adapter.
 * bindDataSource puts any special items first, lets the subclass retrieveData append the rest,
 * then sets the list on the main thread, so addSpecialItem must run before binding.
 */
package com.ralsato.album.adapter.classification.dataSource

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class DataSource {
    private var specialItemList: MutableList<Any>? = null
    open val itemList by lazy { mutableListOf<Any>() }
    open suspend fun bindDataSource(context: Context, adapter: BaseQuickAdapter<Any, *>, data: Any? = null) {
        try {
            specialItemList?.let { itemList.addAll(it) }
            if (data == null) retrieveData(context) else retrieveData(context, data)
        } catch (e: Exception) {
            // a failed load still binds whatever was collected so far
        }
        withContext(Dispatchers.Main.immediate) {
            adapter.setList(itemList)
        }
    }

    abstract suspend fun retrieveData(context: Context)
    open suspend fun retrieveData(context: Context, data: Any) {}
    /**
     * Returns the receiver when it is a T, else default; for example 5.conversion(1) is 5 and
     * "a".conversion(1) is 1.
     */
    inline fun <reified T> Any.conversion(default: T): T {
        return if (this is T) this else default
    }

    fun addSpecialItem(item: Any): DataSource {
        if (specialItemList == null) {
            specialItemList = mutableListOf()
        }
        specialItemList?.add(item)
        return this
    }

    fun clear() {
        specialItemList?.clear()
        itemList.clear()
    }
}
