/*
 * Each channel is a LiveEventBus channel fetched by a fixed string key and value type, so a getter
 * and the senders that call it share one channel. Several members are aliases: showLoadingEvent
 * and loadingChangedEvent both return the show_load channel, showProgress and hideProgress end in
 * showLoading and hideLoading, and showToast, toast and post(Int) all post to toast_res.
 */
package bus

import androidx.annotation.StringRes
import app.event.StatusEvent
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import event.EventMessage

/**
 * UI feedback channels: common_base.BaseActivity observes toastText, toastRes, the showLoad channels and hideLoad
 * and shows the toast or the loading dialog; the senders below post to them from any thread.
 * post/send hand a StatusEvent to BaseActivity.onMainEvent.
 */
object EventBus {
    @JvmStatic
    fun toastText(): Observable<String> = LiveEventBus.get("toast_text", String::class.java)

    @JvmStatic
    fun toastRes(): Observable<Int> = LiveEventBus.get("toast_res", Int::class.javaObjectType)

    @JvmStatic
    fun showLoad(): Observable<Boolean> = LiveEventBus.get("show_load", Boolean::class.javaObjectType)

    @JvmStatic
    fun showLoadNoDim(): Observable<Boolean> = LiveEventBus.get("show_load_no_dim", Boolean::class.javaObjectType)

    @JvmStatic
    fun showLoadRes(): Observable<Int> = LiveEventBus.get("show_load_res", Int::class.javaObjectType)

    @JvmStatic
    fun showLoadText(): Observable<String> = LiveEventBus.get("show_load_text", String::class.java)

    @JvmStatic
    fun hideLoad(): Observable<Boolean> = LiveEventBus.get("hide_load", Boolean::class.javaObjectType)

    @JvmStatic
    fun switchTab(): Observable<Int> = LiveEventBus.get("switch_tab", Int::class.javaObjectType)

    @JvmStatic
    fun backPressed(): Observable<Boolean> = LiveEventBus.get("back_pressed", Boolean::class.javaObjectType)

    @JvmStatic
    fun showLoadingEvent(): Observable<Boolean> = showLoad()

    @JvmStatic
    fun hideLoadingEvent(): Observable<Boolean> = hideLoad()

    @JvmStatic
    fun loadingChangedEvent(): Observable<Boolean> = showLoad()

    @JvmStatic
    fun showLoading() = showLoad().post(true)

    /**
     * Hiding posts true to its own hide_load channel rather than false to show_load, so show_load
     * only ever receives true from these senders.
     */
    @JvmStatic
    fun hideLoading() = hideLoad().post(true)

    @JvmStatic
    fun showProgress() = showLoading()

    @JvmStatic
    fun hideProgress() = hideLoading()

    @JvmStatic
    fun showToast(@StringRes res: Int) = toastRes().post(res)

    @JvmStatic
    fun toast(@StringRes res: Int) = toastRes().post(res)

    /**
     * The message is posted as given, so a null message reaches the toast_text observers.
     */
    @JvmStatic
    fun showMessage(message: String?) = toastText().post(message)

    @JvmStatic
    fun post(@StringRes res: Int) = toastRes().post(res)

    /**
     * This channel is keyed by the StatusEvent class instead of a string, so only observers that
     * fetch it by that class receive these events.
     */
    @JvmStatic
    fun post(event: StatusEvent) = LiveEventBus.get(StatusEvent::class.java).post(event)

    @JvmStatic
    fun send(event: StatusEvent) = post(event)

    @JvmStatic
    fun getInstance(): Observable<EventMessage> = event.EventBus.getInstance()
}
