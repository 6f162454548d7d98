/*
 * Builds and controls a text dialog from a DialogSuperBinding layout. Callers configure Builder
 * with flags and optional per-view TextBuilder or BackgroundBuilder objects. build() then creates
 * a transparent Dialog, sets visibility from which builders exist, applies each builder to its
 * view, adjusts dividers and confirm constraints, and passes the controller to the factory. The
 * controller becomes the binding's viewModel, forwards lifecycle hooks to an optional Listener
 * with the matching view, and offers chainable setters that write to the builder's views.
 */
package com.ralsato.common_ui.dialog.controller

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintSet
import com.ralsato.common_ui.R
import com.ralsato.common_ui.autofit.AutoFitTextView
import com.ralsato.common_ui.databinding.DialogSuperBinding
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.base.BuiltDialog
import com.ralsato.common_ui.dialog.build.BackgroundBuilder
import com.ralsato.common_ui.dialog.build.TextBuilder
import com.ralsato.common_ui.utils.UiUtils

/**
 * Holds no views of its own, so every setter and listener call goes through the builder's view
 * fields.
 */
class SuperDialogController(
    val builder: Builder,
    dialog: Dialog
) :
    BuiltDialog<DialogSuperBinding, Dialog>(builder, dialog) {

    interface Listener {
        fun onBottomPromptReady(text: TextView)

        fun onCancelReady(text: TextView)

        fun onConfirmReady(text: TextView)
    }

    /**
     * This is the builder's binding, and it is assigned before the init block runs, so the
     * viewModel assignment there sees it.
     */
    val binding: DialogSuperBinding = builder.getBinding()

    /**
     * Null until setListener is called, so each lifecycle hook below does nothing before then.
     */
    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    init {
        this.binding.viewModel = this
    }

    override fun onViewBound(view: View) {
        super.onViewBound(view)
        // Each hook reports one view: confirm on bind, bottom prompt on update, cancel on detach.
        listener?.onConfirmReady(builder.confirm)
    }

    override fun onViewUpdated(view: View) {
        super.onViewUpdated(view)
        listener?.onBottomPromptReady(builder.bottomPrompt)
    }

    override fun onViewDetached(view: View) {
        super.onViewDetached(view)
        listener?.onCancelReady(builder.cancel)
    }

    override fun setupContent() {
        // dismiss2 runs first, then every present builder notifies its callback and the root
        // background builder is detached before the binding is unbound.
        dismiss2()
        builder.bindListeners()
        // 早点释放binding
        binding.unbind()
    }

    /**
     * Setters change the views directly and return this so calls can be chained.
     */
    fun setTitle(text: String): SuperDialogController {
        builder.title.text = text
        return this
    }

    fun setTitleId(@StringRes textId: Int): SuperDialogController {
        builder.title.setText(textId)
        return this
    }

    fun setConfirmTextId(@StringRes textId: Int): SuperDialogController {
        builder.confirm.setText(textId)
        return this
    }


    fun setContent1Text1(text1: String): SuperDialogController {
        builder.content1.text = text1
        return this
    }

    /**
     * Takes a string resource id and does the same as setConfirmTextId.
     */
    fun setConfirmText(@StringRes text2: Int): SuperDialogController {
        builder.confirm.setText(text2)
        return this
    }

    class Builder(
        binding: DialogSuperBinding,
        private val factory: DialogBuildFactory
    ) : BuiltDialog.DialogBuilder<DialogSuperBinding, Dialog>(binding) {

        /**
         * Reused by bindDialog to clone, edit and reapply the root layout's constraints.
         */
        private val constraints = ConstraintSet()

        // 纯文本对话框
        val closeIcon: ImageView = binding.ivClose
        val title: AutoFitTextView = binding.tvTitle
        val confirm: AutoFitTextView = binding.tvConfirm
        val cancel: AutoFitTextView = binding.tvCancel
        val bottomPrompt: AutoFitTextView = binding.tvBottomPrompt
        val content1: AutoFitTextView = binding.tvContent1
        val content2: AutoFitTextView = binding.tvContent2

        /**
         * The title always has a builder; the other text builders stay null until their
         * new...Builder call, and bindViews hides any view whose builder is null.
         */
        val titleBuilder = TextBuilder(this)

        var rootBuilder: BackgroundBuilder<Builder>? = null

        var confirmBuilder: TextBuilder<Builder>? = null

        var cancelBuilder: TextBuilder<Builder>? = null

        var bottomPromptBuilder: TextBuilder<Builder>? = null
        var content1Builder: TextBuilder<Builder>? = null
        var content2Builder: TextBuilder<Builder>? = null

        /**
         * The close icon stays hidden unless withCloseVisible(true) is called before build.
         */
        var closeVisible = false

        // 启用紧凑模式，去掉取消按钮
        var compact = false

        fun withCloseVisible(close: Boolean): Builder {
            closeVisible = close
            return this
        }

        override fun bindDialog(dialog: Dialog) {
            bindViews()
            titleBuilder.applyTo(title)
            bottomPromptBuilder?.applyTo(bottomPrompt)
            content1Builder?.applyTo(content1)
            content2Builder?.applyTo(content2)
            confirmBuilder?.applyTo(confirm)
            cancelBuilder?.applyTo(cancel)
            rootBuilder?.attachTo(binding.root)
            // 没有按钮背景
            val isBtnBackgroundVisible = confirmBuilder?.getCallback()?.getOrCreateBackground() == null
            var isVerticalDividingVisible = isBtnBackgroundVisible
            if (compact) {
                confirm.minWidth = UiUtils.dpToPx(240f).toInt()
                isVerticalDividingVisible = false
            }
            setViewsVisible(isBtnBackgroundVisible, binding.horizontalDividing)
            setViewsVisible(isVerticalDividingVisible, binding.verticalDividing)

            // The constraint edit only runs for a button with a background. It reads bottomPrompt
            // visibility, which bindViews set at the start of this method, so that call must come
            // first.
            val hasConfirmBackground =
                confirmBuilder?.getCallback()?.getOrCreateBackground() != null
            if (hasConfirmBackground) {
                constraints.clone(binding.rootLayout)
                // 没有底部提示文本时，确认按钮底部与父布局对齐
                if (bottomPrompt.visibility == View.GONE) {
                    constraints.connect(
                        confirm.id,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM,
                        UiUtils.dpToPx(20f).toInt()
                    )
                }
                constraints.applyTo(binding.rootLayout)
            }
            // The content view is set only after all visibility, width and constraint changes are
            // done.
            dialog.setContentView(binding.root)
        }

        override fun getDialog(): Dialog {
            val dialog = Dialog(binding.root.context)
            // A transparent window background leaves only the layout's own drawing visible.
            dialog.window?.setBackgroundDrawableResource(R.color.transparent)
            return dialog
        }

        /**
         * Each new...Builder call replaces any earlier builder for that view and returns the new
         * one for chaining.
         */
        fun newRootBuilder(): BackgroundBuilder<Builder> {
            rootBuilder = BackgroundBuilder(this)
            return rootBuilder!!
        }

        fun newConfirmBuilder(): TextBuilder<Builder> {
            confirmBuilder = TextBuilder(this)
            return confirmBuilder!!
        }

        fun newCancelBuilder(): TextBuilder<Builder> {
            cancelBuilder = TextBuilder(this)
            return cancelBuilder!!
        }

        fun newBottomPromptBuilder(): TextBuilder<Builder> {
            bottomPromptBuilder = TextBuilder(this)
            return bottomPromptBuilder!!
        }

        fun newContent1Builder(): TextBuilder<Builder> {
            content1Builder = TextBuilder(this)
            return content1Builder!!
        }

        fun newContent2Builder(): TextBuilder<Builder> {
            content2Builder = TextBuilder(this)
            return content2Builder!!
        }

        /**
         * Visibility depends only on configuration: a view with a builder is shown, cancel is
         * hidden in compact mode, and confirm is always shown.
         */
        override fun bindViews() {
            // 不使用文本列表
            hideViews(binding.rvTextList)
            setViewsVisible(bottomPromptBuilder != null, bottomPrompt)
            setViewsVisible(content1Builder != null, content1)
            setViewsVisible(content2Builder != null, content2)
            // 启用紧凑模式
            setViewsVisible(!compact, cancel)
            setViewsVisible(closeVisible, closeIcon)
            showViews(confirm)
        }

        fun requireTitleBuilder(): TextBuilder<Builder> {
            return titleBuilder
        }

        /**
         * The title is notified first, then each present builder in turn; the root builder is
         * detached last.
         */
        override fun bindListeners() {
            titleBuilder.notifyCallback()
            bottomPromptBuilder?.notifyCallback()
            content1Builder?.notifyCallback()
            content2Builder?.notifyCallback()
            confirmBuilder?.notifyCallback()
            cancelBuilder?.notifyCallback()
            rootBuilder?.detach()
        }

        /**
         * The order matters: bindDialog needs the new dialog, and the factory receives the
         * controller only after all binding is done.
         */
        override fun build(): SuperDialogController {
            val dialog = getDialog()
            bindDialog(dialog)
            val controller = SuperDialogController(this, dialog)
            factory.attachController(controller)
            return controller
        }

        /**
         * Same result as build().
         */
        override fun build2() = build()
    }
}
