/*
 * A mutable width and height pair with a partial ordering, emptiness and side helpers, and
 * in-place scaling.
 */
package com.ralsato.newidphoto.utils

data class Size2(var width: Int = 0, var height: Int = 0) : Comparable<Size2> {

    /**
     * 宽高都大于返回1，都相等返回0，都小于返回-1，大小互有关系无法比较时返回-2
     * */
    override fun compareTo(other: Size2): Int {
        // An order applies only when both sides agree; for example, 300x100 against 200x200
        // returns -2.
        if (width > other.width && height > other.height) {
            return 1
        }
        if (width == other.width && height == other.height) {
            return 0
        }
        if (width < other.width && height < other.height) {
            return -1
        }
        return -2
    }

    /**
     * A zero or negative value on either side counts as empty, for example 0x500.
     */
    fun isEmpty() = width <= 0 || height <= 0

    val maxSide: Int
        get() = width.coerceAtLeast(height)

    val minSide: Int
        get() = width.coerceAtMost(height)

    fun scale(f: Float) {
        // Each side is truncated toward zero, so 101 scaled by 0.5 becomes 50.
        width = (width * f).toInt()
        height = (height * f).toInt()
    }

    override fun toString(): String {
        // Unlike the data class default, the output also includes the derived min and max sides.
        return "Size(width=${width}, height=$height, minValues=$minSide, maxValues=$maxSide)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Size2) return false

        if (width != other.width) return false
        return height == other.height
    }

    override fun hashCode(): Int {
        var result = width
        result = 31 * result + height
        return result
    }
}
