/*
 * Answers the "beautify" action by opening BeautifyMainActivity and only logs a failed navigation.
 * onCall returns true only when the call carries a BeautifyResult param equal to true. Every other
 * case returns false.
 */
package com.ralsato.beautify

import android.util.Log
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCUtil
import com.billy.cc.core.component.IComponent

class BeautifyComponent : IComponent {
    override fun getName(): String {
        return "ComponentBeautify"
    }

    override fun onCall(cc: CC): Boolean {
        if ("beautify" == cc.actionName) {
            try {
                CCUtil.navigateTo(cc, BeautifyMainActivity::class.java)
            } catch (e: Exception) {
                Log.e("test_", "---->", e)
            }
            val beautifyResult = cc.getParamItem<Any>("BeautifyResult") as Boolean?
            if (beautifyResult != null && beautifyResult) {
                return true
            }
        }
        return false
    }
}
