package loading

/** Shows and hides the loading dialog of the current common_base.BaseActivity. */
object LoadingHelper {
    @JvmStatic
    fun startLoading() = bus.EventBus.showLoading()

    @JvmStatic
    fun stopLoading() = bus.EventBus.hideLoading()

    @JvmStatic
    fun show() = startLoading()

    @JvmStatic
    fun hide() = stopLoading()
}
