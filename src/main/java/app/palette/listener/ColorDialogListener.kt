/*
 * Callbacks from a color dialog: live color changes, then a positive or negative close.
 */
package app.palette.listener

import androidx.annotation.ColorInt

interface ColorDialogListener {
    fun onColorChanged(@ColorInt color: Int, fromUser: Boolean)

    fun onPositive(@ColorInt color: Int)

    fun onNegative()
}
