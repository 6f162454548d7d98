package feedback

import androidx.annotation.StringRes
import bus.EventBus

/** Loading, toast and error feedback through the UI channels of [EventBus]. */
object UiFeedback {
    @JvmStatic
    fun showLoading() = EventBus.showLoading()

    @JvmStatic
    fun hideLoading() = EventBus.hideLoading()

    @JvmStatic
    fun showToast(@StringRes res: Int) = EventBus.showToast(res)

    /** Shows an error message as a toast. */
    @JvmStatic
    fun showError(message: String?) = EventBus.showMessage(message)
}
