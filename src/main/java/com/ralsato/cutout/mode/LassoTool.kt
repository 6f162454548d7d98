package com.ralsato.cutout.mode

import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import app.brush2.BaseBrush
import com.ralsato.cutout.cutout.CutoutEditor

/**
 * Free-hand lasso: the stroke is closed back to its start when the finger lifts and the closed
 * path goes to the callback.
 */
class LassoTool(
    private val callBack: (Path, Paint) -> Unit
) : BaseBrush<CutoutEditor>() {

    override fun commitPath(path: Path, paint: Paint) {
        callBack(path, paint)
    }

    override fun rebuildPath(points: List<PointF>) {
        path.reset()
        if (points.isEmpty()) return
        val first = points[0]
        path.moveTo(first.x, first.y)
        for (i in 1 until points.size) {
            path.lineTo(points[i].x, points[i].y)
        }
    }
}
