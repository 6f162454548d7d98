/*
 * Looks in the app cache directory, in the named folder or "cacheUtils" when the name is blank,
 * for a file named from the key's hashCode, and wraps it in an ImageSource when it exists.
 */
package com.ralsato.cutout.delegation

import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.source.ImageSource
import java.io.File

internal object CutoutSourceLoader : (String, String) -> ImageSource? {

    override fun invoke(name: String, key: String): ImageSource? {
        val cacheDirName = name.ifBlank { "cacheUtils" }
        val fileC = File(BaseApp.getContext().cacheDir, cacheDirName)
        val f = File(fileC, "cdu_bi_${key.hashCode()}")
        return f.takeIf { it.exists() }?.let { ImageSource.create(f) }
    }

}
