/*
 * Describes one list row: optional text builders for the main text in its true and false states
 * and for a right-hand text, plus a fixed row height and a split-line flag. bind pushes this state
 * onto a row's views, choosing the main text builder by the isTrue argument. The create*Action
 * methods make a TextBuilder whose build returns this row, so setup chains back here, and through
 * this row's own build back to its owner.
 */
package com.ralsato.common_ui.dialog.build

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralsato.common_ui.dialog.base.DialogBuilderBase

class TextPairBuilder<T>(private val target: T) : DialogBuilderBase<T>() {
    override fun build(): T {
        return target
    }

    /**
     * The textView argument is not used. It notifies the false-state builder and then the
     * true-state builder, skipping either one if absent.
     */
    fun reset(textView: TextView) {
        falseTextAction?.let {
            it.notifyCallback()
        }
        trueTextAction?.let {
            it.notifyCallback()
        }
    }


    /**
     * Only the builder matching isTrue styles textView; when that builder is null, the view keeps
     * whatever styling it already had.
     */
    fun bind(textView: TextView, rightTextView: TextView, splitLineView: View, index: Int, isTrue: Boolean = false) {
        if (isTrue) {
            trueTextAction?.applyTo(textView)
        } else {
            falseTextAction?.applyTo(textView)
        }
        // The right-hand view is shown only when a right builder exists, so a row without one
        // takes no space for it.
        if (rightTextAction == null) {
            rightTextView.visibility = View.GONE
        } else {
            rightTextView.visibility = View.VISIBLE
            rightTextAction?.applyTo(rightTextView)
        }
        // The line is never drawn above the first row (index 0), so it only separates rows.
        if (showSplitLine && index != 0) {
            splitLineView.visibility = View.VISIBLE
        } else {
            splitLineView.visibility = View.GONE
        }

        // Layout params change only when the height differs from both the measured height and the
        // current params; this avoids a relayout on every bind. The cast throws if the view's
        // parent is not a ConstraintLayout.
        textHeight?.let {
            if (textView.height != it) {
                val params = textView.layoutParams as ConstraintLayout.LayoutParams
                if (it != params.height) {
                    params.height = it
                    textView.layoutParams = params
                }
            }
        }
    }

    private var trueTextAction: TextBuilder<TextPairBuilder<T>>? = null
    private var falseTextAction: TextBuilder<TextPairBuilder<T>>? = null
    private var rightTextAction: TextBuilder<TextPairBuilder<T>>? = null

    private var textHeight: Int? = null

    private var showSplitLine = false


    /**
     * Each create call replaces any builder already stored for that slot.
     */
    fun createFalseAction(): TextBuilder<TextPairBuilder<T>> {
        val action = TextBuilder(this)
        setFalseTextAction(action)
        return action
    }

    fun createRightAction(): TextBuilder<TextPairBuilder<T>> {
        val action = TextBuilder(this)
        setRightTextAction(action)
        return action
    }

    fun createTrueAction(): TextBuilder<TextPairBuilder<T>> {
        val action = TextBuilder(this)
        setTrueTextAction(action)
        return action
    }

    fun getFalseTextAction(): TextBuilder<TextPairBuilder<T>>? {
        return falseTextAction
    }

    fun getTextHeight(): Int? {
        return textHeight
    }

    fun getRightTextAction(): TextBuilder<TextPairBuilder<T>>? {
        return rightTextAction
    }

    fun getTrueTextAction(): TextBuilder<TextPairBuilder<T>>? {
        return trueTextAction
    }

    fun isShowSplitLine(): Boolean {
        return showSplitLine
    }

    fun setFalseTextAction(falseTextAction: TextBuilder<TextPairBuilder<T>>?) {
        this.falseTextAction = falseTextAction
    }

    fun setTextHeight(textHeight: Int?): TextPairBuilder<T> {
        this.textHeight = textHeight
        return this
    }

    fun setRightTextAction(rightTextAction: TextBuilder<TextPairBuilder<T>>?) {
        this.rightTextAction = rightTextAction
    }

    fun setTrueTextAction(trueTextAction: TextBuilder<TextPairBuilder<T>>?) {
        this.trueTextAction = trueTextAction
    }

    fun setShowSplitLine(showSplitLine: Boolean): TextPairBuilder<T> {
        this.showSplitLine = showSplitLine
        return this
    }
}
