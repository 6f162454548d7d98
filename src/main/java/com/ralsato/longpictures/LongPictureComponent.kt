/*
 * Routes the "longPictures" action to LongPictureStitchingActivity; any other action is ignored,
 * and every call returns false.
 */
package com.ralsato.longpictures

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCUtil
import com.billy.cc.core.component.IComponent

class LongPictureComponent : IComponent {

    override fun onCall(cc: CC?): Boolean {
        if (cc?.actionName == "longPictures") {
            CCUtil.navigateTo(cc, LongPictureStitchingActivity::class.java)
        }
        return false
    }

    override fun getName() = "ComponentLongPictures"
}
