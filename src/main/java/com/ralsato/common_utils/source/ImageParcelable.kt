/*
 * Parcelable image source that can carry a resource, URI, path, color or size, and reports whether
 * a URI or path is set or whether nothing usable is set.
 */
package com.ralsato.common_utils.source

import android.net.Uri
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ImageParcelable(
    val resId: Int? = null,
    val uri: Uri? = null,
    val path: String? = null,
    val color: Int? = null,
    val sizeWidth: Int? = null,
    val sizeHeight: Int? = null
) :
    Parcelable {
    fun fromFileSystem(): Boolean {
        return uri != null || path != null
    }

    val isEmpty: Boolean
        get() {
            // A resId or size of zero counts as absent, so ImageParcelable(resId = 0, sizeWidth =
            // 0) is empty.
            return !fromFileSystem()
                    && (resId == null || resId == 0) && color == null
                    && (sizeWidth == null || sizeWidth == 0)
                    && (sizeHeight == null || sizeHeight == 0)
        }
}
