/*
 * Callbacks that an album screen fires for cancel, confirm, camera, album, video, preview and size
 * actions.
 */
package com.ralsato.album.config

interface AlbumActionListener {
    fun onCancel()
    fun onConfirm()
    fun onCameraClick()
    fun onAlbumClick()
    fun onSizeSelected(index: Int)
    fun onVideoClick()
    fun onPreview()
    fun onCustomizeSize()
}
