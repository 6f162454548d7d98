/*
 * Declares the share operations an implementation provides: binding to a SupportActivity, then
 * starting, cancelling, retrying, finishing and releasing a share, each given a ShareListener for
 * feedback.
 */
package com.ralsato.common_ui.dialog.share

import android.app.Activity
import me.yokeyword.fragmentation.SupportActivity

interface ShareHandler {
    fun bindActivity(activity: SupportActivity)

    fun shareWithListener(mContext: Activity, listener: ShareListener)

    fun cancelShare(mContext: Activity, listener: ShareListener)

    fun retryShare(mContext: Activity, listener: ShareListener)

    fun finishShare(mContext: Activity, listener: ShareListener)

    fun releaseShare(mContext: Activity, listener: ShareListener)
}
