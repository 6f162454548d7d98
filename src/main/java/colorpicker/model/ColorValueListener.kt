package colorpicker.model

import androidx.annotation.ColorInt

/**
 * A listener used to observe various types of color value change events.
 */
interface ColorValueListener : SeekTouchListener {

    /**
     * Reports a new ARGB color, an untyped value and whether the user caused it.
     */
    fun onValueChanged(value: Any?, @ColorInt color: Int, fromUser: Boolean)
}
