/*
 * Marks int values as gesture modes, numbered 0 for none through 3 for rotate, and is kept only in
 * source.
 */
package com.ralsato.cutout.utils

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class ModeDef {
    companion object {
        const val MODE_NONE = 0
        const val MODE_DRAG = 1
        const val MODE_ZOOM = 2
        const val MODE_ROTATE = 3
    }
}
