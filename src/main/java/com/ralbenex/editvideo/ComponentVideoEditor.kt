/*
 * Registers a CC component that answers the action "video" by opening VideoEditBaseActivity and
 * reporting success for the call id.
 */
package com.ralbenex.editvideo

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.billy.cc.core.component.IComponent

class ComponentVideoEditor : IComponent {

    /**
     * Returning true tells CC that the result arrives through CC.sendCCResult, which the video
     * branch sends after navigating.
     */
    override fun onCall(cc: CC): Boolean {
        val actionName = cc.actionName

        if ("video" == actionName) {
            val context = cc.callId
            CCUtil.navigateTo(cc, VideoEditBaseActivity::class.java)

            CC.sendCCResult(context, CCResult.success());
        }
        return true
    }

    override fun getName(): String {
        return "ComponentVideoEditor"
    }
}
