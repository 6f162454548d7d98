package event

import android.net.Uri
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

/**
 * The code-event bus: controllers post an [EventMessage], the editor screen observes them
 * (getInstance/get/instance are one channel). The keyed channels beside it are LiveEventBus
 * observables; showLoading/hideLoading go to the loading dialog of common_base.BaseActivity.
 */
object EventBus {
    @JvmStatic
    fun getInstance(): Observable<EventMessage> = LiveEventBus.get("code_event", EventMessage::class.java)

    @JvmStatic
    fun get(): Observable<EventMessage> = getInstance()

    @JvmStatic
    fun instance(): Observable<EventMessage> = getInstance()

    /** Posted when the remote config changed; the material module resyncs its fee table. */
    @JvmStatic
    fun getChannel(): Observable<String> = LiveEventBus.get("config_changed", String::class.java)

    @JvmStatic
    fun loadingEvent(): Observable<Boolean> = LiveEventBus.get("loading_event", Boolean::class.javaObjectType)

    @JvmStatic
    fun loadedEvent(): Observable<Boolean> = LiveEventBus.get("loaded_event", Boolean::class.javaObjectType)

    @JvmStatic
    fun exitEvent(): Observable<Boolean> = LiveEventBus.get("exit_event", Boolean::class.javaObjectType)

    @JvmStatic
    fun uriEvent(): Observable<Uri> = LiveEventBus.get("template_uri", Uri::class.java)

    @JvmStatic
    fun showLoading() = bus.EventBus.showLoading()

    @JvmStatic
    fun hideLoading() = bus.EventBus.hideLoading()
}
