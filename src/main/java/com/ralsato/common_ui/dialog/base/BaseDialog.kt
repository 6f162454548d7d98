/*
 * Base for AppCompat dialogs whose data-binding layout is inflated lazily, so binding can be read
 * even before onCreate; onCreate sets a transparent background, installs the root, marks shown and
 * then calls setupViews.
 */
package com.ralsato.common_ui.dialog.base

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.ralsato.common_ui.R

abstract class BaseDialog<T : ViewDataBinding>(context: Context) : AppCompatDialog(context) {

    private val bindingLazy: T by lazy {
        DataBindingUtil.inflate(layoutInflater, getLayoutId(), null, false)
    }

    /**
     * This becomes true on the first onCreate and is never reset, so it tells whether the dialog
     * was ever created, not whether it is showing now.
     */
    var shown = false
        private set


    open val binding: T get() = bindingLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawableResource(R.color.transparent)
        setContentView(binding.root)
        shown = true
        setupViews()
    }

    abstract fun getLayoutId(): Int

    abstract fun setupViews()
}
