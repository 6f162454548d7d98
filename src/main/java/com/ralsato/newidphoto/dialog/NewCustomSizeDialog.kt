/*
 * Gathers a custom ID photo size (width, height, unit, dpi and file size range) from a dialog and
 * hands it back as an IDType. The five EditTexts are clamped to per-field ranges when they lose
 * focus. When the ratio lock is on, editing width or height also rewrites the other field. After
 * each clamp, refreshIdType copies the fields into the shared idType and converts between pixels
 * and millimeters. The inputs are restored from MMKV in setupViews and written back in dismiss, so
 * setupViews must run before dismiss.
 */
package com.ralsato.newidphoto.dialog

import android.content.Context
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.ralsato.common_ui.dialog.base.BaseDialog
import com.ralsato.common_ui.spinner.materialspinner.MaterialSpinner
import com.ralsato.common_utils.UserPreferences
import com.ralsato.newidphoto.R
import com.ralsato.newidphoto.databinding.NewDialogCustomSizeBinding
import com.ralsato.newidphoto.utils.IDType
import com.ralsato.newidphoto.utils.IDTypeFactory
import com.tencent.mmkv.MMKV
import kotlin.math.roundToInt
import kotlinx.parcelize.Parcelize

class NewCustomSizeDialog(context: Context) : BaseDialog<NewDialogCustomSizeBinding>(context),
    View.OnFocusChangeListener, TextWatcher,
    MaterialSpinner.OnItemSelectedListener<Any> {

    var listener: DialogCallback? = null
    private lateinit var stateData: StateData
    /**
     * Width divided by height, captured by updateAspectRatio when the lock is switched on and at
     * setup; normalizeInput uses it to derive the paired field.
     */
    private var aspectRatio: Float = 0f
    private val stateKey = "NewCustomSizeStateData"
    private val mmkv: MMKV by lazy { UserPreferences().store }
    /**
     * The dialog's single working IDType, rewritten in place by restoreState and refreshIdType.
     */
    private val idType: IDType = IDTypeFactory.getDefaultOneInchType()

    // While false, refreshIdType() skips syncing the ID type from the inputs
    private var suppressUpdates = true

    // Clamps the input to its range; with the ratio locked, width and height are adjusted together
    private fun normalizeInput(editText: EditText) {
        val isWidth = editText.id == binding.edWidth.id
        val isHeight = editText.id == binding.edHeight.id
        if ((isWidth || isHeight) && isRatioLocked()) {
            suppressUpdates = false
            // ratio maps the edited field to the other one: height/width when width is edited,
            // width/height when height is edited. Example with 295×413 locked: editing width gives
            // 1.4, and editing height gives about 0.714.
            val ratio = if (isWidth) 1 / aspectRatio else aspectRatio
            val safeRatio = ratio
            // Narrows the edited field's minimum so the other field stays at or above its own
            // minimum. Editing height with ratio 0.714 in px: 0.714×100 rounds to 71, which is not
            // above 100, so ratioMin becomes 100/0.714 = 140.
            val ratioMin =
                if ((safeRatio * getMinValue(editText)).roundToInt() > getMinValue(editText)) getMinValue(
                    editText
                ) else (getMinValue(
                    editText
                ) / safeRatio).roundToInt()
            // Narrows the maximum the same way. Editing width with ratio 1.4: 1.4×1500 = 2100 is
            // not below 1500, so ratioMax = 1500/1.4 ≈ 1071.
            val ratioMax =
                if ((safeRatio * getMaxValue(editText)).roundToInt() < getMaxValue(editText)) getMaxValue(
                    editText
                ) else (getMaxValue(
                    editText
                ) / safeRatio).roundToInt()
            // Example: a width of 2000 is clamped to 1071, and the height becomes round(1071×1.4)
            // = 1499.
            val value = parseIntValue(editText).coerceIn(ratioMin, ratioMax) / 1.0f
            val other = (value * safeRatio).roundToInt()
            if (isWidth) {
                setIntText(editText, value.toInt())
                setIntText(binding.edHeight, other)
            } else {
                setIntText(editText, value.toInt())
                setIntText(binding.edWidth, other)
            }
            suppressUpdates = true
        } else {
            // Unlocked path, also used for dpi and file sizes: a value outside its range is
            // replaced by the nearer bound. Empty text parses as 0 and is raised to the minimum.
            if (parseIntValue(editText) < getMinValue(editText)) {
                setIntText(editText, getMinValue(editText))
            } else if (parseIntValue(editText) > getMaxValue(editText)) {
                setIntText(editText, getMaxValue(editText))
            }
        }
    }

    /**
     * Bounds depend on the unit spinner: index 0 is pixels and uses 100..1500, otherwise 25..87.
     * The two file size fields bound each other, so the minimum can't exceed the current maximum
     * and the reverse.
     */
    private fun getMaxValue(editText: EditText): Int {
        val isPx = binding.unitSpinner.selectedIndex == 0
        return when (editText.id) {
            binding.edHeight.id, binding.edWidth.id -> if (isPx) 1500 else 87
            binding.edDpi.id -> 600
            binding.edFileMinSize.id -> parseIntValue(binding.edFileMaxSize)
            binding.edFileMaxSize.id -> 9999
            else -> 0
        }
    }

    private fun getMinValue(editText: EditText): Int {
        val isPx = binding.unitSpinner.selectedIndex == 0
        return when (editText.id) {
            binding.edHeight.id, binding.edWidth.id -> if (isPx) 100 else 25
            binding.edDpi.id -> 100
            binding.edFileMinSize.id -> 0
            binding.edFileMaxSize.id -> parseIntValue(binding.edFileMinSize)
            else -> 0
        }
    }

    /**
     * Empty or non-numeric text yields 0 instead of throwing.
     */
    private fun parseIntValue(editText: EditText): Int {
        return try {
            editText.text.toString().toInt()
        } catch (ignored: Exception) {
            0
        }
    }

    /**
     * The lock state lives in the close button's selected flag, toggled by onLockClick.
     */
    private fun isRatioLocked(): Boolean {
        return binding.closeButton.isSelected
    }

    private fun convertMmToPixel(idType: IDType) {
        idType.pixelW = IDTypeFactory.pixelsFromMillimeters(idType.millimeterW, idType.dpi)
        idType.pixelH = IDTypeFactory.pixelsFromMillimeters(idType.millimeterH, idType.dpi)
    }

    private fun convertPixelToMm(idType: IDType) {
        idType.millimeterW = IDTypeFactory.millimetersFromPixels(idType.pixelW, idType.dpi)
        idType.millimeterH = IDTypeFactory.millimetersFromPixels(idType.pixelH, idType.dpi)
    }

    private fun restoreState() {
        // Falls back to StateData defaults when nothing has been stored yet. idType is then filled
        // in the saved unit and converted to the other one.
        stateData = mmkv.decodeParcelable(stateKey, StateData::class.java) ?: StateData()
        val state = stateData
        setIntText(binding.edWidth, state.width)
        setIntText(binding.edHeight, state.height)
        binding.closeButton.isSelected = state.isLock
        binding.unitSpinner.setSelectedIndex(if (state.isPx) 0 else 1)
        setIntText(binding.edFileMinSize, state.fileMinSize)
        setIntText(binding.edFileMaxSize, state.fileMaxSize)
        setIntText(binding.edDpi, state.dpi)
        if (state.isPx) {
            idType.pixelW = state.width
            idType.pixelH = state.height
            convertPixelToMm(idType)
        } else {
            idType.millimeterW = state.width
            idType.millimeterH = state.height
            convertMmToPixel(idType)
        }
    }

    /**
     * Saves the current field values into stateData and encodes it under stateKey, so the next
     * restoreState reopens with them. stateData is lateinit, so this relies on setupViews having
     * run.
     */
    override fun dismiss() {
        super.dismiss()
        val state = stateData
        state.width = parseIntValue(binding.edWidth)
        state.height = parseIntValue(binding.edHeight)
        state.isLock = binding.closeButton.isSelected
        state.isPx = binding.unitSpinner.selectedIndex == 0
        state.fileMinSize = parseIntValue(binding.edFileMinSize)
        state.fileMaxSize = parseIntValue(binding.edFileMaxSize)
        state.dpi = parseIntValue(binding.edDpi)
        mmkv.encode(stateKey, stateData)
    }

    override fun getLayoutId(): Int {
        return R.layout.new_dialog_custom_size
    }

    /**
     * restoreState has to run first: updateAspectRatio reads the restored width and height.
     * Because suppressUpdates starts true, the final refreshIdType fills idType and the labels.
     */
    override fun setupViews() {
        restoreState()
        binding.setDialog(this)
        binding.edDpi.onFocusChangeListener = this
        binding.edFileMaxSize.onFocusChangeListener = this
        binding.edFileMinSize.onFocusChangeListener = this
        binding.edWidth.onFocusChangeListener = this
        binding.edHeight.onFocusChangeListener = this
        binding.edDpi.addTextChangedListener(this)
        binding.edFileMaxSize.addTextChangedListener(this)
        binding.edFileMinSize.addTextChangedListener(this)
        binding.edWidth.addTextChangedListener(this)
        binding.edHeight.addTextChangedListener(this)
        binding.unitSpinner.setOnItemSelectedListener(this)
        updateAspectRatio()
        refreshIdType()
    }

    fun onCancelClick(view: View) {
        listener?.onCancel(this)
    }

    fun onConfirmClick(view: View) {
        // Clears focus and clamps width, height and dpi so values still being typed are normalized
        // before idType is rebuilt.
        suppressUpdates = false
        binding.edWidth.clearFocus()
        binding.edHeight.clearFocus()
        binding.edDpi.clearFocus()
        normalizeInput(binding.edWidth)
        normalizeInput(binding.edHeight)
        normalizeInput(binding.edDpi)
        suppressUpdates = true
        refreshIdType()
        // The listener receives a separate IDType filled through setIDType, not the dialog's own
        // idType instance.
        val newIdType: IDType = IDTypeFactory.getDefaultOneInchType()
        newIdType.setIDType(idType)
        listener?.onConfirm(this, newIdType)
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        onFocusStyleChange(v, hasFocus)
    }

    /**
     * Losing focus clamps the field and then refreshes idType, so every edit is validated before
     * it reaches idType.
     */
    private fun onFocusStyleChange(v: View, hasFocus: Boolean) {
        if (v is EditText) {
            if (hasFocus) {
                v.setBackgroundResource(R.drawable.id_photo_edit_select_bg)
                v.setTextColor(ContextCompat.getColor(context, R.color.base_icon_text_common_color))
            } else {
                normalizeInput(v)
                v.setBackgroundResource(R.drawable.id_photo_edit_bg)
                v.setTextColor(ContextCompat.getColor(context, R.color.base_icon_text_fade_color))
                refreshIdType()
            }
        }
    }

    private fun setIntText(editText: EditText, value: Int) {
        editText.setText(value.toString())
    }

    private fun updateAspectRatio() {
        aspectRatio = parseIntValue(binding.edWidth).toFloat() / parseIntValue(binding.edHeight)
    }

    /**
     * Only when switching the lock on: the focused dimension is clamped first, then the ratio is
     * taken from the current width and height. Switching it off just toggles the flag.
     */
    fun onLockClick(view: View) {
        if (!view.isSelected) {
            if (binding.edWidth.isFocused) {
                normalizeInput(binding.edWidth)
            } else if (binding.edHeight.isFocused) {
                normalizeInput(binding.edHeight)
            }
            updateAspectRatio()
        }
        view.isSelected = !view.isSelected
    }

    /**
     * Reads the unit from the spinner, takes width and height in that unit, and derives the other
     * unit through IDTypeFactory. It then shows the pixel, millimeter and dpi strings on the
     * cancel button, confirm button and title.
     */
    private fun refreshIdType() {
        if (!suppressUpdates) return
        idType.dpi = parseIntValue(binding.edDpi)
        idType.minFileSize = parseIntValue(binding.edFileMinSize)
        idType.maxFileSize = parseIntValue(binding.edFileMaxSize)
        if (binding.unitSpinner.selectedIndex == 0) {
            idType.pixelW = parseIntValue(binding.edWidth)
            idType.pixelH = parseIntValue(binding.edHeight)
            convertPixelToMm(idType)
        } else {
            idType.millimeterW = parseIntValue(binding.edWidth)
            idType.millimeterH = parseIntValue(binding.edHeight)
            convertMmToPixel(idType)
        }
        binding.cancelButton.setText(idType.pixelStr)
        binding.confirmButton.setText(idType.millimeterStr)
        binding.titleText.setText(idType.dpiStr)
    }

    /**
     * Switching units fills width and height with idType's stored values in the new unit instead
     * of converting the typed numbers. Reselecting the current unit does nothing because of the
     * stateData.isPx check.
     */
    override fun onItemSelected(
        spinner: MaterialSpinner?,
        position: Int,
        id: Long,
        item: Any?
    ) {
        val isPx = position == 0
        if (stateData.isPx == isPx) return
        stateData.isPx = isPx
        suppressUpdates = false
        if (isPx) {
            setIntText(binding.edWidth, idType.pixelW)
            setIntText(binding.edHeight, idType.pixelH)
        } else {
            setIntText(binding.edWidth, idType.millimeterW)
            setIntText(binding.edHeight, idType.millimeterH)
        }
        suppressUpdates = true
    }

    /**
     * The TextWatcher callbacks are empty, so typing itself changes nothing; updates happen on
     * focus loss, lock and confirm.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    override fun afterTextChanged(s: Editable?) {
    }

    /**
     * Persisted form of the inputs. width and height are in pixels when isPx is true and in
     * millimeters otherwise.
     */
    @Parcelize
    data class StateData(
        var width: Int = 295,
        var height: Int = 413,
        var isLock: Boolean = false,
        var isPx: Boolean = true,
        var fileMinSize: Int = 0,
        var fileMaxSize: Int = 100,
        var dpi: Int = 300
    ) : Parcelable

    /**
     * onConfirm receives the built size. onCancel is only called from the cancel button and does
     * not dismiss the dialog itself.
     */
    interface DialogCallback {
        fun onConfirm(dialog: NewCustomSizeDialog, type: IDType)

        fun onCancel(dialog: NewCustomSizeDialog)
    }
}
