package eventbus

import com.jeremyliao.liveeventbus.core.Observable

/**
 * getDefault posts a string resource as a toast; begin/end (and their other names) show and hide
 * the loading dialog around a long task, through bus.EventBus.
 */
object EventBus {
    @JvmStatic
    fun getDefault(): Observable<Int> = bus.EventBus.toastRes()

    @JvmStatic
    fun getRefreshEvent(): Observable<Any> = events.EventBus.getRefreshEvent()

    @JvmStatic
    fun processingEvent(): Observable<Boolean> = bus.EventBus.showLoad()

    @JvmStatic
    fun finishProcessing() = bus.EventBus.hideLoading()

    @JvmStatic
    fun begin() = bus.EventBus.showLoading()

    @JvmStatic
    fun end() = bus.EventBus.hideLoading()

    @JvmStatic
    fun beginTransaction() = begin()

    @JvmStatic
    fun endTransaction() = end()
}
