/*
 * Registers a CC component that answers the action "design" by opening BaseChooseProductActivity
 * and reporting success for the call id.
 */
package com.ralbenex.design

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.billy.cc.core.component.IComponent

class ComponentDesign : IComponent {

    /**
     * Returning true tells CC that the result arrives through CC.sendCCResult, which the design
     * branch sends right after navigating.
     */
    override fun onCall(cc: CC): Boolean {
        val actionName = cc.actionName
        if ("design" == actionName) {
            val context = cc.callId
            CCUtil.navigateTo(cc, BaseChooseProductActivity::class.java)

            CC.sendCCResult(context, CCResult.success());
        }
        return true
    }

    override fun getName(): String {
        return "ComponentDesign"
    }
}
