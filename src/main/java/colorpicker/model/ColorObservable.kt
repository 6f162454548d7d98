/*
 * Holds one RgbaColor and broadcasts it through java.util.Observable; each setter changes part of
 * that color and then notifies, passing the RgbaColor itself so observers can read its per-channel
 * change flags. value tags the component behind a change for the length of one notification and is
 * cleared afterwards.
 */
package colorpicker.model

import androidx.annotation.ColorInt
import java.util.Observable

/**
 * Observable representing the color state, notifying when it changes
 */
class ColorObservable(@ColorInt color: Int) : Observable() {

    var value: Any? = null
    /**
     * True only while setValueAndNotify is inside its notification.
     */
    var isNotifying = false

    val rgbaColor = RgbaColor(color)

    fun markAllAndNotify() {
        rgbaColor.markAllChanged()
        setChanged()
        notifyObservers(rgbaColor)
    }

    fun setValueAndNotify(value: Any?) {
        this.value = value
        isNotifying = true
        setChanged()
        notifyObservers(rgbaColor)
        isNotifying = false
    }

    fun setAlpha(alpha: Int) {
        rgbaColor.setAlpha(alpha)
        notifyObservers()
    }

    fun setBlue(blue: Int) {
        rgbaColor.setBlue(blue)
        notifyObservers()
    }

    fun setGreen(green: Int) {
        rgbaColor.setGreen(green)
        notifyObservers()
    }

    fun setRed(red: Int) {
        rgbaColor.setRed(red)
        notifyObservers()
    }

    fun setRgbKeepAlpha(@ColorInt rgb: Int) {
        rgbaColor.setRgb(rgb)
        notifyObservers()
    }

    fun setArgb(@ColorInt argb: Int) {
        rgbaColor.setArgb(argb)
        notifyObservers()
    }

    override fun notifyObservers() {
        if (rgbaColor.hasChange) {
            setChanged()
        }
        notifyObservers(rgbaColor)
    }

    /**
     * Clearing value after each broadcast keeps a source tag from carrying over into the next
     * change.
     */
    override fun notifyObservers(arg: Any?) {
        super.notifyObservers(arg)
        value = null
    }
}
