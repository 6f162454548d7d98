/*
 * Collects row builders and layout options for a dialog list, then wires them into a RecyclerView
 * in bindTo. Each row is a TextPairBuilder whose build returns this list builder, so chained row
 * setup can continue here. bindTo installs a vertical layout manager with scrolling turned off, an
 * optional spacing decoration and a DialogItemAdapter over the items list. requireAdapter depends
 * on bindTo having run first.
 */
package com.ralsato.common_ui.dialog.build

import android.app.Dialog
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.common_ui.dialog.adapter.DialogItemAdapter
import com.ralsato.common_ui.dialog.base.DialogBuilderBase
import com.ralsato.common_ui.dialog.layoutManager.ScrollLinearLayoutManager
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration

class ListBuilder<T>(private val target: T) : DialogBuilderBase<T>() {
    override fun build(): T {
        return target
    }

    private var horizontalSpacing: Int? = null
    private var verticalSpacing: Int? = null
    private var adapterType: Int? = null
    private val items = ArrayList<TextPairBuilder<ListBuilder<T>>>(4)
    private var adapter: DialogItemAdapter<ListBuilder<T>>? = null
    private val callbacks = ArrayList<(View, Dialog) -> Unit>(4)

    /**
     * Appends the new row before returning it, so rows appear in the order addItem is called.
     */
    fun addItem(): TextPairBuilder<ListBuilder<T>> {
        val ret = TextPairBuilder(this)
        items.add(ret)
        return ret
    }


    fun bindTo(recyclerView: RecyclerView): DialogItemAdapter<ListBuilder<T>> {

        val manager = ScrollLinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
        // With vertical scrolling off, the list does not scroll on its own inside the dialog.
        manager.setVerticalScrollEnabled(false)
        recyclerView.layoutManager = manager
        val horizontalSpacing = horizontalSpacing
        val verticalSpacing = verticalSpacing

        // The decoration is added only when both spacings are set; setSpacing(8, null) adds none.
        // Each bindTo call on the same RecyclerView adds another decoration.
        if (horizontalSpacing != null && verticalSpacing != null) {
            recyclerView.addItemDecoration(
                SpaceItemPositionDecoration(
                    horizontalSpacing, verticalSpacing
                )
            )
        }

        // The adapter is handed this builder's items list and adapter type, and it is stored so
        // requireAdapter can return it.
        val adapter = DialogItemAdapter(items, adapterType).also {
            this.adapter = it
        }
        recyclerView.adapter = adapter
        // With a zero change duration, item updates redraw without the default cross-fade.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.clearAnimation()

        Log.e("test_", "=====set  adapter ${recyclerView.visibility == View.VISIBLE}")
        return adapter
    }

    /**
     * Throws a RuntimeException if called before bindTo.
     */
    fun requireAdapter(): DialogItemAdapter<ListBuilder<T>> {
        return adapter ?: run {
            throw RuntimeException("No to bind RecyclerView")
        }
    }

    /**
     * Returns the mutable list itself, so callers register callbacks by adding to it.
     */
    fun getCallbacks(): ArrayList<(View, Dialog) -> Unit> {
        return callbacks
    }

    fun getItems(): ArrayList<TextPairBuilder<ListBuilder<T>>> {
        return items
    }


    fun setAdapterType(adapterType: Int?): ListBuilder<T> {
        this.adapterType = adapterType
        return this
    }


    fun setSpacing(
        horizontalSpacing: Int?,
        verticalSpacing: Int?
    ): ListBuilder<T> {
        this.horizontalSpacing = horizontalSpacing
        this.verticalSpacing = verticalSpacing
        return this
    }

    fun release() {}
}
