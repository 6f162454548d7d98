/*
 * Holds a fixed-capacity array of doubles with a logical size that starts at capacity. get and set
 * reject indexes at or beyond that size, and iteration and toString cover only that size.
 */
package com.ralsato.photoedit.widget.curve

class DoubleBuffer constructor(private val capacity: Int) : Iterable<Double> {
    private val data = DoubleArray(capacity)
    private var size = capacity

    private fun checkIndex(index: Int) {
        if (index !in 0..<size) {
            throw IndexOutOfBoundsException()
        }
    }

    operator fun get(index: Int): Double {
        checkIndex(index)
        return data[index]
    }


    fun getCapacity(): Int {
        return capacity
    }

    fun getSize(): Int {
        return size
    }


    fun reset() {
        size = capacity
    }

    operator fun set(index: Int, value: Double) {
        checkIndex(index)
        data[index] = value
    }

    /**
     * checkIndex tests newSize - 1 against the current size, so newSize must lie in 1..size and
     * the buffer can only shrink. For example, with size 10, resize(4) works and zeroes entries
     * 0..3, but resize(8) then throws until reset.
     */
    fun resize(newSize: Int) {
        checkIndex(newSize - 1)
        size = newSize
        for (i in 0..<getSize()) {
            data[i] = 0.0
        }
    }

    override fun iterator(): Iterator<Double> {
        return BufferIterator(this)
    }

    override fun toString(): String {
        val max: Int = size - 1
        if (max == -1) {
            return "[]"
        }

        val sb = StringBuilder()
        sb.append('[')
        var i = 0
        while (true) {
            sb.append(data[i])
            if (i == max) {
                return sb.append(']').toString()
            }
            sb.append(", ")
            ++i;
        }
    }
}
