/*
 * Mutable wrapper around a packed ARGB int that exposes each channel as a property and composites
 * colors by alpha. Each channel setter repacks the whole int from the other current channels, so
 * the color field holds all the state. Equality, hashing, ordering and the Number conversions all
 * work on the raw int.
 */
package com.ralsato.newidphoto.utils

import android.graphics.Color
import androidx.annotation.ColorInt
import kotlin.math.roundToInt

class ArgbColor(@ColorInt var color: Int) : Number(), Comparable<ArgbColor> {
    constructor(alpha: Int, red: Int, green: Int, blue: Int) : this(
        Color.argb(alpha, red, green, blue)
    )

    constructor(red: Int, green: Int, blue: Int) : this(
        Color.argb(255, red, green, blue)
    )

    var alpha: Int
        get() = Color.alpha(color)
        set(alpha) {
            // The other channels are read from color before it is replaced, so only alpha changes.
            color = Color.argb(alpha, red, green, blue)
        }

    var red: Int
        get() = Color.red(color)
        set(red) {
            color = Color.argb(alpha, red, green, blue)
        }

    var green: Int
        get() = Color.green(color)
        set(green) {
            color = Color.argb(alpha, red, green, blue)
        }

    var blue: Int
        get() = Color.blue(color)
        set(blue) {
            color = Color.argb(alpha, red, green, blue)
        }

    var alphaFraction: Double
        get() = alpha.toDouble() / 255.0
        set(alphaFraction) {
            // Truncates, so 0.5 gives alpha 127 rather than 128.
            alpha = (alphaFraction * 255).toInt()
        }

    private fun mixChannel(
        channelA: Int, alphaA: Double, channelB: Int, alphaB: Double, outAlpha: Double
    ): Int {
        // Weights A's channel by its alpha and B's by its alpha times what A lets through, then
        // divides by the result alpha; when both alphas are zero outAlpha is zero and roundToInt
        // throws on the NaN result.
        return ((channelA * alphaA + channelB * alphaB * (1 - alphaA)) / outAlpha).roundToInt()
    }

    private fun composite(other: ArgbColor): ArgbColor {
        // 由于当前的颜色为 ColorA，传参的是 ColorB
        val outAlpha = 1.0 - (1.0 - alphaFraction) * (1.0 - other.alphaFraction)
        val outRed = mixChannel(
            red, alphaFraction, other.red, other.alphaFraction, outAlpha
        )
        val outGreen = mixChannel(
            green, alphaFraction, other.green, other.alphaFraction, outAlpha
        )
        val outBlue = mixChannel(
            blue, alphaFraction, other.blue, other.alphaFraction, outAlpha
        )
        return ArgbColor((255.0 * outAlpha).roundToInt(), outRed, outGreen, outBlue)
    }

    override fun hashCode(): Int {
        // Returns the raw int, which matches equals comparing only color.
        return color
    }

    override fun equals(other: Any?): Boolean {
        // A plain Int equal to the packed value also matches, but Int.equals never matches an
        // ArgbColor, so this equality holds in one direction only.
        if (other is Int) {
            if (other == color) {
                return true
            }
        } else if (other is ArgbColor) {
            if (other.color == color) {
                return true
            }
        }
        return false
    }

    /**
     * 将自身与背景色进行融合，自身的不透明度决定融合后的比重
     * @param bgColor 背景色
     * @return 融合后的颜色
     */
    fun blendOnto(bgColor: Int): ArgbColor {
        // Runs composite with the background as receiver and this color as the other layer.
        return ArgbColor(bgColor).composite(this)
    }

    /**
     * 将遮罩层颜色盖上，自身的不透明度决定融合后的比重
     * @param maskColor 遮罩层
     * @return 融合后的颜色
     */
    fun blendWith(maskColor: ArgbColor): ArgbColor {
        // Runs composite with the mask as receiver and this color as the other layer.
        return maskColor.composite(this)
    }

    override fun toByte(): Byte {
        return color.toByte()
    }

    override fun toDouble(): Double {
        return color.toDouble()
    }

    override fun toFloat(): Float {
        return color.toFloat()
    }

    override fun toInt(): Int {
        return color
    }

    override fun toLong(): Long {
        return color.toLong()
    }

    override fun toShort(): Short {
        return color.toShort()
    }

    override fun toChar(): Char {
        return color.toChar()
    }

    override fun compareTo(other: ArgbColor): Int {
        // Compares signed ints, so 0xFF000000 is negative and sorts before 0x00FFFFFF.
        return color.compareTo(other.color)
    }

    override fun toString(): String {
        return "[alpha=$alpha,red=$red,green=$green,blue=$blue]"
    }


}
