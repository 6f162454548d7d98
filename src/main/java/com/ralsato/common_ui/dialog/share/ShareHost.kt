/*
 * Exposes a ShareHandler together with a hook that receives forwarded onActivityResult calls.
 */
package com.ralsato.common_ui.dialog.share

import android.app.Activity
import android.content.Intent

interface ShareHost {

    fun getShareHandler(): ShareHandler


    fun onActivityResult(mContext: Activity, requestCode: Int, resultCode: Int, data: Intent?)
}
