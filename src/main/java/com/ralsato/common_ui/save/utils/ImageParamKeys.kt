/*
 * Marks value parameters that take one of the map keys used by ImageParams. The annotation is kept
 * only in source, and its companion holds the key strings that the builder writes and the getters
 * read.
 */
package com.ralsato.common_ui.save.utils

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
annotation class ImageParamKeys {
    companion object {
        const val ORIGINAL_IMAGE_SIZE_KEY = "original_image_size"
        const val COMMON_IMAGE_SIZE_KEY = "common_image_size"
        const val HD_IMAGE_SIZE_KEY = "hd_image_size"
        const val PREVIEW_BITMAP_KEY = "preview_bitmap"
    }
}
