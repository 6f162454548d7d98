/*
 * Routes component calls by action name: most actions open a screen, the two cache actions clear
 * or query the draft manager, and the result goes back through CC.sendCCResult, except for a
 * LiveEvent launch, which leaves the result to be sent later.
 */
package com.ralsato.cutout

import app.event.BaseEvent2
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.billy.cc.core.component.IComponent
import com.ralsato.ContainerActivity
import com.ralsato.batchmatting.BatchMattingActivity
import com.ralsato.cutout.draft.CutoutDraftManager

class CutoutComponent : IComponent {
    override fun getName(): String {
        return "Cutout"
    }

    /**
     * Under the CC component contract, returning true means the result is delivered asynchronously
     * and false means it was already sent; callback starts false, so unknown action names fall
     * through to a plain success.
     */
    override fun onCall(cc: CC): Boolean {
        var callback: Boolean = false


        when (cc.actionName) {
            "StartPhotoRestoration" -> {
                CCUtil.navigateTo(
                    cc,
                    ContainerActivity::class.java
                )
            }

            "StartShapeCutout" -> {
                CCUtil.navigateTo(cc, ContainerActivity::class.java)
            }


            "StartAiCutout" -> {
                CCUtil.navigateTo(cc, ContainerActivity::class.java)
            }

            "StartVideoPortrait" -> {
                CCUtil.navigateTo(cc, ContainerActivity::class.java)
            }

            "StartReplaceSky" -> {
                CCUtil.navigateTo(cc, ContainerActivity::class.java)
            }

            "StartBatchCutout" -> {
                CCUtil.navigateTo(cc, BatchMattingActivity::class.java)
            }

            "StartCutoutActivity" -> {
                // A LiveEvent parameter keeps the call open: no result is sent below and true is
                // returned.
                callback = cc.getParamItem<BaseEvent2>("LiveEvent") != null
                CCUtil.navigateTo(cc, CutoutActivity::class.java)
            }

            "delete_cutout_cache" -> {
                CutoutDraftManager.getInstance()?.clearCutoutCache()
                CC.sendCCResult(cc.callId, CCResult.successWithNoKey(true))

                // Returns early so the generic success below is not sent twice.
                return false
            }

            "cutout_cache" -> {
                CC.sendCCResult(
                    cc.callId,
                    CCResult.successWithNoKey(CutoutDraftManager.getInstance().hasCompleteDraft())
                )

                // Returns before the generic success; the result sent here says whether a complete
                // draft exists.
                return true
            }
        }

        if (!callback) {
            CC.sendCCResult(cc.callId, CCResult.success())

        }

        return callback
    }
}
