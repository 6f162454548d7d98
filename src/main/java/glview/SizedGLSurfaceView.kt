/*
 * Lets a caller override measurement: while forceSize is set, the view measures to exactly that
 * size, whatever its parent asks.
 */
package glview

import android.content.Context
import android.opengl.GLSurfaceView
import android.util.Size

/**
 * 可以 forceSize  强行改变size大小
 */
class SizedGLSurfaceView : GLSurfaceView {
    var forceSize: Size? = null

    constructor(context: Context?) : super(context)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Null means normal measurement by the parent's specs.
        if (forceSize == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(forceSize!!.width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(forceSize!!.height, MeasureSpec.EXACTLY)
            )
        }
    }
}
