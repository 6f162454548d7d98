/*
 * A Matrix whose getValues returns its own transform post-concatenated with base, while other
 * operations see only its own values.
 */
package transition

import android.graphics.Matrix

class ChainedMatrix(
    defaultMatrix: Matrix
): Matrix() {
    var base = defaultMatrix
    private val scratch = Matrix()

    override fun getValues(values: FloatArray) {
        scratch.set(this)
        scratch.postConcat(base)
        scratch.getValues(values)
    }
}
