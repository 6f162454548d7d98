/*
 * Carries the bitmap to save, whether a high-quality save is allowed, and image parameters that
 * may be set afterwards.
 */
package com.ralsato.common_ui.save.bean

import android.graphics.Bitmap
import com.ralsato.common_ui.save.utils.ImageParams

data class SaveLoadingBean(
    val isCanSaveHq: Boolean,
    val saveBitmap: Bitmap,
    var saveParameter: ImageParams? = null,
) {
    constructor(isCanSaveHq: Boolean, saveBitmap: Bitmap) : this(isCanSaveHq, saveBitmap, null)
}
