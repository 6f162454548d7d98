/*
 * Callback for sticker position changes and release events.
 */
package com.ralsato.newidphoto.widget.idphoto

interface StickerCallback {
    fun onPositionChanged(i:Int)
    fun onRelease()
}
