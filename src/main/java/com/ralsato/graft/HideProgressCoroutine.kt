/*
 * Waits ten seconds, then sets the activity's card view to GONE.
 */
package com.ralsato.graft

import android.view.View
import kotlinx.coroutines.delay

private suspend fun hideProgress(activity: BlendActivity) {
    delay(10000)
    activity.binding.cardView.visibility = View.GONE
}
