/*
 * Callbacks that GradientImage uses to redraw, apply settings and render content.
 */
package com.ralsato.replacesky.utils

import android.graphics.Canvas

interface GradientListener {
    fun onContentChanged()
    fun onSettingsChanged()
    fun drawContent(canvas: Canvas)
}
