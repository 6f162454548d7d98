/*
 * Supplies the head's root view for data-binding heads by returning the binding's root.
 */
package com.ralsato.album.adapter.classification.bean

import android.view.View
import androidx.databinding.ViewDataBinding

interface ViewDataBindingHeadOwner<D : ViewDataBinding> : OnHeadOwner<D> {


    override fun getRootView(head: D): View = head.root
}
