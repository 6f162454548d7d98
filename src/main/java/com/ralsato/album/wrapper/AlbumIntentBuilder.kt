/*
 * Turns the copied album settings into Intent extras and starts AlbumActivity with them, giving
 * subclasses a hook to add their own extras before the start.
 */
package com.ralsato.album.wrapper

import android.content.Intent
import com.ralsato.album.AlbumActivity

abstract class AlbumIntentBuilder<T : AlbumIntentBuilder<T>> : AlbumWrapperBase<T> {
    constructor(wrapper: AlbumWrapperBase<*>) : super(wrapper)
    
    @JvmOverloads
    open fun startAlbum(positionSaveState: Boolean = false) {
        val intent = Intent(context, AlbumActivity::class.java)
        intent.putExtra("AlbumEnterMode", albumEnterMode)
        intent.putExtra("CLOSE_AFTER_SELECTION", closeAfterSelection)
        intent.putExtra("CAN_MULTIPLE", canMultiple)
        // Zero adds no extra, 1 sends true and -1 sends false.
        if (justPhotoAlbum != 0) intent.putExtra("justPhotoAlbum", justPhotoAlbum > 0)
        intent.putExtra("POSITION_SAVE_STATE_KEY", positionSaveState)
        // Runs after the shared extras, so a subclass can add keys or overwrite these.
        putExtras(intent)
        context.startActivity(intent)
    }
    
    open fun putExtras(intent: Intent) {}

    fun start() = startAlbum()

    fun build(): T = this as T
}
