/*
 * Holds a lazily created list of extra items and, when bound, adds each one to the adapter in
 * insertion order.
 */
package com.ralsato.album.adapter

import com.chad.library.adapter.base.BaseQuickAdapter

abstract class ImageDataSource {
    var specialItemList: MutableList<Any>? = null
    /**
     * Returns this so calls can be chained.
     */
    fun addSpecialItem(item: Any): ImageDataSource {
        if (specialItemList == null) {
            specialItemList = mutableListOf(item)
        } else {
            specialItemList!!.add(item)
        }
        return this
    }

    /**
     * [BaseQuickAdapter]
     * 绑定数据源
     */
    open fun bindDataSource(adapter: BaseQuickAdapter<Any, *>) {
        specialItemList?.forEach {
            adapter.addData(it)
        }
    }
}
