package events

/** The loading dialog of the screen in front, driven from the ID-photo beauty tools. */
object ZEventBus {
    @JvmStatic
    fun showLoading() = bus.EventBus.showLoading()

    @JvmStatic
    fun showProcessing() = bus.EventBus.showLoading()

    @JvmStatic
    fun hideLoading() = bus.EventBus.hideLoading()
}
