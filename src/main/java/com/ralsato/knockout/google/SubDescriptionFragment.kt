/*
 * Shows the subscription description layout without data binding and pops itself when the back
 * control is tapped; a missing root or back view leaves no handler.
 */
package com.ralsato.knockout.google

import android.view.View
import androidx.databinding.ViewDataBinding
import com.ralsato.common_base.BaseFragment
import com.ralsato.knockout.R

class SubDescriptionFragment : BaseFragment<ViewDataBinding>() {

    override fun initUi() {

        rootLayout?.let {
            it.findViewById<View>(R.id.sub_instruction_back)?.let {
                it.setOnClickListener {
                    pop()
                }
            }
        }

    }

    override fun getLayoutResId(): Int {
        return R.layout.sub_description
    }

    override fun openDataBind(): Boolean {
        return false
    }
}
