/*
 * Runs the second media query: it takes the context's ContentResolver and calls
 * MediaService.queryMediaStatic with the value 2. It passes the same two maps and two folders, so
 * it differs from MediaScanFirst only in that value.
 */
package com.ralsato.album.album

import android.content.ContentResolver
import android.content.Context
import com.ralsato.common_utils.album.entity.MediaFolder

internal class MediaScanSecond(
    private val service: MediaService,
    private val context: Context,
    private val map: Map<String, MediaFolder>,
    private val folder: MediaFolder,
    private val map1: Map<String, MediaFolder>,
    private val folder1: MediaFolder
) {

    suspend operator fun invoke() {
        val source: ContentResolver = context.contentResolver
        MediaService.queryMediaStatic(service,
            2, source,
            map, folder, map1, folder1
        )
    }
}
