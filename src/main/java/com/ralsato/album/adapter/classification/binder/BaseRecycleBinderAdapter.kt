/*
 * Adapter that connects view types from a shared RecycledViewPool to this adapter's own item
 * binders. addItemBinderAndRegister registers the binder's class with the pool and records the
 * returned pool view type against a running number (1, 2, ...). getDefItemViewType turns an item's
 * class into a pool view type by finding that number in the map. getItemBinder and
 * getItemBinderOrNull turn a pool view type back into the number before asking the base class.
 * Binders must be added through addItemBinderAndRegister so that map holds their types.
 */
package com.ralsato.album.adapter.classification.binder

import androidx.recyclerview.widget.DiffUtil
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.album.adapter.classification.RecycledViewPool

open class BaseRecycleBinderAdapter(
    val recycledViewPool: RecycledViewPool,
    list: MutableList<Any>? = null
) : BaseBinderAdapter(list) {

    /**
     * Keys are pool view types; values are registration numbers compared against findViewType
     * results and passed to the base binder lookups.
     */
    val map: HashMap<Int, Int> by lazy {
        HashMap()
    }

    /**
     * Reified T supplies the item class that the base adapter pairs with this binder.
     */
    inline fun <reified T : Any> addItemBinderAndRegister(
        baseItemBinder: BaseRecycleItemBinder<T, *>,
        callback: DiffUtil.ItemCallback<T>? = null
    ): BaseRecycleBinderAdapter {
        val viewType: Int = recycledViewPool.registerViewType(baseItemBinder.javaClass)
        // The first binder registered gets 1, the second gets 2, and so on.
        map[viewType] = map.size + 1
        this.addItemBinder(T::class.java, baseItemBinder, callback)
        return this
    }

    /**
     * Reverse lookup over the map, so its cost grows with the number of registered binders; with
     * no matching value the base class decides.
     */
    override fun getDefItemViewType(position: Int): Int {
        val findViewType = findViewType(getItem(position)::class.java)
        for (entry: Map.Entry<Int, Int> in map) {
            if (findViewType == entry.value) {
                return entry.key
            }
        }
        return super.getDefItemViewType(position)
    }

    override fun getItemBinder(viewType: Int): BaseItemBinder<Any, BaseViewHolder> {
        // A view type the map does not know becomes 0 before the base lookup.
        return super.getItemBinder(map[viewType] ?: 0)
    }

    override fun getItemBinderOrNull(viewType: Int): BaseItemBinder<Any, BaseViewHolder>? {
        return super.getItemBinderOrNull(map[viewType] ?: 0)
    }

    /**
     * The base class runs first; binders that are not BaseRecycleItemBinder are skipped by the
     * safe cast.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        (getItemBinderOrNull(holder.itemViewType) as? BaseRecycleItemBinder<Any, BaseViewHolder>)?.onViewRecycled(holder)
    }

}
