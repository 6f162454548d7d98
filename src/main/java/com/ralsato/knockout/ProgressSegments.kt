package com.ralsato.knockout

/**
 * One HSV bound of KnockoutProcessor: control points spread evenly over progress 0..1; value is
 * the point reached at the current progress, linearly between neighbours, kept in verifyRange.
 */
class ProgressSegments(val verifyRange: IntRange, vararg val points: Int) {

    var progress: Float = 0f

    val value: Int
        get() {
            if (points.size == 1) return points[0].coerceIn(verifyRange)
            val pos = progress.coerceIn(0f, 1f) * (points.size - 1)
            val i = pos.toInt().coerceAtMost(points.size - 2)
            val f = pos - i
            return (points[i] + (points[i + 1] - points[i]) * f).toInt().coerceIn(verifyRange)
        }
}
