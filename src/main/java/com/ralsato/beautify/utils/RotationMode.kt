/*
 * Source-only annotation grouping four integer constants, 0 to 3, named for right-angle rotations.
 */
package com.ralsato.beautify.utils

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class RotationMode {
    companion object {
        const val ROTATE_0 = 0
        const val ROTATE_90 = 1
        const val ROTATE_180 = 2
        const val ROTATE_270 = 3
    }
}
