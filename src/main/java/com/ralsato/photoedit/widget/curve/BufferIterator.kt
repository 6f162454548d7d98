/*
 * Walks a DoubleBuffer from index 0 up to its current size, reading each value through its
 * bounds-checked get.
 */
package com.ralsato.photoedit.widget.curve

internal class BufferIterator constructor(private val buffer: DoubleBuffer) : Iterator<Double> {
    private var index = 0

    override fun next(): Double {
        val value = buffer[index]
        index++
        return value
    }

    override fun hasNext(): Boolean {
        return index < buffer.getSize()
    }
}
