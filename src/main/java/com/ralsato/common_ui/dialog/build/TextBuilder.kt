/*
 * Collects optional text settings and applies them to a TextView through applyTo. Each field stays
 * null until a setter, copyStyleFrom or applyStyle fills it, and applyTo touches only the view
 * properties whose field is non-null. A BackgroundBuilder held as the callback is attached during
 * applyTo and detached by notifyCallback. build hands back the target given to the constructor, so
 * calls can chain back to it.
 */
package com.ralsato.common_ui.dialog.build

import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.ralsato.common_ui.autofit.AutoFitHelper
import com.ralsato.common_ui.dialog.base.DialogBuilderBase
import dialog.TextBean

open class TextBuilder<T>(private val target: T) : DialogBuilderBase<T>() {
    @StringRes
    private var textRes: Int? = null
    private var text: CharSequence? = null
    private var textSize: Float? = null

    @ColorInt
    private var textColor: Int? = null
    private var gravity: Int? = null
    private var lineSpacingExtra: Float? = null
    private var lineSpacingMultiplier: Float? = null
    private var callback: BackgroundBuilder<TextBuilder<T>>? = null
    private var autoSize: Boolean? = null
    private var autoFitHelper: AutoFitHelper? = null

    /**
     * Goes through the open getTarget, so a subclass override also changes what build returns.
     */
    override fun build(): T {
        return getTarget()
    }

    fun applyTo(textView: TextView) {
        // textRes is applied before text, so when both are set the CharSequence wins.
        textRes?.let(textView::setText)
        text?.let(textView::setText)
        // The size is read as raw pixels, not sp.
        textSize?.let { textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
        textColor?.let(textView::setTextColor)
        gravity?.let(textView::setGravity)
        callback?.attachTo(textView)
        // Runs only when at least one spacing value is set; the unset one falls back to 0 extra or
        // a 1 multiplier.
        if (lineSpacingExtra != null || lineSpacingMultiplier != null) {
            textView.setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
        }
        if (autoSize == true) {
            // The helper is created on the first auto-size pass and reused afterwards; turning
            // autoSize off later only disables it.
            textView.maxLines = 1
            (autoFitHelper ?: AutoFitHelper.create(textView).also { autoFitHelper = it }).setEnabled(true)
        } else {
            autoFitHelper?.setEnabled(false)
        }
    }

    fun getAutoSize(): Boolean? = autoSize

    fun getText(): CharSequence? = text

    fun getTextSize(): Float? = textSize

    @StringRes
    fun getTextRes(): Int? = textRes

    @ColorInt
    fun getTextColor(): Int? = textColor

    fun getLineSpacingMultiplier(): Float = lineSpacingMultiplier ?: 1f

    fun getLineSpacingExtra(): Float = lineSpacingExtra ?: 0f

    fun getGravity(): Int? = gravity

    open fun getTarget(): T = target

    fun notifyCallback() {
        callback?.detach()
    }

    fun getCallback(): BackgroundBuilder<*>? = callback

    /**
     * Replaces any callback already held, and the new one is bound to this builder.
     */
    fun newCallback(): BackgroundBuilder<TextBuilder<T>> =
        BackgroundBuilder(this).also {
            callback = it
        }

    fun setCallback(callback: BackgroundBuilder<TextBuilder<T>>?) = apply {
        this.callback = callback
    }

    fun setText(text: String?) = apply {
        this.text = text
    }

    fun setTextRes(@StringRes textRes: Int?) = apply {
        this.textRes = textRes
    }

    fun setTextColor(@ColorInt textColor: Int?) = apply {
        this.textColor = textColor
    }

    fun setTextSize(textSize: Float?) = apply {
        this.textSize = textSize
    }

    /**
     * Copies only style fields; text, textRes and the callback are left unchanged, and a null
     * source does nothing.
     */
    fun copyStyleFrom(target: TextBuilder<*>?) = apply {
        target?.let {
            autoSize = it.autoSize
            textColor = it.textColor
            textSize = it.textSize
            gravity = it.gravity
            lineSpacingExtra = it.lineSpacingExtra
            lineSpacingMultiplier = it.lineSpacingMultiplier
        }
    }

    /**
     * Overwrites every field, text included, even with nulls from the style; the callback is
     * replaced only when the style has a background.
     */
    fun applyStyle(style: TextBean?) = apply {
        if (style != null) {
            autoSize = style.isEnableFit
            textColor = style.textColor
            textSize = style.textSize
            text = style.textString
            textRes = style.textResId
            gravity = style.gravity
            lineSpacingExtra = style.lineSpacingAdd
            lineSpacingMultiplier = style.lineSpacingMult
            style.background?.let {
                newCallback().setBackground(it)
            }
        }
    }

    fun setLineSpacing(extra: Float, mult: Float) = apply {
        lineSpacingExtra = extra
        lineSpacingMultiplier = mult
    }

    fun setGravity(gravity: Int?) = apply {
        this.gravity = gravity
    }

    fun setAutoSize(autoSize: Boolean?) = apply {
        this.autoSize = autoSize
    }
}
