package com.ralsato.cutout.mode

import android.graphics.Bitmap
import com.ralsato.cutout.transitions.Transition

/**
 * A refined mask and the undo step that brings back the mask it replaced.
 */
class RefineResult(val bitmap: Bitmap, val transition: Transition)
