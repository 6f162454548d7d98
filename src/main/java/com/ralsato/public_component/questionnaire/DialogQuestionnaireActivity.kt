/*
 * Shows a dialog-style prompt for the questionnaire. Opening it stores the current config version
 * in MMKV. Start passes the localized URL on to QuestionnaireActivity, and Cancel just closes the
 * dialog.
 */
package com.ralsato.public_component.questionnaire

import android.content.Intent
import android.view.View
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_utils.AppConfigManager
import com.ralsato.public_component.R
import com.ralsato.public_component.databinding.DialogQuestionnaireBinding
import com.tencent.mmkv.MMKV

class DialogQuestionnaireActivity : BaseActivity<DialogQuestionnaireBinding>() {
    override fun initUi() {
        val targetVersion = AppConfigManager.getLocalizedIntValue()
        // QuestionnaireActivity makes the same write, so the version is recorded even if the user
        // cancels here.
        MMKV.mmkvWithID("app").encode("question_click_version", targetVersion)


        binding.stvQuestionnaireStartUp.setOnClickListener{onStartClick(it)}
        binding.stvQuestionnaireGiveUp.setOnClickListener{onCancelClick(it)}
    }

    private fun onStartClick(it: View) {
        val url = AppConfigManager.getLocalizedText()
        // With a null URL the click does nothing and the dialog stays open.
        if(url != null) {
            val intent = Intent(this, QuestionnaireActivity::class.java)
            // QuestionnaireActivity reads this key as EXTRA_URL_KEY, but only when no navigation
            // parameter is present.
            intent.putExtra("urlkey",url)
            startActivity(intent)
            finish()
        }
    }

    private fun onCancelClick(it: View) {
       this.finish()
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_questionnaire
    }
    override fun openDataBind(): Boolean {
        return true
    }
}
