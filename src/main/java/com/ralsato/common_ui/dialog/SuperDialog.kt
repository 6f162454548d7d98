/*
 * Hosts the dialog_super layout as a BaseDialog and makes it non-cancelable once its views are set
 * up.
 */
package com.ralsato.common_ui.dialog

import android.content.Context
import com.ralsato.common_ui.R
import com.ralsato.common_ui.databinding.DialogSuperBinding
import com.ralsato.common_ui.dialog.base.BaseDialog

class SuperDialog(context: Context) : BaseDialog<DialogSuperBinding>(context) {

    override fun getLayoutId() = R.layout.dialog_super

    override fun setupViews() {
        setCancelable(false)
    }
}
