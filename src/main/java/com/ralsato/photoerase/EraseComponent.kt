/*
 * Routes the "erase" action of a CC component call to EraseActivity, and answers true only when
 * the call's "EraseResult" parameter is exactly true. Every other action answers false.
 */
package com.ralsato.photoerase

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.IComponent
import com.billy.cc.core.component.CCUtil

class EraseComponent : IComponent {
    override fun onCall(cc: CC): Boolean {


        val action = cc.actionName

        when (action) {
            "erase" -> {
                CCUtil.navigateTo(cc, EraseActivity::class.java)

                // Only a Boolean true counts; a missing key or any other value gives false.
                return cc.params["EraseResult"] == true


            }


        }
        return false
    }

    override fun getName(): String {
        return "ComponentErase"

    }

}
