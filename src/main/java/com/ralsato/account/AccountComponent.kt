/*
 * Handles cross-component calls routed through the CC framework for the account module. The
 * incoming action name and the parameter keys are each passed through StringCipher.decrypt, then a
 * when block picks one branch: return the mine page fragment, start a network request, check login
 * state, or open the agreement or VIP screen. Branches that have already sent a CCResult return
 * false, and so does any action that matches no branch.
 */
package com.ralsato.account

import cipher.StringCipher
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.billy.cc.core.component.IComponent
import com.ralsato.account.activity.OpenVipActivity
import com.ralsato.account.activity.UserAgreeActivity
import com.ralsato.account.fragment.MinePage
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV
import network.ApiClient

class AccountComponent : IComponent {

    val dataStore = StringCipher()
    val tag = ""
    /**
     * Starts at construction time, so no login event is posted within the first 3 seconds after
     * this component is created. For example, if it is created at t=0, a call at t=2000 ms is
     * skipped, and one at t=3500 posts and moves the mark to 3500.
     */
    var lastToastTime = System.currentTimeMillis()

    override fun getName(): String {
        return dataStore.decrypt("",tag)
    }

    override fun onCall(cc: CC?): Boolean {
        if (cc == null) {
            return false
        }
        val holderKey = dataStore.decrypt("",tag)
        val contentKey = dataStore.decrypt("",tag)
        when (dataStore.decrypt(cc.actionName,tag)) {
            "" -> {
                val fragment = MinePage.newInstance()
                CC.sendCCResult(cc.callId, CCResult.successWithNoKey(fragment))
            }
            "" -> {
                 val disposable = cc.getParamItem<String>(holderKey)
                if (disposable == null) {
                    return false
                }

                ApiClient.request(disposable, RequestCallback())
                return true
            }
            "" -> {
                // A missing flag is treated the same as not logged in.
                val loginStatus = cc.getParamItem<Boolean>(contentKey)
                if (loginStatus == null || !loginStatus) {
                    // Throttle the login-required event to once every 3 seconds
                    if (System.currentTimeMillis() - lastToastTime > 3000) {
                        LiveEventBus.get<Boolean>("").post(false)
                        lastToastTime = System.currentTimeMillis()
                    }

                    val loginFragment = MMKV.mmkvWithID("").decodeBool("")
                    CC.sendCCResult(cc.callId, CCResult.successWithNoKey(loginFragment))
                    return false
                } else {
                    return true
                }
            }
            "" -> {
                CCUtil.navigateTo(cc, UserAgreeActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
                return false
            }
            "" -> {
                CCUtil.navigateTo(cc, OpenVipActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
                return false
            }
            "" -> {
                return true
            }
        }

        return false
    }

}
