/*
 * Hosts the purchase screen. It reads an optional navigation parameter, stores it in a shared
 * channel string and reports it as an analytics event, then loads the purchase fragment from
 * ComponentRouter into vip_content. Activity results are forwarded to the attached fragments, and
 * destruction is announced on LiveEventBus.
 */
package com.ralsato.account.activity

import android.content.Intent
import com.billy.cc.core.component.CCUtil
import com.ralsato.account.R
import com.ralsato.account.databinding.ActivityOpenVipBinding
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_utils.BuildEnv
import com.jeremyliao.liveeventbus.LiveEventBus
import analytics.Analytics
import app.codes.ComponentRouter
import kotlin.jvm.JvmField

class OpenVipActivity : BaseActivity<ActivityOpenVipBinding>() {

    companion  object {
        @JvmField
        var channel = ""
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_open_vip
    }

    override fun openDataBind(): Boolean {
        return true
    }



    override fun initUi() {
        val id = CCUtil.getNavigateParam<String>(this, "",null)
        id?.let {
            // For example, flavor "free" and id "home" give "free-home".
            channel = BuildEnv.buildConfig.FLAVOR + "-" + id
            Analytics.trackEventValues("InAppPurchase",it)
        }
        try {
            val fragment = ComponentRouter.getPurchaseFragment()
            loadRootFragment(R.id.vip_content, fragment, true, true)

        }catch (e:Exception) {
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each fragment currently held by supportFragmentManager receives the same request code,
        // result code and data.
        for (fragment in supportFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Listeners subscribed to this exact key, spelling included, are told the VIP screen has
        // closed.
        LiveEventBus.get<Boolean>("OpenVipActivityDestoroy")
            .post(true)
    }
}
