/*
 * Shows the first help-me screen. HelpMeManager fills the bound layout, and the pay button pushes
 * HelpMePayFragment. Back, by icon or system key, pops the fragment and finishes the hosting
 * activity.
 */
package com.ralsato.public_component.helpme

import android.view.View
import com.ralsato.common_base.BaseFragment
import com.ralsato.public_component.R
import com.ralsato.public_component.databinding.HelpMeLayoutBinding
import com.ralsato.public_component.helpme.HelpMeManager

class HelpMeFragment : BaseFragment<HelpMeLayoutBinding>() {
    override fun getLayoutResId(): Int {
        return R.layout.help_me_layout
    }

    override fun initUi() {
        // All listeners are set inside one try, so if bindHelpMeLayout throws, the pay button
        // listener after it is never attached.
        try {
            binding?.ivBack?.setOnClickListener {
                onBackClick(it)
            }
            HelpMeManager.bindHelpMeLayout(this, this.binding)
            binding?.stvBtnHelpMe?.setOnClickListener {
                onPayClick(it)
            }
        }
        catch (e : Exception){
            e.printStackTrace()
        }
    }

    private fun onBackClick(v : View){
        pop()
        _mActivity.finish()
    }

    private fun onPayClick(v : View){
        start(HelpMePayFragment())
    }

    override fun openDataBind(): Boolean {
        return true
    }

    override fun onBackPressedSupport(): Boolean {
        pop()
        _mActivity.finish()
        return true
    }
}
