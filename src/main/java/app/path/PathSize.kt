/*
 * Pairs one path with the stroke width and number it was recorded with.
 */
package app.path

import android.graphics.Path

data class PathSize(
    val path: Path,
    val strokeWidth: Float,
    val num: Int,
)
