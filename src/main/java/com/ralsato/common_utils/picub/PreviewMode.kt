/*
 * Marker annotation kept only in source, whose companion holds the int mode values UNSET (-1) and
 * NORMAL (0).
 */
package com.ralsato.common_utils.picub

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class PreviewMode {

    companion object {
        const val UNSET = -1
        const val NORMAL = 0
    }
}
