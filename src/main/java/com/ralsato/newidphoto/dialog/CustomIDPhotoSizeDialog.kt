/*
 * Lets the user type a photo width, height and dpi, turns them into an IDType and hands it to a
 * listener on confirm. Every edit to the three fields, or a change to the unit checkbox, reruns
 * refreshSize. That call rebuilds idType, updates the summary label and enables or disables the
 * confirm button. The dialog does not dismiss itself, so the listener decides what happens after
 * cancel or confirm.
 */
package com.ralsato.newidphoto.dialog

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import com.ralsato.common_ui.dialog.base.BaseDialog
import com.ralsato.newidphoto.R
import com.ralsato.newidphoto.databinding.DialogCustomBinding
import com.ralsato.newidphoto.utils.IDType
import com.ralsato.newidphoto.utils.IDTypeFactory

/**
 * Custom Photo Size
 */
class CustomIDPhotoSizeDialog(context: Context) : BaseDialog<DialogCustomBinding>(context) {

    /**
     * Both buttons do nothing while this is null.
     */
    var listener: IdPhotoSizeListener? = null
    /**
     * Holds the last size that was built without error; it keeps the default or previous value
     * when parsing fails.
     */
    private var idType: IDType = IDTypeFactory.getDefaultIDType()
    override fun getLayoutId(): Int {
        return R.layout.dialog_custom
    }

    override fun setupViews() {
        // Runs once before the listeners are attached, so the label and idType match the fields'
        // starting text.
        refreshSize()
        binding.unitMm.setOnCheckedChangeListener { buttonView, isChecked -> onCheckedChanged(buttonView) }
        val watcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                refreshSize()
            }
        }
        binding.etWidth.addTextChangedListener(watcher)
        binding.etHeight.addTextChangedListener(watcher)
        binding.etDpi.addTextChangedListener(watcher)
        binding.negativeButton.setOnClickListener { onCancelClick(it) }
        binding.positiveButton.setOnClickListener { onConfirmClick(it) }
    }

    fun refreshSize() {
        try {
            val widthMm = if (TextUtils.isEmpty(binding.etWidth.text)) 0 else binding.etWidth.text.toString().toInt()
            val heightMm = if (TextUtils.isEmpty(binding.etHeight.text)) 0 else binding.etHeight.text.toString().toInt()
            // An empty width or height counts as 0 and an empty dpi as 300. Text that is not a
            // valid Int, including a number too large for Int, throws NumberFormatException.
            val dpi = if (TextUtils.isEmpty(binding.etDpi.text)) 300 else binding.etDpi.text.toString().toInt()
            binding.positiveButton.isEnabled = true
            idType = if (binding.unitMm.isChecked) {
                IDTypeFactory.getOneInchType(widthMm, heightMm, dpi)
            } else {
                IDTypeFactory.getCustomSizeType(widthMm, heightMm, dpi)
            }
            binding.formatTypeLabel.text = context.getString(R.string.format_id_photo_type,
                idType.millimeterW, idType.millimeterH, idType.pixelW, idType.pixelH, idType.dpi)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            // Blocks confirming while any field cannot be parsed; the next edit that parses sets
            // the button enabled again.
            binding.positiveButton.isEnabled = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onCancelClick(view: View) {
        listener?.onCancel(this)
    }

    private fun onConfirmClick(view: View) {
        listener?.onConfirm(this, idType)
    }

    private fun onCheckedChanged(view: CompoundButton) {
        refreshSize()
    }

    interface IdPhotoSizeListener {
        fun onCancel(dialog: CustomIDPhotoSizeDialog)
        fun onConfirm(dialog: CustomIDPhotoSizeDialog, idType: IDType)
    }
}
