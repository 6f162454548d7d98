/*
 * Builds and drives a modal dialog from optional per-section builders, and can add a tappable hint
 * that leads to sign-in or a subscription refresh. Builder collects a builder for each section
 * (title, two content lines, list, bottom prompt, background), and build() creates the Dialog,
 * sets view visibility, applies each section builder, then wraps the result in the controller. The
 * controller routes list taps and text events to a ContentListener. showLoginPrompt picks a hint
 * by build flavour and locale and turns part of its text into a link.
 */
package com.ralsato.common_ui.dialog.controller

import android.app.Dialog
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.codes.ComponentRouter
import com.ralsato.common_ui.R
import com.ralsato.common_ui.autofit.AutoFitTextView
import com.ralsato.common_ui.databinding.DialogSuperBinding
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.adapter.DialogItemAdapter
import com.ralsato.common_ui.dialog.base.BuiltDialog
import com.ralsato.common_ui.dialog.build.BackgroundBuilder
import com.ralsato.common_ui.dialog.build.ListBuilder
import com.ralsato.common_ui.dialog.build.TextBuilder
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.LinkClickSpan
import com.ralsato.common_utils.PurchaseManager
import com.ralsato.material.utils.RefreshListener

class SuperDialogController2(mBuild: Builder, dialog: Dialog) :
    BuiltDialog<DialogSuperBinding, Dialog>(mBuild, dialog),
    OnItemClickListener {

    /**
     * The same Builder the dialog was built from; later calls use it to reach the section builders
     * again.
     */
    val builder3: Builder = mBuild

    val binding: DialogSuperBinding = builder3.binding

    val closeButton: ImageView = binding.ivClose

    val bottomPrompt: AutoFitTextView = binding.tvBottomPrompt

    init {
        // Sets the layout's data-binding variable to this controller.
        binding.viewModel = this
    }


    /**
     * The setter also updates the current list adapter: a non-null listener makes this controller
     * the item click handler, and null clears it. With no listBuilder, itemAdapter is null and
     * only the field changes.
     */
    var listener: ContentListener? = null
        set(value) {
            field = value
            this.itemAdapter?.apply {
                value?.let { setOnItemClickListener(this@SuperDialogController2) }
                    ?: setOnItemClickListener(null)
            }
        }


    /**
     * Used by the fallback link in showResumeSubscription. It dismisses first, then asks the
     * purchase handler to refresh.
     */
    private fun onResumeSubscriptionClick(
        dialog: SuperDialogController2,
        resumeHandle: RefreshListener,
        v: View?
    ) {
        dialog.dialog.dismiss()
        resumeHandle.onRefresh()
    }


    /**
     * Each span covers [from, to). INCLUSIVE_EXCLUSIVE means text inserted at from joins the span,
     * and text inserted at to does not. When isBig is set, the range is also drawn 1.1 times the
     * normal size.
     */
    private fun applySpan(
        builder: SpannableStringBuilder,
        from: Int,
        to: Int,
        color: Int,
        isBig: Boolean,
        click: View.OnClickListener
    ) {
        val sizeSpan = RelativeSizeSpan(1.1f)
        builder.setSpan(LinkClickSpan(color, click), from, to, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        if (isBig) {
            builder.setSpan(sizeSpan, from, to, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    private fun onLoginLinkClick(dialog: SuperDialogController2, v: View?) {
        ComponentRouter.openUlo()
        dialog.dialog.dismiss()
    }

    private fun onLoginTextClick(dialog: SuperDialogController2, v: View?) {
        ComponentRouter.openUlo()
        dialog.dialog.dismiss()
    }

    private fun showResumeSubscription() {
        // The subscription hint appears only when the current purchase type can refresh. Otherwise
        // the method returns and hintText is left as it was.
        val purchaseType = PurchaseManager.purchaseType as? RefreshListener ?: return
        binding.hintText.visibility = View.VISIBLE
        val text = binding.root.context.getString(R.string.v_dialog_resume_subscription)
        val start = text.indexOf("'")
        val end = text.lastIndexOf("'")
        val textBuilder = SpannableStringBuilder(text)
        // With no quoted part, the first five characters become the link. If the string is shorter
        // than five characters, setSpan throws, and showLoginPrompt catches that.
        if (start < 0 || start >= end) {
            val length = 5
            applySpan(
                textBuilder, 0, length, binding.root.context.resources.getColor(R.color.blue_400), true
            ) { v ->
                onResumeSubscriptionClick(this, purchaseType, v)
            }
        } else {
            // Removes both quote marks and shifts the span end to match. For "Tap 'here' now",
            // start=4 and end=9. After the first removal the closing quote sits at 8 (end-1). Once
            // it is removed, the span 4..8 covers "here".
            textBuilder.replace(start, start + 1, "")
            textBuilder.replace(end - 1, end, "")
            applySpan(
                textBuilder,
                start,
                end - 1,
                ContextCompat.getColor(binding.root.context, R.color.blue_400),
                true
            ) { v ->
                onResumeSubscriptionLinkClick(this, purchaseType, v)
            }
        }


        // Clickable spans only get taps when the TextView has a link movement method, so it is set
        // before the text.
        binding.hintText.movementMethod = LinkMovementMethod.getInstance()
        binding.hintText.text = textBuilder

    }

    private fun onResumeSubscriptionLinkClick(
        dialog: SuperDialogController2,
        resumeHandle: RefreshListener,
        v: View?
    ) {
        dialog.dialog.dismiss()
        resumeHandle.onRefresh()
    }

    /**
     * Read again on each access and null when no list was configured.
     */
    val itemAdapter
        get() = builder3.listBuilder?.requireAdapter()

    fun setCloseButtonVisible(visible: Boolean) {
        if (visible) {
            closeButton.visibility = View.VISIBLE
        } else {
            // GONE also frees the layout space, unlike INVISIBLE.
            closeButton.visibility = View.GONE
        }
    }


    override fun onViewUpdated(view: View) {
        // Passes the bottom prompt view to the listener. Nothing happens when no listener is set.
        listener?.onTextClick(binding.tvBottomPrompt)
    }

    /**
     * Runs dismiss2, then the Builder's bindListeners teardown, then unbinds the layout, in that
     * order.
     */
    override fun setupContent() {
        dismiss2()
        builder3.bindListeners()
        binding.unbind()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast throws if the list uses an adapter that is not a DialogItemAdapter.
        listener?.onListItemClick(adapter as DialogItemAdapter<*>, view, position)
    }

    fun showLoginPrompt() {
        // Google builds show the subscription-resume hint instead of the login hint. Any exception
        // from it is logged under the "test_" tag, and the login hint is not shown.
        if (BuildEnv.isGoogle()) {
            try {
                showResumeSubscription()
            } catch (e: Exception) {
                LogUtils.e("test_", e)
            }
            return
        }
        binding.hintText.visibility = View.VISIBLE
        val text = binding.root.context.getString(R.string.v_dialog_login)
        val textBuilder = SpannableStringBuilder(text)
        // The link word must match the localized string exactly, because lastIndexOf is
        // case-sensitive.
        val loginText = when {
            BuildEnv.isChineseLocale() -> "\u767b\u9646"
            BuildEnv.isJapaneseLocale() -> ""
            BuildEnv.isRussianLocale() -> ""
            else -> "Login"
        }

        // An empty link word, or a word missing from the text, gives -1 and the five-character
        // fallback. If the word appears more than once, only the last occurrence becomes the link.
        val start = if (loginText.isEmpty()) -1 else text.lastIndexOf(loginText)
        val length = 5

        if (start == -1) {
            applySpan(
                textBuilder,
                0,
                length,
                binding.root.context.resources.getColor(R.color.blue_400),
                true
            ) { v ->
                onLoginLinkClick(this, v)
            }
        } else {
            applySpan(
                textBuilder,
                start,
                start + loginText.length,
                binding.root.context.resources.getColor(R.color.blue_400),
                true
            ) { v ->
                onLoginTextClick(this, v)
            }
        }

        binding.hintText.movementMethod = LinkMovementMethod.getInstance()
        binding.hintText.text = textBuilder
    }

    /**
     * Implemented by callers that want bottom prompt and list item events through the controller
     * rather than through the per-item callbacks in ListBuilder.
     */
    interface ContentListener {
        fun onTextClick(view: TextView)
        fun onListItemClick(adapter: DialogItemAdapter<*>, view: View, position: Int)
    }


    /**
     * Each create*Builder call replaces any earlier builder for that section. A section with no
     * builder stays hidden, because bindViews checks these fields for null.
     */
    class Builder(
        binding: DialogSuperBinding,
        private val dialogBuildFactory: DialogBuildFactory
    ) :
        BuiltDialog.DialogBuilder<DialogSuperBinding, Dialog>(binding) {

        var titleBuilder: TextBuilder<Builder>? = null
        var viewBuilder: BackgroundBuilder<Builder>? = null
        var bottomPromptBuilder: TextBuilder<Builder>? = null
        var content1Builder: TextBuilder<Builder>? = null
        var content2Builder: TextBuilder<Builder>? = null
        var listBuilder: ListBuilder<Builder>? = null
        var contentPadding: Rect? = null

        private val widthConstraintSet: ConstraintSet = ConstraintSet()
        /**
         * Defaults to false, which hides the close button and makes the dialog non-cancelable.
         */
        var isCancelable: Boolean = false

        val closeButton: ImageView = binding.ivClose
        val titleView: AutoFitTextView = binding.tvTitle
        val bottomPromptView: AutoFitTextView = binding.tvBottomPrompt
        val content1View: AutoFitTextView = binding.tvContent1
        val content2View: AutoFitTextView = binding.tvContent2
        val listView: RecyclerView = binding.rvTextList

        fun withCancelable(isCancelable: Boolean): Builder {
            this.isCancelable = isCancelable
            return this
        }


        override fun getDialog(): Dialog {
            // Each call makes a new Dialog with a transparent window background, so only the bound
            // layout is drawn.
            return Dialog(binding.root.context).apply {
                this.window?.let {
                    it.setBackgroundDrawableResource(R.color.transparent)
                }
            }
        }

        /**
         * Visibility and section content are set before setContentView, so the layout is complete
         * when the dialog receives it.
         */
        override fun bindDialog(dialog: Dialog) {
            bindViews()
            setupViewBindings(dialog)
            dialog.setContentView(binding.root)
            dialog.setCancelable(isCancelable)
        }

        override fun bindViews() {
            // content2 is hidden here, but the setViewsVisible call below can show it again when
            // content2Builder exists, so this order matters.
            hideViews(binding.tvSimple, binding.tvConfirm, binding.tvCancel, binding.tvContent2)
            // No button row under the divider: its space stays, its line goes.
            binding.horizontalDividing.visibility = View.INVISIBLE
            setViewsVisible(bottomPromptBuilder != null, bottomPromptView)
            setViewsVisible(content1Builder != null, content1View)
            setViewsVisible(content2Builder != null, content2View)
            setViewsVisible(isCancelable, closeButton)
            setViewsVisible(titleBuilder != null, titleView)
            setViewsVisible(listBuilder != null, listView)
        }

        private fun setupViewBindings(dialog: Dialog) {
            titleBuilder?.applyTo(titleView)
            content1Builder?.applyTo(content1View)
            content2Builder?.applyTo(content2View)
            // A list tap looks up the callback at the tapped position and passes it the view and
            // the dialog. Positions with no callback do nothing.
            listBuilder?.bindTo(listView)?.apply {
                setOnItemClickListener { _, view, position ->
                    listBuilder?.getCallbacks()?.get(position)?.invoke(view, dialog)
                }
            }
            bottomPromptBuilder?.applyTo(bottomPromptView)
            viewBuilder?.apply {
                attachTo(binding.root, false)
            }

            // When contentPadding is set, it replaces the root view's padding on all four sides.
            contentPadding?.let {
                binding.root.setPadding(it.left, it.top, it.right, it.bottom)
            }
        }


        /**
         * Undoes the bindings from setupViewBindings: text builders notify their callbacks, the
         * list is released and the background is detached.
         */
        override fun bindListeners() {

            titleBuilder?.notifyCallback()
            content1Builder?.notifyCallback()
            content2Builder?.notifyCallback()
            listBuilder?.release()
            bottomPromptBuilder?.notifyCallback()
            viewBuilder?.detach()
        }

        /**
         * Each call creates a fresh Dialog and controller and registers the controller with the
         * factory before returning it.
         */
        override fun build(): SuperDialogController2 {
            val dialog = getDialog()
            bindDialog(dialog)
            val controller = SuperDialogController2(this, dialog)
            dialogBuildFactory.attachController(controller)
            return controller
        }

        /**
         * Goes through build(), so the base-typed entry point follows the same creation path.
         */
        override fun build2(): BuiltDialog<DialogSuperBinding, Dialog> {
            return build()
        }

        /**
         * Builders are parameterised with this Builder, so chained configuration can return to it.
         */
        fun createTitleBuilder(): TextBuilder<Builder> {
            val builder = TextBuilder(this)
            titleBuilder = builder
            return builder
        }

        fun createViewBuilder(): BackgroundBuilder<Builder> {
            val builder = BackgroundBuilder(this)
            viewBuilder = builder
            return builder
        }

        fun createBottomPromptBuilder(): TextBuilder<Builder> {
            val builder = TextBuilder(this)
            bottomPromptBuilder = builder
            return builder
        }

        fun createContent1Builder(): TextBuilder<Builder> {
            val builder = TextBuilder(this)
            content1Builder = builder
            return builder
        }

        fun createContent2Builder(): TextBuilder<Builder> {
            val builder = TextBuilder(this)
            content2Builder = builder
            return builder
        }

        fun createListBuilder(): ListBuilder<Builder> {
            val builder = ListBuilder(this)
            listBuilder = builder
            return builder
        }
    }

}
