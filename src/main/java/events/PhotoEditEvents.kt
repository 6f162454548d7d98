package events

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

/**
 * A photo-edit tool started applying its edit, or finished and closed.
 */
object PhotoEditEvents {
    @JvmStatic
    fun applyStartedEvent(): Observable<Boolean> = LiveEventBus.get("photo_edit_apply_started", Boolean::class.java)

    @JvmStatic
    fun toolClosedEvent(): Observable<Boolean> = LiveEventBus.get("photo_edit_tool_closed", Boolean::class.java)

    /** The same channel as applyStartedEvent. */
    @JvmStatic
    fun applyClicked(): Observable<Boolean> = applyStartedEvent()

    /** The same channel as toolClosedEvent. */
    @JvmStatic
    fun toolFinished(): Observable<Boolean> = toolClosedEvent()
}
