/*
 * Smooth brush for the cutout editor that passes each finished stroke path and its paint straight
 * to the supplied callback.
 */
package com.ralsato.cutout.mode

import android.graphics.Paint
import android.graphics.Path

import app.brush2.SmoothBrush
import com.ralsato.cutout.cutout.CutoutEditor

class CallbackPathMode(
    private val paintCallback: (Path, Paint) -> Unit
) : SmoothBrush<CutoutEditor>() {

    override fun commitPath(path: Path, paint: Paint) {
        paintCallback(path, paint)
    }

}
