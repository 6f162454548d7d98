/*
 * Binds ImageTitleItem rows and runs one no-argument listener when any row is tapped. The row's
 * root is sized when the holder is created and again on every bind, using the isGrid flag fixed at
 * construction. Grid rows fill the width and wrap their height; other rows wrap their width and
 * fill the height. The item's text size and color override the layout only when set.
 */
package com.ralsato.album.adapter.classification.binder

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.ralsato.album.databinding.ItemImageTitleBinding

class ImageTitleBinder(private val listener:()->Unit) : BaseRecycleItemBinder<ImageTitleItem, QuickDataBindingItemBinder.BinderDataBindingHolder<ItemImageTitleBinding>>() {

    constructor(isGrid: Boolean,listener:()->Unit) : this(listener) {
        this.isGrid = isGrid
    }

    /**
     * Only the secondary constructor sets this. Its body runs after this initializer, so the
     * two-argument form replaces the false default.
     */
    private var isGrid = false

    private fun setLayoutParams(view: View) {
        // Views without layout params are left unsized.
        view.layoutParams?.let {
            if (isGrid) {
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                it.width = ViewGroup.LayoutParams.WRAP_CONTENT
                it.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }

    override fun convert(
        holder: QuickDataBindingItemBinder.BinderDataBindingHolder<ItemImageTitleBinding>,
        data: ImageTitleItem
    ) {
        holder.dataBinding.root.apply {
            setLayoutParams(this)
        }
        holder.dataBinding.imageView.setImageResource(data.imageRes)
        holder.dataBinding.titleView.setText(data.titleRes)
        // The default of zero keeps the layout's size; 42f would set the title to 42 pixels, with
        // no font scaling.
        if(data.textSize>0f){
            holder.dataBinding.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,data.textSize)
        }
        // A color of 0 counts as not set, so the layout's text color stays.
        if(data.textColor!=0){
            holder.dataBinding.titleView.setTextColor(data.textColor)
        }
    }

    override fun onClick(
        holder: QuickDataBindingItemBinder.BinderDataBindingHolder<ItemImageTitleBinding>,
        view: View,
        data: ImageTitleItem,
        position: Int
    ) {
        super.onClick(holder, view, data, position)
        // The listener gets no item or position, so every row triggers the same action, after the
        // base click handling.
        listener()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): QuickDataBindingItemBinder.BinderDataBindingHolder<ItemImageTitleBinding> {
        val dataBinding = ItemImageTitleBinding.inflateImageTitle(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        dataBinding.root.also {
            setLayoutParams(it)
        }
        return QuickDataBindingItemBinder.BinderDataBindingHolder(dataBinding)
    }
}
