/*
 * Contract for a handler that receives the stitching view's touch events.
 */
package com.ralsato.longpictures.fragment.edit.module

import android.view.MotionEvent

interface TouchEventListener {
    fun onTouchEvent(event: MotionEvent): Boolean
}
