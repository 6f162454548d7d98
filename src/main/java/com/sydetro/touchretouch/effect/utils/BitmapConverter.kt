/*
 * A single-method interface that turns a nullable value into a possibly null Bitmap.
 */
package com.sydetro.touchretouch.effect.utils

import android.graphics.Bitmap

fun interface BitmapConverter<T> {
    fun convert(value: T?): Bitmap?
}
