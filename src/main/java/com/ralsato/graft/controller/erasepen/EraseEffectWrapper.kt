/*
 * Presents a BitmapProcessor as an EraseEffectItem and adds a mutable dirty flag.
 */
package com.ralsato.graft.controller.erasepen

import com.sydetro.touchretouch.effect.BitmapProcessor
import com.ralsato.common_ui.erase.EraseEffectItem

class EraseEffectWrapper(
    val effect: BitmapProcessor
) : EraseEffectItem {
    var dirty: Boolean = false
}
