package toast

import androidx.annotation.StringRes

/** Shows a toast on the current common_base.BaseActivity through bus.EventBus. */
object ToastHelper {
    @JvmStatic
    fun show(@StringRes res: Int) = bus.EventBus.showToast(res)

    @JvmStatic
    fun showToastRes(@StringRes res: Int) = bus.EventBus.showToast(res)
}
