/*
 * Stores a packed ARGB int alongside its four channels and an opaque copy, and records which
 * channels the last assignment changed so observers can redraw only what moved. Each channel
 * setter rebuilds the packed value and assigns it, which runs the observable delegate; the
 * delegate compares the new channels with the old ones and updates the fields. blendWithColor and
 * blendWithRgba combine colors using source-over alpha.
 */
package colorpicker.model

import android.graphics.Color
import androidx.annotation.ColorInt
import kotlin.math.roundToInt
import kotlin.properties.Delegates

/**
 * Color with RGBA components
 */
class RgbaColor(@ColorInt color: Int) {

    /**
     * Flags are computed against the old channel fields before those are overwritten; going from
     * 0xFF102030 to 0xFF102040 sets only hasBlueChange, hasRgbChange and hasChange. Assigning an
     * equal value skips this body, so the flags from the previous change stay as they were.
     */
    var rgbaColor: Int by Delegates.observable(color) { _, oldColor, newColor ->
        if (oldColor != newColor) {
            val r = newColor shr 16 and 0xFF
            val g = newColor shr 8 and 0xFF
            val b = newColor and 0xFF
            val a = newColor shr 24 and 0xFF
            hasRedChange = red != r
            hasGreenChange = green != g
            hasBlueChange = blue != b
            hasAlphaChange = alpha != a
            hasRgbChange = hasRedChange or hasGreenChange or hasBlueChange
            hasChange = hasRgbChange or hasAlphaChange
            red = r
            green = g
            blue = b
            alpha = a
            // Opaque copy of the RGB part, used for the hex text.
            rgbColor = Color.argb(255, red, green, blue)
        }
    }
        private set

    var red: Int = color shr 16 and 0xFF
        private set
    var green: Int = color shr 8 and 0xFF
        private set
    var blue: Int = color and 0xFF
        private set
    var alpha: Int = color shr 24 and 0xFF
        private set

    var rgbColor: Int = Color.argb(255, red, green, blue)
        private set

    var hasRgbChange = false
        private set
    var hasChange = false
        private set

    var hasRedChange = false
        private set
    var hasGreenChange = false
        private set
    var hasBlueChange = false
        private set
    var hasAlphaChange = false
        private set

    val alphaFraction: Double
        get() = (alpha / 255.0)

    fun blendWithColor(@ColorInt color: Int): RgbaColor {
        val rgbaColor = RgbaColor(color)
        // The argument color is the source, drawn over this color as the destination.
        return rgbaColor.blend(this)
    }

    fun blendWithRgba(RGBAColor: RgbaColor) = RGBAColor.blend(this)

    /**
     * Forces every flag on so the next notification refreshes all views; the flags stay set until
     * a later assignment actually changes the color.
     */
    fun markAllChanged() {
        hasRedChange = true
        hasGreenChange = true
        hasBlueChange = true
        hasAlphaChange = true
        hasRgbChange = true
        hasChange = true
    }

    // The result of blending `srcRGB` with `dstRGB`
    private fun blendChannel(
        srcComponent: Int,
        srcFraction: Double,
        dstComponent: Int,
        dstFraction: Double,
        outFraction: Double
    ): Int {
        val result = (srcComponent * srcFraction +
                dstComponent * dstFraction * (1 - srcFraction)) / outFraction
        // A fully transparent result yields 0 instead of rounding the result of dividing by zero.
        return if (outFraction == 0.0) 0 else result.roundToInt()
    }

    // Sets the alpha channel from a fraction, clamped to 0..255
    private fun setAlphaFraction(fraction: Double) {
        val a = (fraction * 255).roundToInt()
        alpha = a.coerceIn(0, 255)
    }

    fun setAlpha(value: Int) {
        rgbaColor = Color.argb(value, red, green, blue)
    }

    fun setBlue(value: Int) {
        rgbaColor = Color.argb(alpha, red, green, value)
    }

    fun setGreen(value: Int) {
        rgbaColor = Color.argb(alpha, red, value, blue)
    }

    fun setRed(value: Int) {
        rgbaColor = Color.argb(alpha, value, green, blue)
    }

    fun setRgb(@ColorInt value: Int) {
        rgbaColor = Color.argb(alpha, value shr 16 and 0xFF, value shr 8 and 0xFF, value and 0xFF)
    }

    fun setArgb(@ColorInt value: Int) {
        rgbaColor = value
    }

    private fun blend(other: RgbaColor): RgbaColor {
        val alphaSrc = alphaFraction
        val alphaDst = other.alphaFraction
        //  Derived from the Porter-Duff operation "source over destination"
        val alphaOut = 1.0 - (1.0 - alphaSrc) * (1.0 - alphaDst)
        val alpha = (255 * alphaOut).roundToInt()

        // Each channel is weighted by its alpha and divided by alphaOut: source red 255 over
        // destination red 0, both at 0.5, gives (127.5 + 0) / 0.75 = 170.
        val srcRed = blendChannel(red, alphaSrc, other.red, alphaDst, alphaOut)
        val srcGreen = blendChannel(green, alphaSrc, other.green, alphaDst, alphaOut)
        val srcBlue = blendChannel(blue, alphaSrc, other.blue, alphaDst, alphaOut)

        val rgba = Color.argb(alpha, srcRed, srcGreen, srcBlue)
        return RgbaColor(rgba)
    }

    override fun toString(): String {
        return "RGBAColor(" +
                "rgbaColor=$rgbaColor, " +
                "red=$red, " +
                "green=$green, " +
                "blue=$blue, " +
                "alpha=$alpha, " +
                "rgbColor=$rgbColor, " +
                "hasRgbChange=$hasRgbChange, " +
                "hasChange=$hasChange, " +
                "hasRedChange=$hasRedChange, " +
                "hasGreenChange=$hasGreenChange, " +
                "hasBlueChange=$hasBlueChange, " +
                "hasAlphaChange=$hasAlphaChange" +
                ")"
    }
}
