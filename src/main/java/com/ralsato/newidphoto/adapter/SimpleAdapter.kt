/*
 * Generic data-binding adapter that hands each row's binding and item to the bindConvert lambda; a
 * row whose holder has no binding is left unbound.
 */
package com.ralsato.newidphoto.adapter

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import kotlin.jvm.JvmOverloads

class SimpleAdapter<T, BD : ViewDataBinding> @JvmOverloads constructor(
    @LayoutRes layoutResId: Int,
    data: MutableList<T> = mutableListOf(),
    private val bindConvert: ((BD, T) -> Unit)
) : BaseQuickAdapter<T, BaseDataBindingHolder<BD>>(layoutResId, data) {

    override fun convert(holder: BaseDataBindingHolder<BD>, item: T) {
        holder.dataBinding?.let { bindConvert.invoke(it, item) }
    }
}
