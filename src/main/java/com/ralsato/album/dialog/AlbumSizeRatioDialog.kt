/*
 * Lets the user enter an output width and height, optionally locked to the proportion on screen
 * when the lock was switched on, and hands the confirmed size to the listener. restoreState fills
 * both fields and the lock from MMKV and computes aspectRatio. Losing focus on either field clamps
 * it, rewrites the other field when locked, and copies the values into resultSize. onConfirmClick
 * forces that clamping on both fields before invoking the listener, and every dismiss writes the
 * current fields and lock back to MMKV.
 */
package com.ralsato.album.dialog

import android.content.Context
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.ralsato.album.R
import com.ralsato.album.databinding.DialogAlbumSizeRatioBinding
import com.ralsato.common_ui.dialog.base.BaseDialog
import com.ralsato.common_utils.UserPreferences
import com.ralsato.material.bean.SizeBean
import com.tencent.mmkv.MMKV
import kotlinx.parcelize.Parcelize
import kotlin.math.roundToInt

/**
 * 相册点击确认，更改宽高弹窗
 */
class AlbumSizeRatioDialog(
    context: Context,
    private val listener: (SizeBean) -> Unit,
) : BaseDialog<DialogAlbumSizeRatioBinding>(context),
    View.OnFocusChangeListener {
    /**
     * MMKV key under which StateData is read in restoreState and written in saveState.
     */
    private val storageKey = "AlbumSizeRatioDialog"
    /**
     * Holds the persisted width, height and lock; restoreState assigns it before any other method
     * reads it.
     */
    private lateinit var stateData: StateData

    // 最大尺寸
    private val maxSize: Int
        get() = 8000

    // 最小尺寸
    private val minSize: Int
        get() = 40

    // 默认尺寸
    private val resultSize = SizeBean(1920, 1080)

    // 等比尺寸
    private var aspectRatio: Float = 0f

    // 是否允许同步
    private var isUpdating = true

    private val mmkv: MMKV by lazy { UserPreferences().store }

    override fun getLayoutId(): Int = R.layout.dialog_album_size_ratio

    override fun setupViews() {
        restoreState()
        binding.dialog = this

        binding.widthInput.onFocusChangeListener = this
        binding.heightInput.onFocusChangeListener = this
    }

    /**
     * Clamps the edited field to minSize..maxSize; with the lock on, it narrows that range so the
     * other side also stays inside it, then rewrites the other side from aspectRatio.
     */
    private fun applyRatio(editText: EditText) {
        if (isLockChecked()) {
            val isWidth = editText.id == binding.widthInput.id
            isUpdating = false
            var currentValue = readSizeText(editText)

            // Converts the edited side into the other side: with aspectRatio 1920/1080 ≈ 1.778,
            // editing width uses 0.5625 and editing height uses 1.778.
            val ratio = (if (isWidth) 1 / aspectRatio else aspectRatio)

            // 最小值
            val minValue = if ((minSize * ratio).roundToInt() > minSize) {
                minSize
            } else {
                (minSize / ratio).roundToInt()
            }

            // 最大值
            val maxValue = if ((maxSize * ratio).roundToInt() < maxSize) {
                maxSize
            } else {
                (maxSize / ratio).roundToInt()
            }
            currentValue = currentValue.coerceIn(minValue, maxValue)

            if (isWidth) {
                setSizeText(editText, currentValue)
                setSizeText(binding.heightInput, (currentValue * ratio).roundToInt())
            } else {
                setSizeText(editText, currentValue)
                setSizeText(binding.widthInput, (currentValue * ratio).roundToInt())
            }
            // 更改完毕，允许监听
            isUpdating = true
        } else if (readSizeText(editText) < minSize) {
            setSizeText(editText, minSize)
        } else if (readSizeText(editText) > maxSize) {
            setSizeText(editText, maxSize)
        }
    }

    private fun isLockChecked(): Boolean = binding.closeIcon.isSelected

    // 重置 UI
    @Suppress("DEPRECATION")
    private fun restoreState() {
        // Without a saved entry, the defaults of 1920 × 1080, unlocked, are used; aspectRatio is
        // then recomputed from the restored fields.
        stateData = mmkv.decodeParcelable(storageKey, StateData::class.java) ?: StateData()
        setSizeText(binding.widthInput, stateData.width)
        setSizeText(binding.heightInput, stateData.height)
        binding.closeIcon.isSelected = stateData.isLock
        updateRatio()
    }

    // 更新 mmkv
    private fun saveState() {
        stateData.width = readSizeText(binding.widthInput)
        stateData.height = readSizeText(binding.heightInput)
        stateData.isLock = binding.closeIcon.isSelected
        mmkv.encode(storageKey, stateData)
    }

    // 更改样式
    private fun updateFocusStyle(view: View, hasFocus: Boolean) {
        if (view is EditText) {
            if (hasFocus) {
                view.setBackgroundResource(R.drawable.id_album_edit_select_bg)
                view.setTextColor(ContextCompat.getColor(context, R.color.base_icon_text_common_color))
            } else {
                // 失去焦点时，更改宽高差
                applyRatio(view)

                view.setBackgroundResource(R.drawable.id_album_edit_bg)
                view.setTextColor(ContextCompat.getColor(context, R.color.base_icon_text_fade_color))
                syncResultSize()
            }
        }
    }

    /**
     * Empty or non-numeric text reads as minSize.
     */
    private fun readSizeText(editText: EditText): Int = editText.text.toString().toIntOrNull() ?: minSize

    private fun setSizeText(editText: EditText, size: Int) {
        editText.setText(size.toString())
    }

    // 更改比例
    private fun updateRatio() {
        // Width over height as a Float; empty fields read as minSize, so two empty fields give a
        // ratio of 1.
        aspectRatio = readSizeText(binding.widthInput).toFloat() / readSizeText(binding.heightInput)
    }

    // 更新
    private fun syncResultSize() {
        if (!isUpdating) return
        resultSize.width = readSizeText(binding.widthInput)
        resultSize.height = readSizeText(binding.heightInput)
    }

    override fun dismiss() {
        // State is saved after every dismiss, whether from cancel or confirm, so the next dialog
        // reopens with the last values and lock.
        super.dismiss()
        saveState()
    }

    /**
     * 取消按钮 dismiss
     */
    fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * Clearing focus runs the focus-loss path, then both fields are clamped directly so any text
     * still being typed is applied; the listener gets a copy of resultSize, so later changes
     * inside the dialog don't alter it.
     */
    fun onConfirmClick(view: View) {
        isUpdating = false
        binding.widthInput.clearFocus()
        binding.heightInput.clearFocus()

        applyRatio(binding.widthInput)
        applyRatio(binding.heightInput)

        isUpdating = true
        syncResultSize()
        listener.invoke(resultSize.copy())
        dismiss()
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        updateFocusStyle(v, hasFocus)
    }

    fun onLockClick(view: View) {
        // Only when switching the lock on: the focused field is adjusted first and aspectRatio is
        // taken from the current width and height, so the lock keeps the proportion shown on
        // screen.
        if (!view.isSelected) {
            if (binding.widthInput.isFocused) {
                applyRatio(binding.widthInput)
            } else if (binding.heightInput.isFocused) {
                applyRatio(binding.heightInput)
            }
            updateRatio()
        }
        view.isSelected = !view.isSelected
    }

    // 数据实体类
    @Parcelize
    data class StateData(
        var width: Int = 1920,
        var height: Int = 1080,
        var isLock: Boolean = false,
    ) : Parcelable
}
