/*
 * Keeps a set of channel seek bars in step with the shared color. On each notification it moves a
 * bar's thumb when that bar's own channel changed, and it redraws the bar's gradient when any
 * channel the gradient is drawn from changed. colorMode picks the channel: 0 to 3 for red, green,
 * blue and alpha. The bar that started the change is left untouched.
 */
package colorpicker.model

import android.graphics.Color
import com.ralsato.common_ui.colorpicker.widget.ColorSeekBar

/**
 * Observer for handling color changes from [ColorObservable] and updating all color seekBars
 *
 * @param colorSeekBars ColorSeekBars to reflect color changes
 */
class ColorSeekBarObserver(private vararg val colorSeekBars: ColorSeekBar) : ColorObserver {

    override fun onColorChanged(observable: ColorObservable, rgbaColor: RgbaColor) {
        if (!rgbaColor.hasChange) return
        // observable.value names the component that started the change, so the bar equal to it is
        // skipped and the user's own drag is not written back to it.
        fun check(bar: ColorSeekBar) = bar != observable.value
        for (b in colorSeekBars) {
            if (!check(b))
                continue
            when (b.colorMode) {
                // red channel
                0 -> {
                    if (rgbaColor.hasRedChange) b.setCurrentValue(rgbaColor.red)
                    if (rgbaColor.hasGreenChange || rgbaColor.hasBlueChange)
                        // The gradient spans this channel from 0 to 255 with the other two
                        // channels fixed; with green 10 and blue 20 it runs from opaque (0,10,20)
                        // to opaque (255,10,20).
                        b.setColors(
                            Color.argb(255, 0, rgbaColor.green, rgbaColor.blue),
                            Color.argb(255, 255, rgbaColor.green, rgbaColor.blue)
                        )
                }
                // green channel
                1 -> {
                    if (rgbaColor.hasGreenChange) b.setCurrentValue(rgbaColor.green)
                    if (rgbaColor.hasRedChange || rgbaColor.hasBlueChange)
                        b.setColors(
                            Color.argb(255, rgbaColor.red, 0, rgbaColor.blue),
                            Color.argb(255, rgbaColor.red, 255, rgbaColor.blue)
                        )
                }
                // blue channel
                2 -> {
                    if (rgbaColor.hasBlueChange) b.setCurrentValue(rgbaColor.blue)
                    if (rgbaColor.hasRedChange || rgbaColor.hasGreenChange)
                        b.setColors(
                            Color.argb(255, rgbaColor.red, rgbaColor.green, 0),
                            Color.argb(255, rgbaColor.red, rgbaColor.green, 255)
                        )
                }
                // alpha channel, shown as a percentage
                3 -> {
                    // Integer percentage: alpha 128 gives 12800 / 255 = 50, and alpha 255 gives
                    // 100.
                    if (rgbaColor.hasAlphaChange) b.setCurrentValue(rgbaColor.alpha * 100 / 255)
                    if (rgbaColor.hasRgbChange)
                        b.setColors(
                            Color.argb(0, rgbaColor.red, rgbaColor.green, rgbaColor.blue),
                            Color.argb(255, rgbaColor.red, rgbaColor.green, rgbaColor.blue)
                        )
                }
            }
        }
    }
}
