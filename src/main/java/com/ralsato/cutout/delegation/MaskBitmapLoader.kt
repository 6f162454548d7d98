/*
 * Fetches a bitmap by key from the named BitmapCache, calling getBitmap with true; the result may
 * be null.
 */
package com.ralsato.cutout.delegation

import android.graphics.Bitmap
import com.ralsato.common_utils.cache.BitmapCache

internal object MaskBitmapLoader : (String,String) -> Bitmap? {

    override fun invoke(name: String, key: String): Bitmap? {
        return BitmapCache.forName(name)
            .getBitmap(key, true)
    }
}
