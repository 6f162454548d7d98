/*
 * Routes component calls by action name to screens or fragments. Some branches open an activity
 * through CCUtil.navigateTo, and others return a fresh fragment inside the CCResult. The two
 * help-me actions log a usage event only when a FROM parameter is present. The component is
 * registered under the name returned by getName.
 */
package com.ralsato.public_component

import analytics.Analytics
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.billy.cc.core.component.IComponent
import com.ralsato.album.StickerActivity
import com.ralsato.public_component.helpme.HelpMeActivity
import com.ralsato.public_component.helpme.HelpMeFragment
import com.ralsato.public_component.helpme.HelpMeManager
import com.ralsato.public_component.questionnaire.DialogQuestionnaireActivity
import com.ralsato.public_component.questionnaire.QuestionnaireActivity
import com.ralsato.public_component.tutorial_guide.activity.TutorialGuideFragment

/**
 * Branches on the string cc.actionName returns. A value that matches no branch goes straight to the final
 * return false.
 */
class PublicComponentHandler : IComponent {
    override fun onCall(cc: CC): Boolean {
        // Branches that send a result fall through to the final return false. The two sticker
        // branches return true right after navigating and send no result here.
        when(cc.actionName){
            "QUESTIONNAIRE"->{
                CCUtil.navigateTo(cc,
                    QuestionnaireActivity::class.java)
                CC.sendCCResult(
                    cc.callId,
                    CCResult.success()
                )
            }
            "DIALOG_QUESTIONNAIRE"->{
                CCUtil.navigateTo(cc,
                    DialogQuestionnaireActivity::class.java)
                CC.sendCCResult(
                    cc.callId,
                    CCResult.success()
                )
            }
            "StartStickersActivity"->{
                // KeyType is written into cc.params before navigateTo, so the same StickerActivity
                // receives 1004 here and 1005 in the background branch.
                cc.params.put("KeyType",1004)
                CCUtil.navigateTo(
                    cc,
                    StickerActivity::class.java
                )
                return true
            }
            "StartBackgroundActivity"->{
                cc.params.put("KeyType",1005)
                CCUtil.navigateTo(
                    cc,
                    StickerActivity::class.java
                )
                return true
            }
            "gf"->{
                val from = cc.getParamItem<String>("FROM")
                // Without a FROM parameter the event is skipped, but the fragment is still
                // returned.
                if(from != null){
                    Analytics.trackEvent("FunctionsUsageCount",
                        from,
                        "帮我修图",
                        null, false)
                }
                CC.sendCCResult(
                    cc.callId,
                    CCResult.successWithNoKey(HelpMeFragment())
                )
            }
            "startHelpMe"->{
                val from = cc.getParamItem<String>("FROM")
                if(from != null){
                    // When FROM is absent, setEventPrefix is not called before navigating to the
                    // activity.
                    HelpMeManager.setEventPrefix(from)
                    Analytics.trackEvent("FunctionsUsageCount",
                        from,
                        "帮我修图",
                        null, false)
                }
                CCUtil.navigateTo(
                    cc,
                    HelpMeActivity::class.java
                )
                CC.sendCCResult(
                    cc.callId,
                    CCResult.success()
                )
            }
            "GetTutorialGuideFragment"->{
                val title = cc.getParamItem<String>("title")
                // Both values go to newInstanceWithTitle in the order function, then title.
                val functionName = cc.getParamItem<String?>("function")
                CC.sendCCResult(
                    cc.callId,
                    CCResult.successWithNoKey(TutorialGuideFragment.newInstanceWithTitle(functionName, title))
                )
            }
        }
        // Reached by every branch except the two sticker ones, and by any unmatched action name.
        return false
    }

    /**
     * CC uses this string to find the component, so callers must use exactly the same name.
     */
    override fun getName(): String {
        return "PublicComponent"
    }
}
