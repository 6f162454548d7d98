package com.ralsato.knockout

import android.app.Activity
import android.content.Intent
import com.ralsato.common_ui.dialog.share.ShareHandler
import com.ralsato.common_ui.dialog.share.ShareHost
import com.ralsato.common_ui.dialog.share.ShareListener
import me.yokeyword.fragmentation.SupportActivity

/**
 * Share provider of the Google build: shares the app's link to Facebook through the system share
 * sheet (the Facebook app's package), reporting start and success to the listener.
 */
class FacebookShareHelper private constructor() : ShareHost, ShareHandler {

    override fun getShareHandler(): ShareHandler = this

    override fun onActivityResult(mContext: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun bindActivity(activity: SupportActivity) {
    }

    override fun shareWithListener(mContext: Activity, listener: ShareListener) {
        listener.onStart(null)
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + mContext.packageName)
        intent.setPackage(FACEBOOK_PACKAGE)
        if (intent.resolveActivity(mContext.packageManager) == null) {
            intent.setPackage(null)
        }
        try {
            mContext.startActivity(Intent.createChooser(intent, null))
            listener.onSuccess(null)
        } catch (e: Exception) {
            listener.onError(null, e)
        }
    }

    override fun cancelShare(mContext: Activity, listener: ShareListener) {
        listener.onCancel(null)
    }

    override fun retryShare(mContext: Activity, listener: ShareListener) {
        shareWithListener(mContext, listener)
    }

    override fun finishShare(mContext: Activity, listener: ShareListener) {
    }

    // The Google build's share sheet shows only the Facebook button, whose code (1005) lands here.
    override fun releaseShare(mContext: Activity, listener: ShareListener) {
        shareWithListener(mContext, listener)
    }

    companion object {
        private const val FACEBOOK_PACKAGE = "com.facebook.katana"

        private val helper by lazy { FacebookShareHelper() }

        @JvmStatic
        fun getInstance(): FacebookShareHelper = helper
    }
}
