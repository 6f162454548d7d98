/*
 * Dialog with a progress bar and a hint built from the bar's max and current value. Call
 * setProgressMax before show, because show resets progress to zero and formats the hint with
 * whatever max is set. updateProgress then moves the bar and rewrites the hint from the bar's own
 * values.
 */
package com.ralsato.newidphoto.ui.save

import android.content.Context
import com.ralsato.common_ui.dialog.base.BaseDialog
import com.ralsato.newidphoto.R
import com.ralsato.newidphoto.databinding.DialogIdPhotoSaveProgressBinding

class SaveProgressDialog(context: Context) : BaseDialog<DialogIdPhotoSaveProgressBinding>(context) {
    override fun getLayoutId(): Int {
        return R.layout.dialog_id_photo_save_progress
    }

    override fun setupViews() {
        // Back presses and outside taps cannot dismiss it.
        setCancelable(false)
    }

    fun setProgressMax(max: Int) {
        binding.progressBar.max = max
    }

    fun updateProgress(progress: Int) {
        binding.progressBar.progress = progress
        // The string gets the max first and then the current progress.
        binding.progressHint.text = context.getString(
            R.string.id_photo_save_progress,
            binding.progressBar.max, binding.progressBar.progress
        )
    }

    override fun show() {
        binding.progressBar.progress = 0
        binding.progressHint.text = context.getString(
            R.string.id_photo_save_progress,
            binding.progressBar.max, binding.progressBar.progress
        )
        super.show()
    }
}
