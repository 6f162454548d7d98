package com.ralsato.cutout.mode

import android.graphics.Paint
import android.graphics.Path
import app.brush2.SmoothBrush
import com.ralsato.cutout.cutout.CutoutEditor

/**
 * Smooth free-hand brush: each stroke goes to the callback when the finger lifts, and the brush
 * starts the next stroke empty.
 */
class BrushTool(
    private val callBack: (Path, Paint) -> Unit
) : SmoothBrush<CutoutEditor>() {

    override fun commitPath(path: Path, paint: Paint) {
        callBack(path, paint)
    }

    override fun endStroke(x: Float, y: Float): Boolean {
        apply()
        return false
    }
}
