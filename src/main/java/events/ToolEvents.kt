package events

import com.jeremyliao.liveeventbus.core.Observable

/**
 * The photo-edit tool events under the names the lighting and mirror tools post them by.
 */
object ToolEvents {
    @JvmStatic
    fun applyEvent(): Observable<Boolean> = PhotoEditEvents.applyStartedEvent()

    @JvmStatic
    fun finishEvent(): Observable<Boolean> = PhotoEditEvents.toolClosedEvent()
}
