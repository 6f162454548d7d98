/*
 * Declares a contract for rendering onto a nullable canvas and bitmap.
 */
package com.ralsato.beautify.operation

import android.graphics.Bitmap
import android.graphics.Canvas

/**
 * 图片操作接口
 */
interface BitmapOperation {
    fun render(canvas: Canvas?, sourceBm: Bitmap?): Bitmap?
}
