package com.ralsato.album.adapter.classification.listener

/**
 * Photo callbacks: image picks plus camera, system album, more, and multiple-choice actions.
 */
interface OnPhotoListener : OnImageListener {
    fun onCamera()
    fun onSystemAlbum()
    fun onMorePhoto()
    fun onMultipleChoice()
}
