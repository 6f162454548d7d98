/*
 * Subtracts another point's coordinates from this PointF in place, returning nothing.
 */
package com.ralsato.graft

import android.graphics.PointF

private operator fun PointF.minus(other: PointF) {
    x -= other.x
    y -= other.y
}
