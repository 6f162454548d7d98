/*
 * Every channel is looked up in LiveEventBus by a fixed key, so any two members with the same key
 * reach one channel, whatever they are called. The plain-named pairs at the end only forward to
 * showLoading and hideLoading: flush, notifyBusy, onTaskStart and lock show the dialog, while
 * sync, notifyChanged, onTaskFinish and unlock hide it.
 */
package events

import android.net.Uri
import app.event.StatusEvent
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

/**
 * Keyed LiveEventBus channels of the editors and the main screen, one key a channel. Channels
 * that are one thing with another bus's channel return that one (templateUriEvent is what the
 * template page observes as event.EventBus.uriEvent, mainPageIndexEvent what bus.EventBus.switchTab
 * posts). The busy/idle calls show and hide the loading dialog through bus.EventBus.
 */
object EventBus {
    private fun flag(key: String): Observable<Boolean> = LiveEventBus.get(key, Boolean::class.javaObjectType)

    /**
     * Vals are fetched once when the object loads; the functions below call LiveEventBus.get again
     * on each call.
     */
    @JvmStatic
    val selectionEvent: Observable<Boolean> = flag("selection_event")

    @JvmStatic
    val copyDoneEvent: Observable<Boolean> = flag("copy_done_event")

    /**
     * Java sees this getter as eraseLoadingEvent(), apart from getLoadingEvent(), whose key is
     * layer_loading_event.
     */
    @JvmStatic
    @get:JvmName("eraseLoadingEvent")
    val loadingEvent: Observable<Boolean> = flag("erase_loading_event")

    @JvmStatic
    val saveEvent: Observable<Boolean> = flag("erase_save_event")

    /**
     * Called without a class, so the refresh_event channel takes values of any type;
     * eventbus.EventBus.getRefreshEvent returns this same channel.
     */
    @JvmStatic
    fun getRefreshEvent(): Observable<Any> = LiveEventBus.get("refresh_event")

    @JvmStatic
    fun getProgressEvent(): Observable<Int> = LiveEventBus.get("progress_event", Int::class.javaObjectType)

    @JvmStatic
    fun getLoadingEvent(): Observable<Boolean> = flag("layer_loading_event")

    @JvmStatic
    fun busyEvent(): Observable<Boolean> = bus.EventBus.showLoad()

    @JvmStatic
    fun doneEvent(): Observable<Boolean> = bus.EventBus.hideLoad()

    @JvmStatic
    fun processingStartEvent(): Observable<Boolean> = flag("processing_start_event")

    @JvmStatic
    fun layersUpdatedEvent(): Observable<Boolean> = flag("layers_updated_event")

    @JvmStatic
    fun layerChangedEvent(): Observable<Boolean> = flag("layer_changed_event")

    @JvmStatic
    fun getApplyStartEvent(): Observable<Boolean> = flag("apply_start_event")

    @JvmStatic
    fun getApplyEndEvent(): Observable<Boolean> = flag("apply_end_event")

    /**
     * Another name for apply_start_event, a different key from the photo_edit_apply_started key of
     * PhotoEditEvents.applyStartedEvent.
     */
    @JvmStatic
    fun applyStartedEvent(): Observable<Boolean> = getApplyStartEvent()

    /**
     * Likewise apart from PhotoEditEvents.toolClosedEvent, whose key is photo_edit_tool_closed.
     */
    @JvmStatic
    fun toolClosedEvent(): Observable<Boolean> = flag("tool_closed_event")

    @JvmStatic
    fun backEvent(): Observable<Boolean> = bus.EventBus.backPressed()

    /**
     * AppEvents.getFinishEvent hands out this channel too.
     */
    @JvmStatic
    fun startFinishEvent(): Observable<Boolean> = flag("start_finish_event")

    @JvmStatic
    fun mainPageIndexEvent(): Observable<Int> = bus.EventBus.switchTab()

    @JvmStatic
    fun mainResumedEvent(): Observable<Boolean> = flag("main_resumed_event")

    @JvmStatic
    fun adsRemovedEvent(): Observable<Boolean> = flag("ads_removed_event")

    @JvmStatic
    fun isVipLiveData(): Observable<Boolean> = flag("is_vip_event")

    @JvmStatic
    fun templateUriEvent(): Observable<Uri> = event.EventBus.uriEvent()

    /**
     * Goes to the post of bus.EventBus, not to a keyed channel of this object.
     */
    @JvmStatic
    fun postStatusEvent(event: StatusEvent) = bus.EventBus.post(event)

    @JvmStatic
    fun showLoading() = bus.EventBus.showLoading()

    @JvmStatic
    fun hideLoading() = bus.EventBus.hideLoading()

    @JvmStatic
    fun notifyBusy() = showLoading()

    @JvmStatic
    fun notifyChanged() = hideLoading()

    @JvmStatic
    fun flush() = showLoading()

    @JvmStatic
    fun sync() = hideLoading()

    @JvmStatic
    fun onTaskStart() = showLoading()

    @JvmStatic
    fun onTaskFinish() = hideLoading()

    @JvmStatic
    fun lock() = showLoading()

    @JvmStatic
    fun unlock() = hideLoading()
}
