/*
 * Shows the camera rules layout in a dialog; setupViews wires just the OK button, and pressing it
 * dismisses the dialog.
 */
package com.ralsato.newidphoto.dialog

import android.content.Context
import android.view.View
import com.ralsato.common_ui.dialog.base.BaseDialog
import com.ralsato.newidphoto.R
import com.ralsato.newidphoto.databinding.DialogCameraRaidersBinding

/**
 * Dialog showing the camera rules
 */
class CameraRuleDialog(context: Context) : BaseDialog<DialogCameraRaidersBinding>(context) {

    override fun getLayoutId(): Int {
        return R.layout.dialog_camera_raiders
    }

    override fun setupViews() {
        binding.btnOk.setOnClickListener { onCloseClick(it) }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }
}
