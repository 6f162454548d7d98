/*
 * Gathers the LiveEventBus channels used by the graft feature in one object. This way senders and
 * observers share the same string keys and payload types.
 */
package com.ralsato.graft

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import kotlin.jvm.JvmStatic

object GraftEventBus {
    @JvmStatic
    val undoEvent: Observable<String> = LiveEventBus.get("graft_push_undo", String::class.java)
    @JvmStatic
    val redoEvent: Observable<String> = LiveEventBus.get("graft_push_redo", String::class.java)
    /**
     * No payload class is given here, so the channel is typed as nullable Any and carries no
     * checked value.
     */
    @JvmStatic
    val cleanRedoEvent: Observable<Any?> = LiveEventBus.get("graft_cleanRedo")
    @JvmStatic
    val sendEvent: Observable<String> = LiveEventBus.get("sendEvent", String::class.java)


    @JvmStatic
    val bgFgEvent: Observable<Boolean> = LiveEventBus.get("bg_fg", Boolean::class.java)

    @JvmStatic
    val shortcutSaveStackEvent: Observable<Boolean> =
        LiveEventBus.get("shortcut_save_stack", Boolean::class.java)


    @JvmStatic
    val shortcutDisplayEvent: Observable<Int> =
        LiveEventBus.get("shortcut_display", Int::class.java)

    @JvmStatic
    val switchToGlobalEvent: Observable<Boolean> =
        LiveEventBus.get("switchToGlobal", Boolean::class.java)
}
