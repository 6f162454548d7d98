/*
 * Extension that sets the selected state of a child view found by id, then returns the same holder
 * so calls can be chained.
 */
package com.ralsato.common_base

import android.view.View
import androidx.annotation.IdRes
import com.chad.library.adapter.base.viewholder.BaseViewHolder

fun BaseViewHolder.setViewSelected(@IdRes id: Int, selected: Boolean): BaseViewHolder {
    val view: View = this.getView(id)
    view.isSelected = selected
    return this
}
