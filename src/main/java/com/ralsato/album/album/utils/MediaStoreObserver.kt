/*
 * Forwards every change notification for images and videos, in both the internal and external
 * MediaStore tables, to an OnAlbumChangeListener on the given Handler's thread. Call
 * registerObservers before changes can arrive, and unregisterObservers to stop them.
 */
package com.ralsato.album.album.utils

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.provider.MediaStore

/**
 * 监听目录的改变,如果改变了,通过[listener]通知出去
 */
class MediaStoreObserver(
        private val listener: OnAlbumChangeListener,
        handler: Handler
) : ContentObserver(handler) {

    fun registerObservers(context: Context) {
        // 有可能是 systemUri 或者 userUri
        val imageSystemUri: Uri = MediaStore.Images.Media.INTERNAL_CONTENT_URI
        val imageUserUri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val videoSystemUri: Uri = MediaStore.Video.Media.INTERNAL_CONTENT_URI
        val videoUserUri: Uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val resolver = context.contentResolver
        // Passing true also reports changes to rows beneath each table's URI, such as a single
        // image.
        resolver.registerContentObserver(imageSystemUri, true, this)
        resolver.registerContentObserver(imageUserUri, true, this)
        resolver.registerContentObserver(videoSystemUri, true, this)
        resolver.registerContentObserver(videoUserUri, true, this)
    }

    fun unregisterObservers(context: Context) {
        val resolver = context.contentResolver
        resolver.unregisterContentObserver(this);
    }

    /**
     * The URI and selfChange are ignored, so a batch of edits may call the listener several times.
     */
    override fun onChange(selfChange: Boolean, uri: Uri?) {
        listener.onAlbumChange()
    }
}
