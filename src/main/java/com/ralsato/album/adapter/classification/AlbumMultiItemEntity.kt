/*
 * Contract for album list items that bind and release their own views, typed by the data-binding
 * class T they expect. Each bindHolder or recycledHolder takes the adapter's untyped
 * BaseViewHolder, casts it unchecked to BaseDataBindingHolder<T> and forwards it to the matching
 * on-method that implementers supply.
 */
package com.ralsato.album.adapter.classification

import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.coroutines.CoroutineScope

interface AlbumMultiItemEntity<T : ViewDataBinding> : MultiItemEntity {
    /**
     * By default an item spans the full row unless this is overridden; with spanCount 3 it returns
     * 3.
     */
    fun getSpanSize(spanCount: Int): Int {
        return spanCount
    }

    /**
     * 数据绑定代码区
     */
    fun onBindHolder(holder: BaseDataBindingHolder<T>, coroutineScope: CoroutineScope)

    fun bindHolder(
        holder: BaseViewHolder,
        coroutineScope: CoroutineScope
    ) {
        onBindHolder(holder as BaseDataBindingHolder<T>,coroutineScope)
    }

    /**
     * This is empty by default, so payload rebinds do nothing unless an implementer overrides it.
     */
    fun onBindHolder(
        holder: BaseDataBindingHolder<T>,
        coroutineScope: CoroutineScope,
        payloads: List<Any>
    ) {

    }

    fun bindHolder(
        holder: BaseViewHolder,
        coroutineScope: CoroutineScope,
        payloads: List<Any>
    ) {
        onBindHolder(holder as BaseDataBindingHolder<T>,coroutineScope,payloads)
    }

    fun onRecycledHolder(
        holder: BaseDataBindingHolder<T>,
        coroutineScope: CoroutineScope
    )

    fun recycledHolder(
        holder: BaseViewHolder,
        coroutineScope: CoroutineScope
    ) {
        onRecycledHolder(holder as BaseDataBindingHolder<T>,coroutineScope)
    }
}
