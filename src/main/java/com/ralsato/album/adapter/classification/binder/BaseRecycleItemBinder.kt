/*
 * Item binder base that adds a view-type key, which defaults to the binder's own runtime class,
 * and a recycle hook that does nothing unless overridden.
 */
package com.ralsato.album.adapter.classification.binder

import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseRecycleItemBinder<T, VH : BaseViewHolder> : BaseItemBinder<T, VH>() {

    open fun getViewTypeKey(): Class<*> {
        return this::class.java
    }

    open fun onViewRecycled(holder: VH) {
    }
}
