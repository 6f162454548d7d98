/*
 * Opens a premium screen keyed by message, then reports the premium status to the callback when
 * the activity resumes again.
 */
package com.ralsato.common_ui.dialog

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ralsato.common_utils.CUtils
import app.codes.ComponentRouter

internal class BecomeVipTask(
    private val activity: AppCompatActivity,
    private val callback: (isPremium: Boolean) -> Unit
) : LifecycleObserver, Runnable {

    var message: String = ""
    private var skipResume = true

    // The first resume after registering is skipped; the next one reports the result.
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (skipResume) {
            skipResume = false
        } else {
            callback(CUtils.isPremiumActive())
            // Detaching here makes each run report at most once.
            activity.lifecycle.removeObserver(this)
        }
    }

    override fun run() {
        // Reset so a reused task skips again; addObserver on a resumed activity delivers ON_RESUME
        // at once.
        skipResume = true
        activity.lifecycle.addObserver(this)
        ComponentRouter.openSdVvWithKey(message)
    }

}
