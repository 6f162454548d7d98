package com.ralsato.graft

import com.jeremyliao.liveeventbus.core.Observable

/**
 * The graft screen's events as BlendActivity observes them; each is the GraftEventBus channel the
 * handlers and controllers post to.
 */
object BlendEvents {
    /** A usage label to report (GraftEventBus.sendEvent). */
    fun usageEvent(): Observable<String> = GraftEventBus.sendEvent

    /** A snapshot key to push on the undo stack (GraftEventBus.undoEvent). */
    fun stackKeyEvent(): Observable<String> = GraftEventBus.undoEvent

    /** A change was committed; the redo side is cleared (GraftEventBus.cleanRedoEvent). */
    fun stackCommitEvent(): Observable<Any?> = GraftEventBus.cleanRedoEvent

    /** True for the foreground shortcuts, false for the background ones (GraftEventBus.bgFgEvent). */
    fun shortcutTypeEvent(): Observable<Boolean> = GraftEventBus.bgFgEvent

    /** True takes a snapshot before a shortcut edit, false commits it (GraftEventBus.shortcutSaveStackEvent). */
    fun tempStateEvent(): Observable<Boolean> = GraftEventBus.shortcutSaveStackEvent

    /** The shortcut display mode (GraftEventBus.shortcutDisplayEvent). */
    fun blendModeEvent(): Observable<Int> = GraftEventBus.shortcutDisplayEvent
}
