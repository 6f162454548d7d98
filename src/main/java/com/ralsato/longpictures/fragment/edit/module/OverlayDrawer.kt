/*
 * Declares two hooks through which an implementer draws onto a given canvas with a given paint.
 */
package com.ralsato.longpictures.fragment.edit.module

import android.graphics.Canvas
import android.graphics.Paint

interface OverlayDrawer {
    fun drawBackground(canvas: Canvas, paint: Paint)
    fun drawForeground(canvas: Canvas, paint: Paint)
}
