/*
 * Opens the graft screen and reports on its draft cache for other modules through the CC component
 * bus. onCall picks an action by its name, and most actions answer at once with CC.sendCCResult
 * before returning false.
 */
package com.ralsato.graft

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.billy.cc.core.component.IComponent
import com.ralsato.graft.blend.draft.GraftDraftManager

class GraftComponent : IComponent {
    override fun onCall(cc: CC): Boolean {
        when (cc.actionName) {
            "graft" -> {
                CCUtil.navigateTo(cc,BlendActivity::class.java)
                CC.sendCCResult(cc.callId,CCResult.success())
                return false
            }
            "graft_cache" -> {//获取缓存
                val cache = GraftDraftManager.hasRestorableCache()
                CC.sendCCResult(cc.callId,CCResult.successWithNoKey(cache))
                return false
            }
            "delete_graft_cache" -> {//清理缓存
                GraftDraftManager.launchClearCache()
                CC.sendCCResult(cc.callId,CCResult.successWithNoKey(true))
                return false
            }
            "graft_async" -> {
                CCUtil.navigateTo(cc,BlendActivity::class.java)
                // Returning true tells CC that the reply will come later. Nothing here sends it,
                // so something must still call CC.sendCCResult with this callId.
                return true
            }
        }
        return false
    }

    override fun getName(): String {
        // Callers reach this component by this exact name.
        return "ComponentGraft"
    }

}
