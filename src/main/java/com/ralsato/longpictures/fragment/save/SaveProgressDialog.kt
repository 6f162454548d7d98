/*
 * Non-cancelable dialog showing save progress; setProgress shows it on first use and passes the
 * value to the saveProgress bar, so callers need not call show beforehand.
 */
package com.ralsato.longpictures.fragment.save

import android.content.Context
import com.ralsato.common_ui.dialog.base.BaseDialog
import com.ralsato.longpictures.R
import com.ralsato.longpictures.databinding.DialogSaveProgressBinding

class SaveProgressDialog(context: Context) : BaseDialog<DialogSaveProgressBinding>(context) {
    override fun getLayoutId() = R.layout.dialog_save_progress

    override fun setupViews() {}

    init {
        setCancelable(false)
    }

    fun setProgress(progress: Int) {
        if (!isShowing) {
            show()
        }
        binding.saveProgress.setProgress(progress)
    }
}
