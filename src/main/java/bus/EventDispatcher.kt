package bus

import app.event.StatusEvent

/** Hands a status event to the resumed screens (BaseActivity.onMainEvent), as [EventBus.post] does. */
object EventDispatcher {
    @JvmStatic
    fun post(event: StatusEvent) = EventBus.post(event)
}
