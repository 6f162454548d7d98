/*
 * Placeholder list entity: its item type is always -1, and its bind and recycle hooks do nothing,
 * so it shows no content and holds no state to clear.
 */
package com.ralsato.album.adapter.classification.bean

import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.album.adapter.classification.AlbumMultiItemEntity
import kotlinx.coroutines.CoroutineScope

class EmptyBean : AlbumMultiItemEntity<ViewDataBinding> {
    override fun onRecycledHolder(
        holder: BaseDataBindingHolder<ViewDataBinding>,
        coroutineScope: CoroutineScope,
    ) = Unit

    override fun onBindHolder(
        holder: BaseDataBindingHolder<ViewDataBinding>,
        coroutineScope: CoroutineScope,
    ) = Unit

    override val itemType: Int
        get() = -1
}
