/*
 * Sticker callbacks: image picks plus a more-stickers action.
 */
package com.ralsato.album.adapter.classification.listener

interface OnStickerListener : OnImageListener {
    fun onMoreSticker()
}
