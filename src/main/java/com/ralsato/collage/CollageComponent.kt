/*
 * Routes component calls: the "collage" action opens CollageEnterActivity and immediately sends a
 * success result, other actions send no result, and onCall returns true for every call.
 */
package com.ralsato.collage

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.billy.cc.core.component.IComponent

class CollageComponent : IComponent {
    override fun getName(): String {
        return "ComponentCollage"
    }

    override fun onCall(cc: CC): Boolean {
        when (cc.actionName) {
            "collage" -> {
                CCUtil.navigateTo(cc, CollageEnterActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
        }
        return true
    }
}
