/*
 * Acts as a CC component named ComponentIDPhoto that maps two action names to opening
 * IdPhotoMainActivity or ProIDActivity, sending success right away. For any other action name no
 * result is sent, yet onCall still returns true.
 */
package com.ralsato.newidphoto

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.billy.cc.core.component.IComponent

class IdPhotoComponent : IComponent {
    override fun onCall(cc: CC): Boolean {
        when (cc.actionName) {
            "IdPhoto" -> {
                CCUtil.navigateTo(cc, IdPhotoMainActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "ProIdPhoto" -> {
                CCUtil.navigateTo(cc, ProIDActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
        }
        return true
    }

    override fun getName(): String {
        return "ComponentIDPhoto"
    }
}
