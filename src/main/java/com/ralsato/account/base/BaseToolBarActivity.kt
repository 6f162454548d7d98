/*
 * Base activity that inflates toolbar_layout with data binding and offers setters for the
 * toolbar's title text, title colour and background. The toolbar binding must be assigned first;
 * until then each setter does nothing because of the null-safe calls.
 */
package com.ralsato.account.base

import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.databinding.ViewDataBinding
import com.ralsato.account.R
import com.ralsato.account.databinding.ToolbarLayoutBinding
import com.ralsato.common_base.BaseActivity

open class BaseToolBarActivity<DB : ViewDataBinding> : BaseActivity<DB>() {

    var toolbarBinding: ToolbarLayoutBinding?=null
        set(value) {
            field = value
            field?.backButton?.setOnClickListener {
                onBackPressed()
            }
        }

    override fun initUi() {

    }

    override fun getLayoutResId(): Int {
        return R.layout.toolbar_layout
    }

    override fun openDataBind(): Boolean {
        return true
    }

    fun setTitleRes(@StringRes resId: Int) {
        toolbarBinding?.titleText?.setText(resId)
    }

    fun setBarColor(@ColorInt color: Int) {
        toolbarBinding?.root?.setBackgroundColor(color)
    }

    override fun setTitleColor(@ColorInt color:Int) {
        toolbarBinding?.titleText?.setTextColor(color)
    }
}
