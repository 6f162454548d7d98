/*
 * Contract for saving an image capped at maxPixels, reporting progress and returning the file or
 * null.
 */
package com.ralsato.longpictures.fragment.save

import java.io.File

interface ImageSaver {
    suspend fun hasStoragePermission(): Boolean
    suspend fun saveImage(
        maxPixels: Int,
        progressCallback: suspend (progress: Int) -> Unit
    ): File?
}
