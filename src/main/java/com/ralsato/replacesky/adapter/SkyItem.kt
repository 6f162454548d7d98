/*
 * One list tile; the adapter draws it from its first non-null source, and isPlay shows its lock.
 */
package com.ralsato.replacesky.adapter

import android.graphics.Bitmap
import android.net.Uri
import androidx.annotation.DrawableRes

data class SkyItem(
    @DrawableRes val drawableResId: Int? = null,
    val bitmap: Bitmap? = null,
    val fileName: String? = null,
    val uri: Uri? = null,
    val path: String? = null,
    val isPlay: Boolean = false,
)
