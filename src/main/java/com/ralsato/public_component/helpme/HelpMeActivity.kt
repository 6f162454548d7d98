/*
 * Hosts the help-me flow by loading HelpMePayFragment directly as its root fragment into
 * id_content. The activity itself uses no data binding.
 */
package com.ralsato.public_component.helpme

import androidx.databinding.ViewDataBinding
import com.ralsato.common_base.BaseActivity
import com.ralsato.public_component.R

class HelpMeActivity : BaseActivity<ViewDataBinding>() {

    override fun getLayoutResId(): Int {
        return R.layout.help_me_activity
    }

    override fun initUi() {
        loadRootFragment(R.id.id_content,
            HelpMePayFragment(),
            true,
            true)
    }

    override fun openDataBind(): Boolean {
        return false
    }

}
