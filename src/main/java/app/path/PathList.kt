/*
 * A mutable list of recorded paths that delegates every list operation to a private ArrayList.
 */
package app.path

import android.graphics.Path

class PathList private constructor(private val items: ArrayList<PathSize>) : MutableList<PathSize> by items {
    constructor() : this(ArrayList())

    /**
     * Wraps the path with its stroke width and number and appends it.
     */
    fun addPath(path: Path, strokeWidth: Float, num: Int) {
        this.add(PathSize(path, strokeWidth, num))
    }
}
