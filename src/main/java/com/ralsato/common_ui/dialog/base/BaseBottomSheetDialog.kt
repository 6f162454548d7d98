/*
 * Base for bottom-sheet dialogs that inflate a data-binding layout in onCreate, set it as content
 * on a transparent window and only then call setupViews, so subclasses can use binding there.
 */
package com.ralsato.common_ui.dialog.base

import android.content.Context
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.ralsato.common_ui.R
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * 基础 BottomSheetDialog 抽象类。
 *
 * 子类需要实现 getLayoutId() 和 setupViews()。
 */
abstract class BaseBottomSheetDialog<T : ViewDataBinding>(context: Context) : BottomSheetDialog(context) {

    /**
     * Because it is lateinit, reading binding before onCreate has run throws.
     */
    open lateinit var binding: T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawableResource(R.color.transparent)
        binding = DataBindingUtil.inflate(layoutInflater, getLayoutId(), null, false)
        setContentView(binding.root)
        setupViews()
    }

    abstract fun getLayoutId(): Int

    abstract fun setupViews()
}
