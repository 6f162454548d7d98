package appevent

import app.event.StatusEvent
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import events.EventBus

/**
 * App-wide events of the home page: status events (fee prompts, VIP page) go to the bus that
 * BaseActivity handles; the exit event tells listeners the app is being left.
 */
object GlobalEvents {

    @JvmStatic
    fun post(event: StatusEvent) {
        EventBus.postStatusEvent(event)
    }

    @JvmStatic
    fun getExitEvent(): Observable<Boolean> = LiveEventBus.get("app_exit", Boolean::class.java)
}
