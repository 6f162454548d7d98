/*
 * Immutable width and height pair, compared by value, printed as "WxH" and parsed from "W*H" or
 * "WxH" text, such as the size strings stored in ImageParams.
 */
package com.ralsato.common_ui.save.utils

class ImageSize(val width: Int, val height: Int) {

    val max
        get() = maxOf(width, height)

    val min
        get() = minOf(width, height)

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (this === other) {
            return true
        }
        return if (other is ImageSize) {
            width == other.width && height == other.height
        } else {
            false
        }
    }

    /**
     * Rotates width by 16 bits and xors in height: width 1 and height 2 give 65536 xor 2 = 65538.
     */
    override fun hashCode(): Int {
        return height xor ((width ushr 16) or (width shl 16))
    }

    override fun toString(): String {
        return "${width}x${height}"
    }

    companion object {

        private fun invalidSize(s: String) = NumberFormatException("Invalid Size: \"$s\"")

        @Throws(NumberFormatException::class)
        fun parse(string: String): ImageSize? {
            var sep = string.indexOf('*')
            if (sep < 0) {
                sep = string.indexOf('x')
            }
            if (sep < 0) throw invalidSize(string)
            try {
                return ImageSize(string.substring(0, sep).toInt(), string.substring(sep + 1).toInt())
            } catch (e: NumberFormatException) {
                throw invalidSize(string)
            }
        }

    }
}
