package message

import androidx.annotation.StringRes
import bus.EventBus

/** Posts a toast message and ends the loading indicator through the UI channels of [EventBus]. */
object MessageHelper {
    @JvmStatic
    fun showMessage(@StringRes res: Int) = EventBus.showToast(res)

    @JvmStatic
    fun showMessage(message: String?) = EventBus.showMessage(message)

    @JvmStatic
    fun hideLoading() = EventBus.hideLoading()
}
