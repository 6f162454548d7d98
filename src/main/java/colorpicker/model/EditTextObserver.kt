/*
 * Writes the shared color into a set of text fields, choosing what each one shows by its view id:
 * decimal red, green and blue, alpha as a percentage, or the hex form of the opaque color. Fields
 * whose channel did not change are skipped, and so is the field that started the change.
 */
package colorpicker.model

import android.widget.EditText
import com.ralsato.common_ui.R
import com.ralsato.common_ui.colorpicker.ColorPickerHelper

/**
 * Observer for handling color changes from [ColorObservable] and updating all edit text boxes
 *
 * @param editTexts the array of edit texts to reflect color changes
 */
class EditTextObserver(
    private val editTexts: Array<EditText>,
    private val noFilterCallback: (Boolean) -> Boolean
) : ColorObserver {

    private fun updateText(text: EditText, value: Int) {
        // Skipping equal text avoids a setText call, which would fire the field's text watchers
        // again.
        if (text.text.toString() != "$value") text.setText("$value")
    }

    override fun onColorChanged(observable: ColorObservable, rgbaColor: RgbaColor) {
        if (!rgbaColor.hasChange) return
        // The callback's return for true is kept and passed back after the loop, restoring the
        // earlier state around these edits.
        val nf = noFilterCallback(true)
        for (e in editTexts) {
            if (e == observable.value) continue
            when (e.id) {
                R.id.ed_red -> if (rgbaColor.hasRedChange) updateText(e, rgbaColor.red)
                R.id.ed_green -> if (rgbaColor.hasGreenChange) updateText(e, rgbaColor.green)
                R.id.ed_blue -> if (rgbaColor.hasBlueChange) updateText(e, rgbaColor.blue)
                R.id.alpha_ed -> if (rgbaColor.hasAlphaChange) updateText(
                    e,
                    rgbaColor.alpha * 100 / 255
                )
                R.id.ed_rgb -> if (rgbaColor.hasRgbChange)
                    e.setText(ColorPickerHelper.colorToHex(rgbaColor.rgbColor))
            }
        }
        noFilterCallback(nf)
    }

}
