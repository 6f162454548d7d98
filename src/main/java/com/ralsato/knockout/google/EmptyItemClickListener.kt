/*
 * Supplies an item click listener whose handler does nothing, so taps on adapter rows are ignored.
 */
package com.ralsato.knockout.google

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class EmptyItemClickListener : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

    }
}
