/*
 * Edits a single mutable IDType through width, height and dpi fields, entered in millimetres or in
 * pixels depending on whether selTextSecond is selected. Every text change runs refreshDisplay,
 * which stores the typed values in idType, derives the other unit through IDTypeFactory and shows
 * both along with the dpi. The canUpdate flag silences that refresh while the code itself rewrites
 * several fields, so the display is recomputed once after the batch. Values are clamped to a range
 * when a field loses focus and again on confirm, and the listener, if set, then receives a result
 * built from idType.
 */
package com.ralsato.newidphoto.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.ralsato.common_ui.dialog.base.BaseDialog
import com.ralsato.newidphoto.R
import com.ralsato.newidphoto.databinding.DialogCustomSizeBinding
import com.ralsato.newidphoto.utils.IDType
import com.ralsato.newidphoto.utils.IDTypeFactory

class CustomSizeDialog(context: Context) : BaseDialog<DialogCustomSizeBinding>(context),
    View.OnFocusChangeListener, TextWatcher {

    var listener: CustomSizeListener? = null
    /**
     * Shared by both unit modes and kept across mode switches; the mode-click methods read the
     * stored values of the newly chosen unit back into the fields.
     */
    private val idType = IDTypeFactory.getDefaultIDType()
    override fun getLayoutId(): Int {
        return R.layout.dialog_custom_size
    }

    override fun setupViews() {
        // Makes this dialog available to the layout as its dialog variable.
        binding.dialog = this
        binding.edWidth.onFocusChangeListener = this
        binding.edHeight.onFocusChangeListener = this
        binding.edDpi.onFocusChangeListener = this
        binding.edWidth.addTextChangedListener(this)
        binding.edHeight.addTextChangedListener(this)
        binding.edDpi.addTextChangedListener(this)
        // Each setFieldValue fires afterTextChanged, so refreshing is paused until all three
        // initial values are in place.
        canUpdate = false
        setFieldValue(binding.edDpi, idType.dpi)
        if (binding.selTextSecond.isSelected) {
            setFieldValue(binding.edWidth, idType.pixelW)
            setFieldValue(binding.edHeight, idType.pixelH)
        } else {
            setFieldValue(binding.edWidth, idType.millimeterW)
            setFieldValue(binding.edHeight, idType.millimeterH)
        }
        canUpdate = true
    }

    override fun afterTextChanged(s: Editable?) {
        refreshDisplay()
    }

    private var canUpdate = true
    @SuppressLint("SetTextI18n")
    private fun refreshDisplay() {
        if (!canUpdate) {
            return
        }
        binding.run {
            // Dpi is stored first because both conversions below read idType.dpi.
            idType.dpi = dpi2

            if (selTextSecond.isSelected) {
                unitW.text = "px"
                unitH.text = "px"
                idType.pixelW = width
                idType.pixelH = height
                convertPixelsToMm(idType)
            } else {
                unitW.text = "mm"
                unitH.text = "mm"
                idType.millimeterW = width
                idType.millimeterH = height
                convertMmToPixels(idType)
            }
            aftPx.text = idType.pixelStr
            aftMm.text = idType.millimeterStr
            aftDpi.text = dpiText
        }
    }

    private val width: Int
        get() {
            return parseInputValue(binding.edWidth)
        }

    private val height: Int
        get() {
            return parseInputValue(binding.edHeight)
        }

    private val dpi2: Int
        get() {
            return parseInputValue(binding.edDpi)
        }

    @get:SuppressLint("StringFormatInvalid")
    private val dpiText: String
        get() = context.getString(R.string.id_photo_dpi_type, dpi2)

    /**
     * Empty, non-numeric or out-of-Int-range text reads as 0 instead of throwing.
     */
    private fun parseInputValue(text: EditText): Int {
        return try {
            text.text.toString().toInt()
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Raises a value below the field's minimum to that minimum and lowers one above the maximum to
     * it, so in millimetre mode 90 becomes 87 and 10 becomes 25. The new text also triggers
     * refreshDisplay unless canUpdate is false.
     */
    private fun clampInput(text: EditText) {
        if (parseInputValue(text) < getMinValue(text)) {
            setFieldValue(text, getMinValue(text))
        } else if (parseInputValue(text) > getMaxValue(text)) {
            setFieldValue(text, getMaxValue(text))
        }
    }

    /**
     * Width and height allow 100 to 1500 in pixel mode and 25 to 87 in millimetre mode, dpi allows
     * 100 to 600, and any other field gets 0 as both minimum and maximum.
     */
    private fun getMinValue(text: EditText): Int {
        binding.run {
            val pixelMode = selTextSecond.isSelected
            val textId = text.id
            val isSizeField = textId == edHeight.id || textId == edWidth.id

            return when {
                isSizeField -> if (pixelMode) 100 else 25
                textId == edDpi.id -> 100
                else -> 0
            }
        }
    }

    private fun getMaxValue(text: EditText): Int {
        binding.run {
            val pixelMode = selTextSecond.isSelected
            val textId = text.id
            val isSizeField = textId == edHeight.id || textId == edWidth.id

            return when {
                isSizeField -> if (pixelMode) 1500 else 87
                textId == edDpi.id -> 600
                else -> 0
            }
        }
    }

    private fun setFieldValue(text: EditText, value: Int) {
        text.setText(value.toString())
    }

    private fun convertMmToPixels(idType: IDType) {
        idType.pixelW = IDTypeFactory.pixelsFromMillimeters(idType.millimeterW, idType.dpi)
        idType.pixelH = IDTypeFactory.pixelsFromMillimeters(idType.millimeterH, idType.dpi)
    }

    private fun convertPixelsToMm(idType: IDType) {
        idType.millimeterW = IDTypeFactory.millimetersFromPixels(idType.pixelW, idType.dpi)
        idType.millimeterH = IDTypeFactory.millimetersFromPixels(idType.pixelH, idType.dpi)
    }

    /**
     * OnCancel
     */
    fun onCancelClick(v: View) {
        listener?.onCancel(this)
    }

    /**
     * OnConfirm
     */
    fun onConfirmClick(v: View) {
        // Clearing focus runs onFocusChange, which clamps each field as well. With canUpdate
        // false, neither those edits nor the explicit clamps refresh, and the single
        // refreshDisplay afterwards brings idType in line with the final values.
        canUpdate = false
        binding.run {
            edWidth.clearFocus()
            edHeight.clearFocus()
            edDpi.clearFocus()
            clampInput(edWidth)
            clampInput(edHeight)
            clampInput(edDpi)
            canUpdate = true
            refreshDisplay()
            // The listener gets the object returned by getDefaultIDType after setIDType is called
            // on it with idType, rather than the dialog's own idType instance.
            val result = IDTypeFactory.getDefaultIDType()
            result.setIDType(this@CustomSizeDialog.idType)
            listener?.onConfirm(this@CustomSizeDialog, result)
        }
    }

    /**
     * OnClearData
     */
    fun onClearClick(v: View) {
        // All three fields are zeroed without clamping; the ranges are applied only when a field
        // loses focus or on confirm.
        canUpdate = false
        binding.run {
            setFieldValue(edWidth, 0)
            setFieldValue(edHeight, 0)
            setFieldValue(edDpi, 0)
            canUpdate = true
            refreshDisplay()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (v is EditText) {
            if (hasFocus) {
                v.setBackgroundResource(R.drawable.id_photo_edit_select_bg)
                v.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.base_icon_text_common_color
                    )
                )
            } else {
                // Leaving a field snaps its value into range before the unfocused style is
                // applied.
                clampInput(v)
                v.setBackgroundResource(R.drawable.id_photo_edit_bg)
                v.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.base_icon_text_fade_color
                    )
                )
            }
        }
    }

    /**
     * OnMm
     */
    fun onMillimeterModeClick(v: View) {
        // Clicking the mode that is already selected does nothing, so the fields are not reloaded.
        if (v.isSelected) {
            return
        }
        v.isSelected = true
        binding.run {
            selTextSecond.isSelected = false
            canUpdate = false
            // The millimetre values that refreshDisplay last derived from the pixel input replace
            // the pixel text, so the current size is shown in the new unit.
            edWidth.setText(idType.millimeterW.toString())
            edHeight.setText(idType.millimeterH.toString())
            canUpdate = true
            refreshDisplay()
        }
    }

    /**
     * OnPx
     */
    fun onPixelModeClick(v: View) {
        if (v.isSelected) {
            return
        }
        v.isSelected = true
        binding.run {
            selTextFirst.isSelected = false
            canUpdate = false
            // Loads the pixel values held in idType, so the fields show the current size in
            // pixels.
            edWidth.setText(idType.pixelW.toString())
            edHeight.setText(idType.pixelH.toString())
            canUpdate = true
            refreshDisplay()
        }
    }

    /**
     * Callback
     */
    interface CustomSizeListener {
        fun onConfirm(dialog: CustomSizeDialog, idType: IDType)
        fun onCancel(dialog: CustomSizeDialog)
    }
}
