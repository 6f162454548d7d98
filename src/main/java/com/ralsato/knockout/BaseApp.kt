/*
 * Sets up the application on top of com.lyy.lantu.BaseApp by supplying the build config and the
 * purchase manager. In onCreate it records the instance, sets the share provider and answers
 * component calls for the VIP fragments. The companion exposes the instance, a toast helper and
 * the isReady flag that MainActivity reads and sets.
 */
package com.ralsato.knockout

import android.app.Activity
import android.widget.Toast
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_ui.dialog.share.ShareAppUtils
import com.ralsato.common_utils.AppBuildConfig
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.PurchaseManager
import com.ralsato.knockout.google.GooglePayManager
import com.ralsato.knockout.google.SubDescriptionFragment
import com.ralsato.knockout.google.UpgradeVipFragment

class BaseApp : com.lyy.lantu.BaseApp() {

    override fun initAppBuildConfig() {
        BuildEnv.buildConfig = (
            AppBuildConfig(
                false,
                "com.lyy.lantu",
                "release",
                "inappGlobalGoogle",
                46,
                "2.4.2",
                "inapp",
                "global",
                "google"
            )
        )

        // PurchaseManager.purchaseType is a shared static, so this choice applies app-wide.
        PurchaseManager.purchaseType = GooglePayManager(this)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        ShareAppUtils.shareProvider = FacebookShareHelper.getInstance()
        // Answers component "main" for the VIP screens (OpenVipActivity, TermsAgreementActivity).
        MainComponent.listener = object : MainComponent.CallListener {
            override fun onCall(cc: CC) {
                // Each known action returns a new fragment as its result, while any other action
                // name gets no result from this listener.
                when (cc.actionName) {
                    "GET_PURCHASE_FRAGMENT" -> CC.sendCCResult(cc.callId, CCResult.successWithNoKey(UpgradeVipFragment.newInstance()))
                    "GET_SUB_DESCRIPTION_FRAGMENT" -> CC.sendCCResult(cc.callId, CCResult.successWithNoKey(SubDescriptionFragment()))
                }
            }
        }
    }

    companion object {
        @JvmStatic
        var isReady: Boolean = false

        @JvmStatic
        lateinit var instance: com.lyy.lantu.BaseApp

        fun getLibraryCompanion() = com.lyy.lantu.BaseApp.getLibraryCompanion()

        @JvmStatic
        fun requireInstance() = instance

        @JvmStatic
        fun toast(str: String) {
            LogUtils.e("============" + str)
            Toast.makeText(instance, str, Toast.LENGTH_SHORT).show()
        }

        fun onActivityAttached(activity: Activity?) {

        }
    }
}
