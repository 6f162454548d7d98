/*
 * Shows a message-only dialog that closes itself after a delay, which is 2000 ms unless changed.
 * The nested Builder hides every view except the message and applies the optional text and
 * background settings. It then creates the Dialog and registers the result with the factory.
 * showSafely starts an RxJava timer that is observed on the main thread, and this dialog is its
 * own Observer. A shared counter of running timers lets only the last one to finish call dismiss2,
 * so restarting the countdown extends it instead of cutting it short.
 */
package com.ralsato.common_ui.dialog.controller

import android.app.Dialog
import androidx.annotation.StringRes
import com.ralsato.common_ui.R
import com.ralsato.common_ui.autofit.AutoFitTextView
import com.ralsato.common_ui.databinding.DialogSuperBinding
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.base.BuiltDialog
import com.ralsato.common_ui.dialog.build.BackgroundBuilder
import com.ralsato.common_ui.dialog.build.TextBuilder
import com.ralsato.common_ui.dialog.drawable.ShadowStrokeDrawable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class CountdownDialog(
    build: Builder,
    dialog: Dialog,
) : BuiltDialog<DialogSuperBinding, Dialog>(build, dialog), Observer<Long> {
    val messageView: AutoFitTextView
    /**
     * Default delay used by showSafely; setDelayMillis replaces it and starts another countdown.
     */
    private var delayMillis = 2000L
    override fun setupContent() {
        dismiss2()
        // Only the latest timer's Disposable is kept, because onSubscribe overwrites it. If that
        // timer is still running, it is cancelled and the counter is lowered here, since a
        // disposed timer never reaches onComplete to do so.
        subscription?.takeIf { it.isDisposed.not() }?.let {
            it.dispose()
            pendingCount.decrementAndGet()
        }
        // Hands off to the builder, which notifies its text builder and detaches any background.
        getBuilder().bindListeners()
    }

    override fun showSafely() {
        super.showSafely()
        // Each show adds one pending timer, so repeated shows overlap rather than replace each
        // other.
        startCountdown(delayMillis)
    }

    fun setMessageRes(@StringRes msg: Int) {
        messageView.setText(msg)
    }

    fun setMessage(msg: String) {
        messageView.setText(msg)
    }

    init {
        messageView = build.messageView
    }

    /**
     * Counts timers that have started but not yet finished or been cancelled. Example: showing at
     * 0 ms with 2000 gives 1, and setDelayMillis(5000) at 1000 ms gives 2. The first timer ends at
     * 2000 ms and leaves 1, so nothing closes. The second ends at 6000 ms and leaves 0, so the
     * dialog is dismissed.
     */
    private val pendingCount = AtomicInteger(0)
    override fun onComplete() {
        val count = pendingCount.decrementAndGet()
        if (count == 0) {
            dismiss2()
        }
    }

    /**
     * An error counts as a finished timer and follows the same dismiss rule as onComplete.
     */
    override fun onError(e: Throwable) {
        val count = pendingCount.decrementAndGet()
        if (count == 0) {
            dismiss2()
        }
    }

    private var subscription: Disposable? = null
    override fun onSubscribe(d: Disposable) {
        subscription = d
    }

    /**
     * The single value the timer emits carries nothing used here; only completion matters.
     */
    override fun onNext(t: Long) {
    }


    fun setDelayMillis(delay: Long) {
        // Calls showSafely again, so a further timer runs alongside any pending ones.
        delayMillis = delay
        showSafely()
    }

    fun startCountdown(delayMillis: Long) {
        // Incremented before subscribing, so the count is already raised when onComplete arrives.
        pendingCount.getAndIncrement()
        Observable.timer(delayMillis, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(this)
    }


    class Builder(
        binding: DialogSuperBinding,
        private val factory: DialogBuildFactory,
    ) : BuiltDialog.DialogBuilder<DialogSuperBinding, Dialog>(binding) {
        /**
         * Reads the builder's fields once, at build time, so setCancelable, setBackground and
         * initBuild only take effect if called before build. The text and background steps are
         * skipped when never set.
         */
        override fun bindDialog(dialog: Dialog) {
            bindViews()
            dialogBuild?.applyTo(messageView)
            background?.attachTo(binding.root)
            dialog.setCancelable(cancelable)
            dialog.setContentView(binding.root)
        }

        override fun build(): BuiltDialog<DialogSuperBinding, Dialog> {
            return build2()
        }

        val messageView: AutoFitTextView
        override fun getDialog(): Dialog {
            return Dialog(binding.root.context).apply {
                // Transparent window background, so only the bound root and its optional drawable
                // are visible.
                this.window?.setBackgroundDrawableResource(R.color.transparent)
            }
        }

        init {
            messageView = binding.tvSimple
        }


        override fun bindViews() {
            showViews(messageView)
            hideViews(
                binding.ivClose,
                binding.tvTitle,
                binding.rvTextList,
                binding.tvConfirm,
                binding.tvBottomPrompt
            )
        }

        override fun bindListeners() {
            dialogBuild?.notifyCallback()
            background?.detach()
        }

        private var dialogBuild: TextBuilder<Builder>? = null

        /**
         * The content view is bound into the Dialog before the controller wraps it, and the new
         * controller is then registered with the factory.
         */
        override fun build2(): CountdownDialog {
            val dialog = getDialog()
            bindDialog(dialog)
            return CountdownDialog(this, dialog).apply {
                factory.attachController(this)
            }
        }

        private var cancelable = true
        private var background: BackgroundBuilder<Builder>? = null

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun setBackground(drawable: ShadowStrokeDrawable): Builder {
            background = BackgroundBuilder(this).setBackground(drawable)
            return this
        }

        fun initBuild(): TextBuilder<Builder> {
            return TextBuilder(this).also { dialogBuild = it }
        }
    }
}
