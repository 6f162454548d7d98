/*
 * Registers a CC component named "PhotoEdit" whose single handled action, "PhotoEditActivity",
 * opens PhotoEditingActivity; onCall returns false for every action name.
 */
package com.ralsato.photoedit

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCUtil
import com.billy.cc.core.component.IComponent

class PhotoEditComponent : IComponent {
    override fun onCall(cc: CC): Boolean {
        when(cc.actionName) {
            "PhotoEditActivity" -> {
                CCUtil.navigateTo(cc, PhotoEditingActivity::class.java)
            }
        }
        return false
    }

    override fun getName(): String {
       return "PhotoEdit"
    }

}
