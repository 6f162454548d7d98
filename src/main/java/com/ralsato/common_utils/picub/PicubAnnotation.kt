/*
 * Holds a source-only annotation whose companion exposes the constant DEFAULT_VALUE of 6.
 */
package com.ralsato.common_utils.picub

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class PicubAnnotation {
    companion object {
        const val DEFAULT_VALUE = 6
    }
}
