/*
 * A read-only list over PointF objects that are kept and reused. clear only sets size to 0, and
 * later addPoint calls overwrite the stored instances with set instead of allocating, so a PointF
 * taken from get may change afterwards.
 */
package com.ralsato.photoedit.widget.curve

import android.graphics.PointF
import java.util.ArrayList
import kotlin.collections.AbstractList

class PointFList : AbstractList<PointF> {
    private val points: ArrayList<PointF>
    override var size = 0
        private set

    /**
     * max is only the initial ArrayList capacity, and addPoint grows past it.
     */
    constructor(max: Int) {
        points = ArrayList(max)
    }

    fun addPoint(x: Float, y: Float) {

        if (size < points.size) {
            points[size].set(x, y)
        } else {
            points.add(PointF(x, y))
        }
        size++
    }

    fun addAll(c: Collection<PointF>): Boolean {
        for (p in c) {
            addPoint(p.x, p.y)
        }
        return !c.isEmpty()

    }

    fun containsPoint(p: PointF): Boolean {
        return super.contains(p)
    }

    override operator fun get(index: Int): PointF {
        // A negative index passes this check and is rejected by the ArrayList instead.
        if (index >= size) {
            throw IndexOutOfBoundsException("index=$index size=$size")
        }
        return points[index]
    }

    fun clear() {
        size = 0
    }

    override fun contains(element: PointF): Boolean {
        return containsPoint(element)
    }

    fun indexOfPoint(p: PointF): Int {
        return super.indexOf(p)
    }

    fun lastIndexOfPoint(p: PointF): Int {
        return super.lastIndexOf(p)
    }

    override fun indexOf(element: PointF): Int {
        return indexOfPoint(element)
    }

    override fun lastIndexOf(element: PointF): Int {
        return lastIndexOfPoint(element)
    }
}
