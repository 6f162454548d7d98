/*
 * Single callback for album changes, implemented by PhotoAlbumMonitor and by its listener.
 */
package com.ralsato.common_utils.album

interface OnAlbumChangeListener {
    /**
    当相册发生改变时回调
     */
    fun onAlbumChanged()
}
