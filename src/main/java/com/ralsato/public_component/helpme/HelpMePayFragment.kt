/*
 * Shows the second help-me screen with three values a user can copy. Each copy button puts the
 * text of its matching value view on the clipboard as plain text and toasts a confirmation string.
 * HelpMeManager fills the layout first, and the ClipboardManager fetched in initUi is shared by
 * all three listeners. Back, by icon or system key, pops the fragment and finishes the activity.
 */
package com.ralsato.public_component.helpme

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.ralsato.common_base.BaseFragment
import com.ralsato.public_component.R
import com.ralsato.public_component.databinding.HelpMeNextLayoutBinding
import com.ralsato.public_component.helpme.HelpMeManager

class HelpMePayFragment : BaseFragment<HelpMeNextLayoutBinding>() {
    override fun getLayoutResId(): Int {
        return R.layout.help_me_next_layout

    }

    override fun initUi() {
        binding?.ivBack?.setOnClickListener {
            onBackClick(it)
        }
        HelpMeManager.bindNextLayout(this, binding)

        val cm: ClipboardManager = _mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // Inside run, this is the non-null binding passed to each copy method. If binding is null,
        // no copy listener is set.
        binding?.run {
            stvPublicCopy.setOnClickListener {
                copyPublicAccount(this,cm,it)
            }

            stvEmailCopy.setOnClickListener {
                copyEmailAddress(this,cm,it)
            }

            stvTaobaoCopy.setOnClickListener {
                copyTaobaoAccount(this,cm,it)
            }
        }
    }

    private fun onBackClick(v : View){
        // Sends the back icon through the same path as the system back key.
        onBackPressedSupport()
    }

    /**
     * 复制公众号
     */
    private fun copyPublicAccount(binding:HelpMeNextLayoutBinding,cm: ClipboardManager,v : View){
        try {
            // The text is read at click time, not when the listener was set.
            val clipData: ClipData = ClipData.newPlainText("Label",binding.stvPublicValue.text)
            cm.setPrimaryClip(clipData)
            // Any failure, including one in getString or toast, is only printed and leaves no
            // message on screen.
            val string = getString(R.string.help_me_label_clip_public)
            toast(string)
        }
        catch (e : Exception){
            e.printStackTrace()
        }
    }

    /**
     * 复制邮箱地址
     */
    private fun copyEmailAddress(binding:HelpMeNextLayoutBinding,cm: ClipboardManager,v : View){
        try {
            val clipData: ClipData = ClipData.newPlainText("Label",binding.stvEmailValue.text)
            cm.setPrimaryClip(clipData)
            val string = getString(R.string.help_me_label_clip_email)
            toast(string)
        }
        catch (e : Exception){
            e.printStackTrace()
        }
    }

    /**
     * 复制淘宝账号
     */
    private fun copyTaobaoAccount(binding:HelpMeNextLayoutBinding,cm: ClipboardManager,v : View){
        try {
            val clipData: ClipData = ClipData.newPlainText("Label",binding.stvTaobaoValue.text)
            cm.setPrimaryClip(clipData)
            val string = getString(R.string.help_me_label_clip_taobao)
            toast(string)
        }
        catch (e : Exception){
            e.printStackTrace()
        }
    }

    override fun openDataBind(): Boolean {
        return true
    }

    override fun onBackPressedSupport(): Boolean {
        // Returning true marks the back press as handled here.
        pop()
        _mActivity.finish()
        return true
    }

}
