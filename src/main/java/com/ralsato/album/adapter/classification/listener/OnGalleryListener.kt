/*
 * Gallery callbacks: image picks, image owners, and a more-gallery action.
 */
package com.ralsato.album.adapter.classification.listener

interface OnGalleryListener : OnImageListener, OnImageOwnerListener {
    fun onMoreGallery()
}
