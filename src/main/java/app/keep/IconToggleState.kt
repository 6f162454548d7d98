/*
 * Tracks a checked flag and mirrors it into an ObservableInt holding the matching drawable id, so
 * bound views swap icons when setChecked or toggle changes the state.
 */
package app.keep

import androidx.annotation.DrawableRes
import androidx.databinding.ObservableInt

open class IconToggleState(@DrawableRes var checkedIconRes: Int, @DrawableRes var uncheckedIconRes: Int) {
    private var checked = true
    val icon = ObservableInt(checkedIconRes)

    val isChecked get() = checked

    fun setChecked(checked: Boolean) {
        // Calls with the current value return early and leave icon untouched.
        if (checked != this.checked) {
            this.checked = checked
            updateIcon()
        }
    }

    fun toggle() {
        setChecked(!this.checked)
    }

    private fun updateIcon() {
        val iconResId = if (this.checked) checkedIconRes else uncheckedIconRes
        icon.set(iconResId)
    }

}
