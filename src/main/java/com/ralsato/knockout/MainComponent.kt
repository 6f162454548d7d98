/*
 * Registers a CC component named "main" that answers two action names, then forwards every call to
 * an optional static listener.
 */
package com.ralsato.knockout

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.billy.cc.core.component.IComponent
import com.ralsato.knockout.pager.template.PagerTemplate

/**
 * describe: CC组件调用
 */
class MainComponent : IComponent {
    override fun onCall(cc: CC): Boolean {
        when (cc.actionName) {
            "MAIN_ACTIVITY" -> {
                CCUtil.navigateTo(cc, MainActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "TEMPLATE_FRAGMENT" -> {
                // The parameter is cast to a nullable Int, so a null value passes straight through
                // to PagerTemplate.newInstance.
                val type = cc.getParamItem<Int>("CATE_KEY") as Int?
                CC.sendCCResult(cc.callId, CCResult.successWithNoKey(PagerTemplate.newInstance(type)))
            }
        }
        // The local copy of the mutable companion var lets Kotlin smart-cast it; both matched and
        // unknown actions reach the listener.
        val l = listener;
        if (l != null) {
            l.onCall(cc)
        }
        return false
    }

    override fun getName(): String {
        return "main"
    }

    companion object {
        var listener: CallListener? = null
    }

    interface CallListener {
        fun onCall(cc: CC)
    }
}
