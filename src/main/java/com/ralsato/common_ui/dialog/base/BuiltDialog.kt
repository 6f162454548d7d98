/*
 * Pairs a DialogController with the builder that produced it, so holders of the built dialog can
 * reach the builder's binding through getBuilder. The nested DialogBuilder owns the binding and
 * declares the steps a concrete builder supplies to bind views, listeners and the dialog. It also
 * offers helpers that change view visibility only when needed.
 */
package com.ralsato.common_ui.dialog.base

import android.app.Dialog
import android.view.View
import androidx.databinding.ViewDataBinding

abstract class BuiltDialog<T: ViewDataBinding, D: Dialog>(private val builder: DialogBuilder<T, D>, dialog: D) : DialogController(dialog){

    abstract class DialogBuilder<T: ViewDataBinding, D: Dialog>(@JvmField val binding: T) : DialogBuilderBase<BuiltDialog<T, D>>() {

        abstract fun getDialog(): D

        fun getBinding(): T = binding

        abstract fun build2(): BuiltDialog<T, D>

        abstract fun bindViews()

        abstract fun bindListeners()

        abstract fun bindDialog(dialog: D)

        /**
         * Only VISIBLE views become GONE; INVISIBLE views keep their state.
         */
        fun hideViews(vararg views: View){
            views.forEach {
                if(it.visibility == View.VISIBLE)
                    it.visibility = View.GONE
            }
        }

        fun setViewsVisible(visible: Boolean, vararg views: View){
            if(visible) showViews(*views) else hideViews(*views)
        }

        fun showViews(vararg views: View){
            views.forEach {
                if(it.visibility != View.VISIBLE){
                    it.visibility = View.VISIBLE
                }
            }
        }

    }

    fun getBuilder() = builder

}
