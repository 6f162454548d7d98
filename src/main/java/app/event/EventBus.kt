package app.event

import com.jeremyliao.liveeventbus.core.Observable

/** The code-event bus of event.EventBus under its app.event name. */
object EventBus {
    @JvmStatic
    fun getInstance(): Observable<event.EventMessage> = event.EventBus.getInstance()
}
