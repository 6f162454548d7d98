/*
 * Shows a privacy-policy consent screen that animates in, shows agreement text with tappable
 * terms, and handles the agree and disagree buttons. onInitCreate hides the title, content and
 * agree button, then registers a one-shot layout listener that fades and slides them, and the
 * disagree button, into place. onLazyInitView sets the first text and builds linkedText early, and
 * initUi wires up the buttons. Disagree works in two steps: the first press swaps in linkedText
 * and relabels the button. Only a second press finishes the activity, and the button's selected
 * state tracks which press it is.
 */
package com.ralsato.knockout.start_guide

import android.animation.Animator
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.method.LinkMovementMethod
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewTreeObserver
import app.codes.ComponentRouter
import com.ralsato.common_base.BaseFragment
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.LinkClickSpan
import com.ralsato.common_utils.UserPreferences
import com.ralsato.common_utils.anim.ViewAnimUtils
import com.ralsato.knockout.R
import com.ralsato.knockout.databinding.IncludePrivacyPolicyBinding
import com.jeremyliao.liveeventbus.LiveEventBus

class AppPrivacyPolicyAgreeFragment : BaseFragment<IncludePrivacyPolicyBinding>() {

    val agreementText by lazy {
        getString(R.string.privacy_policy_user_agreement_content)
    }
    val privacyText by lazy {
        getString(R.string.privacy_policy_user_agreement_content1)
    }
    /**
     * Built from privacyText with the same span rules that onLazyInitView applies to
     * agreementText. It is shown only after the first disagree press.
     */
    val linkedText by lazy {
        SpannableStringBuilder(privacyText).apply {
            // Which term gets linked depends on the locale, so a translated string that lacks this
            // exact term gets no span for it.
            val userProtocolText = if (BuildEnv.isChineseLocale()) {
                "《用户协议》"
            } else {
                "User Agreement"
            }
            val privacyProtocolText = if (BuildEnv.isChineseLocale()) {
                "《隐私政策》"
            } else {
                "Privacy Policy"
            }
            // lastIndexOf links only the last occurrence. For example, if the term starts at index
            // 10, the Chinese span covers 10 until 16 because the bracketed term is 6 characters
            // long, and the English span covers 10 until 24.
            val userProtocolIndex = privacyText.lastIndexOf(userProtocolText) // 找到 《用户协议》 在字符串中的索引位置
            val privacyProtocolIndex =
                privacyText.lastIndexOf(privacyProtocolText) // 找到 《隐私政策》 在字符串中的索引位置
            if (userProtocolIndex != -1) {
                addClickableSpan(
                    this, userProtocolIndex, userProtocolIndex + userProtocolText.length,
                    Color.RED, true
                ) {
                    // Tapping the user-agreement term sets the privacy-agreed flag to true, while
                    // tapping the privacy-policy term below sets it to false.
                    ComponentRouter.setPrivacyAgreed(true)
                }
            }
            if (privacyProtocolIndex != -1) {
                addClickableSpan(this,
                    privacyProtocolIndex, privacyProtocolIndex + privacyProtocolText.length,
                    Color.RED, true
                ) {
                    ComponentRouter.setPrivacyAgreed(false)
                }
            }
        }
    }

    /**
     * Receives this fragment when the user agrees, or when the disagree transition throws.
     */
    var listener: FragmentCallback? = null

    /**
     * Throws instead of returning null, so the button handlers fail loudly if they run after the
     * binding is gone.
     */
    private fun requireBinding() = binding ?: throw NullPointerException("not bind view")

    override fun getLayoutResId() = R.layout.include_privacy_policy

    override fun openDataBind() = true

    /**
     * Back finishes the host activity and returns true, so the press goes no further.
     */
    override fun onBackPressedSupport(): Boolean {
        _mActivity.finish()
        return true
    }

    override fun onInitCreate(rootLayout: View) {
        binding?.apply {
            // LinkMovementMethod is what lets the LinkClickSpan ranges receive taps rather than
            // only being drawn.
            tvPrivacyPolicyContent.movementMethod = LinkMovementMethod.getInstance()

            // 初始化标题、内容文本和按钮的透明度，并设置它们的位置
            tvWelcomeTitle.alpha = 0f
            // Starting at -20 lets the later animation to 20 slide each view down by 40 pixels
            // while it fades in.
            tvWelcomeTitle.translationY = -20f

            tvPrivacyPolicyContent.alpha = 0f
            tvPrivacyPolicyContent.translationY = -20f

            btnAgreePrivacyPolicy.alpha = 0f
            btnAgreePrivacyPolicy.translationY = -20f

            // 当布局完成后，执行动画
            val vto = rootLayout.viewTreeObserver
            // The animations start only after layout, so they run on measured views.
            vto.addOnGlobalLayoutListener(
                PolicyLayoutListener(
                    this,
                    rootLayout
                )
            )
        }
    }

    /**
     * Holds only the binding and the root view it animates, and keeps no reference to the
     * fragment.
     */
    class PolicyLayoutListener(
        private val binding: IncludePrivacyPolicyBinding,
        private val rootLayout: View,
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // 开始执行动画
            val fadeInDuration = 500 // 动画持续时间为 500 毫秒
            // moveDownDelay lengthens the later animations rather than delaying their start: 500
            // ms for the title, 700 ms for the content and 900 ms for both buttons.
            val moveDownDelay = 200 // 动画延迟为 200 毫秒

            binding.tvWelcomeTitle.animate()
                .alpha(1f)
                .translationY(20f)
                .setDuration(fadeInDuration.toLong())
                .start()

            binding.tvPrivacyPolicyContent.animate()
                .alpha(1f)
                .translationY(20f)
                .setDuration((fadeInDuration + moveDownDelay).toLong())
                .start()

            binding.btnAgreePrivacyPolicy.animate()
                .alpha(1f)
                .translationY(20f)
                .setDuration((fadeInDuration + moveDownDelay * 2).toLong())
                .start()

            binding.btnDisagreePrivacyPolicy.animate()
                .alpha(1f)
                .translationY(20f)
                .setDuration((fadeInDuration + moveDownDelay * 2).toLong())
                .start()

            // The listener is removed last so the animations start only once, even though global
            // layout fires on every layout pass.
            ViewAnimUtils.setFadeInEnter(rootLayout) // 淡入
            // 移除观察者
            rootLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        // The spans are applied to a copy, so agreementText itself stays plain.
        val spannableString = SpannableStringBuilder(agreementText)

        val userProtocolText = if (BuildEnv.isChineseLocale()) {
            "《用户协议》"
        } else {
            "User Agreement"
        }
        val privacyProtocolText = if (BuildEnv.isChineseLocale()) {
            "《隐私政策》"
        } else {
            "Privacy Policy"
        }
        val userProtocolIndex = agreementText.lastIndexOf(userProtocolText) // 找到 《用户协议》 在字符串中的索引位置
        val privacyProtocolIndex =
            agreementText.lastIndexOf(privacyProtocolText) // 找到 《隐私政策》 在字符串中的索引位置


        if (userProtocolIndex != -1) {
            addClickableSpan(
                spannableString, userProtocolIndex, userProtocolIndex + userProtocolText.length,
                Color.RED, true
            ) {
                ComponentRouter.setPrivacyAgreed(true)
            }
        }
        // 如果找到了 privacyProtocolIndex 则创建可点击的文本
        if (privacyProtocolIndex != -1) {
            addClickableSpan(
                spannableString, privacyProtocolIndex,
                privacyProtocolIndex + privacyProtocolText.length,
                Color.RED, true
            ) {
                ComponentRouter.setPrivacyAgreed(false)
            }
        }

        // If the binding is already gone, the text is not set.
        binding?.tvPrivacyPolicyContent?.text = spannableString
        // 提前初始化 linkedText
        linkedText
    }

    // 添加可点击的文本
    fun addClickableSpan(
        str: SpannableStringBuilder,
        start: Int,
        end: Int,
        textColor: Int,
        isBold: Boolean,
        onClick: View.OnClickListener?,
    ) {
        // The emphasis here is a 10 percent larger text size, not a bold typeface.
        val boldSpan = RelativeSizeSpan(1.1f)
        // INCLUSIVE_EXCLUSIVE widens the span over text inserted at its start but not at its end.
        // start and end must lie within str, or setSpan throws.
        str.setSpan(LinkClickSpan(textColor, onClick), start, end, SPAN_INCLUSIVE_EXCLUSIVE)
        if (isBold) {
            str.setSpan(boldSpan, start, end, SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    override fun initUi() {
        // 设置按钮的点击事件
        requireBinding().btnAgreePrivacyPolicy.setOnClickListener {
            // On agree, the stored preference is cleared first, then the InitUm event is posted
            // with true, and then the listener is called.
            UserPreferences().clearShowPrivacyPolicyAgree()
            LiveEventBus.get<Boolean>("InitUm").post(true)
            listener?.accept(this)
        }

        // 设置不同意并退出按钮的点击事件
        requireBinding().btnDisagreePrivacyPolicy.setOnClickListener { btn ->
            // 如果选中了“不同意并退出”按钮
            if (btn.isSelected) {
                // 结束当前 Activity
                activity?.finish()
            }
            // 如果没有选中“不同意并退出”按钮
            else {
                try {
                    // The text is swapped only when the fade-out ends, so the change happens while
                    // the content is invisible.
                    requireBinding().tvPrivacyPolicyContent.animate().alpha(0f).setListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator?) {}
                            override fun onAnimationEnd(animation: Animator?) {
                                // setListener(null) below is needed because the animator keeps its
                                // listener between animations; without it, the end of the fade-in
                                // would run this block again.
                                requireBinding().tvPrivacyPolicyContent?.let {
                                    // 设置新的文本
                                    it.text = linkedText
                                    // 更改按钮文本为 “不同意并退出”
                                    requireBinding().btnDisagreePrivacyPolicy.setText(R.string.label_disagree_exit)
                                    // 显示文本动画
                                    it.animate().setListener(null).alpha(1f).start()
                                    // Setting the selected state only after the swap is what makes
                                    // the next press exit.
                                    btn.isSelected = true // 选中“不同意并退出”按钮
                                }
                            }
                            override fun onAnimationCancel(animation: Animator?) {}
                            override fun onAnimationRepeat(animation: Animator?) {}
                        }).start()
                } catch (e: Exception) {
                    // Any exception while starting the transition falls back to the same callback
                    // the agree button uses, but skips the preference and event steps.
                    listener?.accept(this)
                }
            }
        }
    }

    companion object {
        /**
         * Attaches an empty arguments bundle and sets the callback. The callback is a plain field,
         * so a fragment recreated by the system gets it back only if it is set again.
         */
        fun create(listener: FragmentCallback?) = AppPrivacyPolicyAgreeFragment().apply {
            arguments = Bundle() // 不需要 put 数据
            this.listener = listener // 设置监听器
        }
    }
}
