/*
 * Binds a DrawableTitleBean to the camera item layout of a binder-based list adapter and forwards
 * clicks on that item to the bean's own click listener.
 */
package com.ralsato.album.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.album.ui.DrawableTitleBean
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.ralsato.album.databinding.ItemCameraBinding

class CameraBinder : QuickDataBindingItemBinder<DrawableTitleBean, ItemCameraBinding>() {
    override fun convert(
        holder: BinderDataBindingHolder<ItemCameraBinding>,
        data: DrawableTitleBean
    ) {
        holder.dataBinding.setCameraBean(data)
    }

    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemCameraBinding {
        return ItemCameraBinding.inflate(layoutInflater, parent, false)
    }

    override fun onClick(
        holder: BinderDataBindingHolder<ItemCameraBinding>,
        view: View,
        data: DrawableTitleBean,
        position: Int
    ) {
        super.onClick(holder, view, data, position)
        // Runs after the default click handling; a bean whose onClick is null ignores the click.
        data.onClick?.onClick(view)
    }
}
