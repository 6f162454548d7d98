/*
 * Callers get one shared Toaster, which passes a string resource or text to ToastUtils.showShort.
 */
package toast

import com.blankj.utilcode.util.ToastUtils

/**
 * Shows short messages to the user.
 */
object ToastCenter {
    /**
     * Built once with the object, so getToaster always returns this same Toaster.
     */
    private val toaster = Toaster()

    @JvmStatic
    fun getToaster(): Toaster = toaster

    class Toaster {
        fun post(resId: Int) {
            ToastUtils.showShort(resId)
        }

        fun post(text: CharSequence) {
            ToastUtils.showShort(text)
        }
    }
}
