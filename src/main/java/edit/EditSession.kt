package edit

import events.EventBus

/**
 * Brackets a long edit of the photo editor: prepare shows the loading indicator, release hides it.
 */
object EditSession {
    @JvmStatic
    fun prepare() {
        EventBus.showLoading()
    }

    @JvmStatic
    fun release() {
        EventBus.hideLoading()
    }
}
