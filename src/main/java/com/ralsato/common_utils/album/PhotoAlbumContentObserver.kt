/*
 * Watches the MediaStore image and video tables, internal and external, and turns every change
 * notification into one onAlbumChanged call on the given listener. Callbacks run on the thread of
 * the handler passed to the constructor.
 */
package com.ralsato.common_utils.album

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.provider.MediaStore

class PhotoAlbumContentObserver(
    private val onAlbumChangeListener: OnAlbumChangeListener,
    handler: Handler
) : ContentObserver(handler) {

    fun registerObservers(context: Context) {
        val albumInternalImageUri: Uri = MediaStore.Images.Media.INTERNAL_CONTENT_URI
        val albumExternalImageUri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val albumInternalVideoUri: Uri = MediaStore.Video.Media.INTERNAL_CONTENT_URI
        val albumExternalVideoUri: Uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        context.contentResolver.apply {
            // notifyForDescendants is true, so changes to individual items under each table URI
            // are reported too.
            registerContentObserver(
                albumInternalImageUri,
                true,
                this@PhotoAlbumContentObserver
            )
            registerContentObserver(
                albumExternalImageUri,
                true,
                this@PhotoAlbumContentObserver
            )
            registerContentObserver(
                albumInternalVideoUri,
                true,
                this@PhotoAlbumContentObserver
            )
            registerContentObserver(
                albumExternalVideoUri,
                true,
                this@PhotoAlbumContentObserver
            )
        }
    }

    fun unregisterObservers(context: Context) {
        // One call removes this observer from all four URIs it was registered on.
        context.contentResolver.unregisterContentObserver(this)
    }

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)
        // Forwarded regardless of selfChange or which URI changed; debouncing is left to the
        // listener.
        onAlbumChangeListener.onAlbumChanged()
    }
}
