/*
 * Pairs a start and end value, the form the processor's range getters return for each channel's
 * min and max.
 */
package com.ralsato.knockout

/**
 * describe: 用于取值
 */
data class RangeValues(
        val startValue: Int,
        val endValue: Int
) {

    override fun toString(): String {
        return "[startValues:$startValue,endValues$endValue]"
    }

    /**
     * Matches equals, which compares the same two fields; for example, (3, 5) hashes to 3 * 31 + 5
     * = 98.
     */
    override fun hashCode(): Int {
        return startValue * 31 + endValue
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RangeValues) return false
        if (startValue != other.startValue) {
            return false
        }
        if (endValue != other.endValue) {
            return false
        }
        return true
    }
}
