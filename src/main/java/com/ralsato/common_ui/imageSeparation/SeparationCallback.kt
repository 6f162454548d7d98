/*
 * Callback contract for an image separation job: pending state, loading, result bitmap, errors and
 * completion.
 */
package com.ralsato.common_ui.imageSeparation

import android.graphics.Bitmap

interface SeparationCallback {

    fun onStateChanged(pending: Boolean)
    fun onLoadingChanged(loading: Boolean)
    fun onResult(fullImage: Bitmap)
    fun onError(error: Throwable?)
    fun onComplete()
}
