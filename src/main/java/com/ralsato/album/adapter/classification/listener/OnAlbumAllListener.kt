/*
 * Combines all seven classification callback interfaces so one host can implement them together.
 */
package com.ralsato.album.adapter.classification.listener

interface OnAlbumAllListener : OnColorListener, OnGalleryListener, OnPhotoListener, OnRecycledViewPoolOwner, OnSizeListener,
    OnStickerListener, OnTemplateListener
