/*
 * Shows a loading dialog with an optional caption and an optional cancel control, which either a
 * button or a screen rectangle can trigger. Calls made before the first show only store the
 * caption and dim choice, and setupViews applies them. Once the dialog is shown, showContent
 * updates the views and the window dim directly. Showing is skipped when the owner activity is
 * finishing or destroyed. Dismissing clears the cancel rectangle, so the next show hides the
 * cancel button unless a new rectangle is given.
 */
package com.ralsato.common_ui.dialog

import android.content.Context
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.ralsato.common_ui.R
import com.ralsato.common_ui.databinding.DialogLoadBinding
import com.ralsato.common_ui.dialog.base.BaseDialog

class LoadDialog(context: Context) : BaseDialog<DialogLoadBinding>(context) {

    private fun showLoadTag(): TextView {
        val b = binding
        if (b.loadTag.visibility != View.VISIBLE) {
            b.loadTag.visibility = View.VISIBLE
        }
        return b.loadTag
    }

    private fun hideLoadTag() {
        val b = binding
        if (b.loadTag.visibility == View.VISIBLE) {
            b.loadTag.visibility = View.GONE
        }
    }


    /**
     * Whether the window is dimmed. Plain show() and the title-only variants reuse its current
     * value.
     */
    var dimmed = true
        set(dimmed) {
            field = dimmed
        }
    private var message: String? = null
    private var titleRes: Int? = null
    /**
     * cancelRectF is compared with raw touch coordinates, so it must be in screen coordinates. dim
     * defaults to false here, unlike plain show().
     */
    fun showWithCancelRect(cancelRectF: RectF, dim: Boolean = false) {
        this.cancelRect = cancelRectF
        showWithDim(dim)
    }

    override fun show() {
        showWithTitle(null)
    }

    fun showWithDim(dim: Boolean) {
        showWithTitleAndDim(null, dim)
    }


    fun showWithTitle(text: String?) {
        showContent(null, text, dimmed)
    }

    fun showWithTitleAndDim(text: String?, dim: Boolean) {
        showContent(null, text, dim)
    }

    fun showWithTitleRes(@StringRes res: Int) {
        showContent(res, null, dimmed)
    }

    fun showWithTitleResAndDim(@StringRes res: Int, dim: Boolean) {
        showContent(res, null, dim)
    }

    /**
     * Does nothing when the value is unchanged. Otherwise it dims by the window's original amount
     * captured in setupViews, or by 0.4 if setupViews has not run.
     */
    private fun applyDimmed(dim: Boolean) {
        if (dimmed == dim) {
            return
        }
        dimmed = dim
        val amount = if (dim) dimAmount else 0f
        window?.setDimAmount(amount)
    }

    private fun showTitleText(text: String?) {
        if (null == text) {
            hideLoadTag()
        } else {
            showLoadTag().text = text
        }
    }

    private fun showTitleRes(@StringRes res: Int) {
        showLoadTag().setText(res)
    }

    private var dimAmount = 0.4f

    /**
     * A string resource takes precedence over text, and a null text with no resource hides the
     * caption. Example: showWithTitleRes(r) before the first show stores r and dimmed for
     * setupViews. The same call on a visible dialog sets the caption at once and syncs the cancel
     * button.
     */
    private fun showContent(@StringRes titleRes: Int?, text: String?, dim: Boolean) {
        if (shown) {
            if (titleRes != null) {
                showTitleRes(titleRes)
            } else {
                showTitleText(text)
            }
            binding.loadCancel.visibility = if (cancelRect == null) View.GONE else View.VISIBLE
            applyDimmed(dim)
        } else {
            dimmed = dim
            this.titleRes = titleRes
            this.message = text
        }
        ownerActivity?.takeIf { it.isFinishing || it.isDestroyed }?.let {
            return
        }
        super.show()
    }

    override fun dismiss() {
        super.dismiss()
        cancelRect = null
    }


    override fun getLayoutId() = R.layout.dialog_load

    /**
     * Applies the values stored by showContent. The window's own dim amount is saved before it may
     * be zeroed, so applyDimmed can restore it later.
     */
    override fun setupViews() {
        setCanceledOnTouchOutside(false)
        titleRes?.let {
            showTitleRes(it)
        } ?: showTitleText(message)
        binding.root
        window?.let {
            dimAmount = it.attributes.dimAmount
            if (!dimmed) {
                it.setDimAmount(0f)
            }
        }
        binding.loadCancel.visibility =
            if (cancelRect == null) View.GONE else View.VISIBLE
        binding.loadCancel.setOnClickListener { cancel() }
    }

    private var cancelRect: RectF? = null

    // A touch inside the cancel area cancels the dialog
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val rect = cancelRect
        if (rect != null) {
            if (rect.contains(event.rawX, event.rawY)) {
                cancelRect = null
                cancel()
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
