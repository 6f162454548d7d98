package com.ralsato.public_component

import analytics.Analytics
import com.billy.cc.core.component.c_2
import com.billy.cc.core.component.e_2
import com.billy.cc.core.component.f_2
import com.billy.cc.core.component.l_2
import com.ralsato.album.StickerActivity
import com.ralsato.public_component.helpme.HelpMeActivity
import com.ralsato.public_component.helpme.HelpMeFragment
import com.ralsato.public_component.helpme.HelpMeManager
import com.ralsato.public_component.questionnaire.DialogQuestionnaireActivity
import com.ralsato.public_component.questionnaire.QuestionnaireActivity
import com.ralsato.public_component.tutorial_guide.activity.TutorialGuideFragment

/**
 * Branches on the string cc.x() returns. A value that matches no branch goes straight to the final
 * return false.
 */
class PublicComponentHandler : l_2 {
    override fun onCall(cc: c_2): Boolean {
        when(cc.x()){
            "QUESTIONNAIRE"->{
                f_2.m(cc,
                    QuestionnaireActivity::class.java)
                c_2.i0(
                    cc.z(),
                    e_2.y()
                )
            }
            "DIALOG_QUESTIONNAIRE"->{
                f_2.m(cc,
                    DialogQuestionnaireActivity::class.java)
                c_2.i0(
                    cc.z(),
                    e_2.y()
                )
            }
            "StartStickersActivity"->{
                // The two sticker branches differ only in the KeyType value, which is put before
                // f_2.m is called. Both return true, unlike every other branch.
                cc.I().put("KeyType",1004)
                f_2.m(
                    cc,
                    StickerActivity::class.java
                )
                return true
            }
            "StartBackgroundActivity"->{
                cc.I().put("KeyType",1005)
                f_2.m(
                    cc,
                    StickerActivity::class.java
                )
                return true
            }
            "gf"->{
                // Usage is tracked only when FROM is present. The fragment is passed to c_2.i0
                // either way.
                val from = cc.E<String>("FROM")
                if(from != null){
                    Analytics.trackEvent("FunctionsUsageCount",
                        from,
                        "帮我修图",
                        null, false)
                }
                c_2.i0(
                    cc.z(),
                    e_2.B(HelpMeFragment())
                )
            }
            "startHelpMe"->{
                val from = cc.E<String>("FROM")
                if(from != null){
                    // Only when FROM is non-null, the event prefix is set before the event is
                    // tracked and before HelpMeActivity is launched.
                    HelpMeManager.setEventPrefix(from)
                    Analytics.trackEvent("FunctionsUsageCount",
                        from,
                        "帮我修图",
                        null, false)
                }
                f_2.m(
                    cc,
                    HelpMeActivity::class.java
                )
                c_2.i0(
                    cc.z(),
                    e_2.y()
                )
            }
            "GetTutorialGuideFragment"->{
                val title = cc.E<String>("title")
                // functionName may be null and is passed to newInstanceWithTitle unchanged, ahead
                // of title.
                val functionName = cc.E<String?>("function")
                c_2.i0(
                    cc.z(),
                    e_2.B(TutorialGuideFragment.newInstanceWithTitle(functionName, title))
                )
            }
        }
        // Every branch except the two sticker ones falls through to here, so false is returned
        // even after c_2.i0 has been called.
        return false
    }

    override fun getName(): String {
        return "PublicComponent"
    }
}
