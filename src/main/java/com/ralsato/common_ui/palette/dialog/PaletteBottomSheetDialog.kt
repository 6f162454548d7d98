/*
 * Hosts the palette view of a ColorPalettePresenter inside a Material bottom sheet and passes its
 * color and listener through. Each constructor puts the presenter's root view in as content and
 * registers the dialog as its callback, so the presenter's onPaletteStart and onPaletteStop change
 * how the sheet can be dismissed. Outside taps start disabled in every constructor until
 * onPaletteStart runs.
 */
package com.ralsato.common_ui.palette.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.palette.listener.ColorDialogListener
import app.palette.listener.ViewLifecycleListener
import palette.ColorPalettePresenter

class PaletteBottomSheetDialog : BottomSheetDialog, ViewLifecycleListener {

    /**
     * Created in the property initializer, which runs before any constructor body, so the root
     * view already exists when setContentView is called.
     */
    private val binding: ColorPalettePresenter = ColorPalettePresenter(layoutInflater)

    // The caller's cancelable flag; the palette never makes the sheet more cancelable than this.
    private var requestedCancelable = true

    constructor(context: Context) : this(context, 0)
    constructor(context: Context, @StyleRes themeResId: Int): super(context, themeResId) {
        setContentView(binding.binding.root)
        binding.callback = this
        setCancelable(true)
        setCanceledOnTouchOutside(false)
    }
    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener) {
        setContentView(binding.binding.root)
        binding.callback = this
        // Stored before the presenter can call onPaletteStart, which reapplies this value.
        requestedCancelable = cancelable
        setCancelable(cancelable)
        setCanceledOnTouchOutside(false)
    }

    /**
     * While the palette runs, back and outside taps both dismiss, unless the caller asked for a
     * sheet that is not cancelable.
     */
    override fun onPaletteStart() {
        setCancelable(requestedCancelable)
        setCanceledOnTouchOutside(requestedCancelable)
    }

    /**
     * Stopping locks the sheet: neither back nor an outside tap dismisses it until onPaletteStart
     * runs again, whatever requestedCancelable holds.
     */
    override fun onPaletteStop() {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    @ColorInt
    public fun getPickColor(): Int {
        // Reads from the same presenter that setPickColor writes to, so a set followed by a get
        // goes through the presenter's own conversion.
        return binding.getArgbColor()
    }

    public fun setPickColor(@ColorInt argbColor: Int) {
        binding.setColorFromOutside(argbColor)
    }

    public fun setPickColorListener(listener: ColorDialogListener?) {
        binding.colorChangeListener = listener
    }

}
