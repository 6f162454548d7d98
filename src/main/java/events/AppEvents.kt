/*
 * Most members forward to channels kept by events.EventBus or bus.EventBus, so several names here
 * reach the same channel; only inputImageEvent and getInitUmEvent own keys of their own.
 */
package events

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

/** App-wide LiveEventBus channels; the loading calls go to bus.EventBus's loading dialog. */
object AppEvents {
    private fun flag(key: String): Observable<Boolean> = LiveEventBus.get(key, Boolean::class.javaObjectType)

    @JvmStatic
    val inputImageEvent: Observable<Boolean> = flag("input_image_event")

    @JvmStatic
    fun showLoadingEvent(): Observable<Boolean> = bus.EventBus.showLoad()

    @JvmStatic
    fun loadingEvent(): Observable<Boolean> = bus.EventBus.showLoad()

    @JvmStatic
    fun dismissLoading() = bus.EventBus.hideLoading()

    @JvmStatic
    fun finishLoading() = bus.EventBus.hideLoading()

    /**
     * Unqualified EventBus is events.EventBus from this package, so both apply calls share its
     * apply_start_event and apply_end_event keys.
     */
    @JvmStatic
    fun applyStartEvent(): Observable<Boolean> = EventBus.getApplyStartEvent()

    @JvmStatic
    fun applyEndEvent(): Observable<Boolean> = EventBus.getApplyEndEvent()

    @JvmStatic
    fun getInitUmEvent(): Observable<Boolean> = flag("InitUm")

    @JvmStatic
    fun getFinishEvent(): Observable<Boolean> = events.EventBus.startFinishEvent()
}
