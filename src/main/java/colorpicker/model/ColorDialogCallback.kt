package colorpicker.model

import androidx.annotation.ColorInt

/**
 * The callback for the positive and negative actions of a color dialog
 *
 */
interface ColorDialogCallback {

    /**
     * Receives the ARGB color on confirm. onNegative carries no color.
     */
    fun onPositive(@ColorInt color: Int)

    fun onNegative()
}
