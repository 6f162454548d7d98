/*
 * Creates, caches and shows the dialogs of a save flow for one fragment: a not-saved confirmation,
 * a color picker, an upgrade and share option dialog, and an album success dialog. Each dialog is
 * built on first use and reused afterwards. Button presses are forwarded to listener as
 * SaveDialogListener calls, or, for the confirmation, to the block passed to showNoSaveDialog.
 * dismissAll closes whichever of the cached dialogs have been created.
 */
package com.ralsato.common_ui.save.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import colorpicker.model.ColorDialogCallback
import colorpicker.model.RgbaColor
import com.ralsato.common_ui.R
import com.ralsato.common_ui.colorpicker.ColorPickerDialog
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.controller.SuperDialogController2
import com.ralsato.common_ui.dialog.controller.SuperDialogController
import com.ralsato.common_ui.dialog.controller.UpgradeDialogController

class SaveDialogManager(private val fragment: Fragment, var mode: Int) {

    private val context: Context = fragment.requireContext()

    private val colorCallback by lazy { PaletteColorCallback(this) }
    /**
     * Built lazily and non-cancelable, so it closes only through the callbacks of
     * SaveAlbumButtonListener.
     */
    private val noSaveController by lazy {
        DialogBuildFactory(fragment).createDialogBuilder()
            .setTitleRes(R.string.v_dialog_title)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setDimmed(false)
            .setPrimaryRes(R.string.label_save_not_save)
            .build()
    }

    private var colorDialog: ColorPickerDialog? = null

    private var optionDialog: UpgradeDialogController? = null

    private var albumDialog: SuperDialogController2? = null

    var listener: SaveDialogListener? = null

    /**
     * The first button dismisses the dialog and reports onAlbumDismissed, while the second only
     * dismisses. The back key cannot cancel the dialog.
     */
    private fun createAlbumDialog(): Dialog {
        albumDialog = DialogBuildFactory(fragment).createRatingDialogBuilder()
            .setTitleRes(R.string.label_save_album_success_title)
            .addButtonByRes(R.string.label_save_album_success_item1, { _, dialog ->
                dialog.dismiss()
                listener?.onAlbumDismissed()
            })
            .addButtonByRes(R.string.label_save_album_success_item2, { _, dialog -> dialog.dismiss() })
            .setCancelable(false)
            .setAutoDismiss(true)
            .build()
        return albumDialog!!.dialog
    }

    private fun createColorDialog(): ColorPickerDialog {
        return ColorPickerDialog().apply {
            this.callback = colorCallback
        }.also { colorDialog = it }
    }

    /**
     * mode is read only here, when the dialog is first created, so changing mode later does not
     * rebuild a cached option dialog. Modes 0, 2 and 6 each pick their own body code, and any
     * other mode uses 1001.
     */
    private fun createOptionDialog(): Dialog {
        // 不同保存模式对应的弹窗类型
        val body = when (mode) {
            0 -> 1004
            2 -> 1006
            6 -> 1005
            else -> {
                1001
            }
        }

        // Upgrade maps to onOptionPrimary and share maps to onOptionSecondary, each after the
        // dialog is dismissed.
        optionDialog = DialogBuildFactory(fragment).createShareVipDialog(body, object : UpgradeDialogController.UpgradeListener {
            override fun onUpgrade(dialog: Dialog) {
                dialog.dismiss()
                listener?.onOptionPrimary()
            }

            override fun onShare(dialog: Dialog) {
                dialog.dismiss()
                listener?.onOptionSecondary()
            }

            override fun onWatchAd(dialog: Dialog) {

            }
        }, 1)
        return optionDialog!!.dialog
    }

    private fun dismissQuietly(dialog: Dialog?) {
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /**
     * These getters build the dialog on the first call and return the cached instance afterwards.
     */
    private fun getColorDialog(): ColorPickerDialog {
        return colorDialog ?: createColorDialog()
    }

    private fun getOptionDialog(): Dialog {
        return optionDialog?.dialog ?: createOptionDialog()
    }

    private fun getAlbumDialog(): Dialog {
        return albumDialog?.dialog ?: createAlbumDialog()
    }

    /**
     * The color picker is a fragment dialog and is closed with state loss allowed. The other two
     * are dismissed only if they exist and are showing.
     */
    fun dismissAll() {
        colorDialog?.dismissAllowingStateLoss()
        dismissQuietly(optionDialog?.dialog)
        dismissQuietly(albumDialog?.dialog)
    }

    /**
     * Each call replaces the listener, so only the latest block runs when the confirm button is
     * pressed.
     */
    fun showNoSaveDialog(block: () -> Unit) {
        noSaveController.setListener(SaveAlbumButtonListener(block, this))
        noSaveController.showSafely()
    }

    fun showColorPicker() {
        getColorDialog().show(fragment.parentFragmentManager, "PaletteDialog")
    }

    /**
     * Reports the same event as the share button of the option dialog.
     */
    fun notifyDismissed() {
        listener?.onOptionSecondary()
    }

    fun showAlbumDialog() {

        getAlbumDialog().show()
    }

    /// 保存相关弹窗事件监听
    interface SaveDialogListener {
        fun onColorSelected(@ColorInt selectedColor: Int)
        fun onOptionCancelled(): Unit
        fun onOptionPrimary(): Unit
        fun onOptionSecondary(): Unit
        fun onAlbumDismissed(): Unit
    }


    // 未保存提示弹窗按钮监听器
    class SaveAlbumButtonListener(val block: () -> Unit, val manager: SaveDialogManager) : SuperDialogController.Listener {
        override fun onCancelReady(textView: TextView) {
            manager.noSaveController.dismiss2()
        }

        /**
         * Confirm runs block and then dismisses the dialog, while cancel dismisses without running
         * it.
         */
        override fun onConfirmReady(textView: TextView) {
            block()
            manager.noSaveController.dismiss2()
        }

        override fun onBottomPromptReady(textView: TextView) {}
    }

    //颜色选择器
    class PaletteColorCallback(private val manager: SaveDialogManager) : ColorDialogCallback {

        /**
         * Alpha is the top byte. For 0x80FF0000 it is 0x80 = 128, so the color is blended over
         * opaque white before it is reported. Colors with alpha 255 pass through unchanged.
         */
        override fun onPositive(color: Int) {
            if ((color shr 24 and 0xFF) != 255) {
                // 背景色透明度小于255，去掉透明度
                val rgbaColor = RgbaColor(Color.WHITE)
                val shellColor = rgbaColor.blendWithColor(color).rgbaColor
                manager.listener?.onColorSelected(shellColor)
            } else {
                manager.listener?.onColorSelected(color)
            }
        }

        override fun onNegative() {}
    }
}
