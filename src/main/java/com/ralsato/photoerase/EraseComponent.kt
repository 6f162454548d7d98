package com.ralsato.photoerase

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.IComponent
import com.billy.cc.core.component.f_2

class EraseComponent : IComponent {
    /**
     * Only the "erase" action is handled; any other action returns false.
     */
    override fun onCall(cc: CC): Boolean {


        val action = cc.x()

        when (action) {
            "erase" -> {
                f_2.m(cc, EraseActivity::class.java)

                return cc.I()["EraseResult"] as Boolean


            }


        }
        return false
    }

    override fun getName(): String {
        return "ComponentErase"

    }

}
