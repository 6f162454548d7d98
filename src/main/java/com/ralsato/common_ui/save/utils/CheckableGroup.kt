/*
 * Keeps a set of compound buttons mutually exclusive. The group becomes each button's touch and
 * checked-change listener. When one becomes checked, onCheckedChanged unchecks the previous one,
 * stores the new one in checkedButton and reports both, with groupId, to listener.
 */
package com.ralsato.common_ui.save.utils

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import androidx.annotation.IdRes

class CheckableGroup(private val groupId: Int) : View.OnTouchListener, CompoundButton.OnCheckedChangeListener {

    private val buttons = ArrayList<CompoundButton>(2)

    private var initialChecked = true

    var checkedButton: CompoundButton? = null
        private set

    var listener: CheckedChangeListener? = null

    var touchListener: View.OnTouchListener? = null

    /**
     * Listeners are cleared first so that forcing a state here fires no callback. The second
     * button gets the opposite of the first button's state, and every later button is forced
     * unchecked, so once two or more buttons have been added exactly one is checked.
     */
    fun addButton(check: CompoundButton) {
        check.setOnTouchListener(null)
        check.setOnCheckedChangeListener(null)
        if (buttons.size == 0) {
            initialChecked = !check.isChecked
        } else {
            if (buttons.size == 1) {
                initialChecked = !buttons[0].isChecked
            }
            check.isChecked = initialChecked
            initialChecked = false
        }
        if (check.isChecked) {
            checkedButton = check
        }
        check.setOnTouchListener(this)
        check.setOnCheckedChangeListener(this)
        buttons.add(check)
    }

    fun addButtons(vararg checks: CompoundButton) {
        checks.forEach(::addButton)
    }

    fun clearButtons() {
        buttons.forEach {
            it.setOnTouchListener(null)
            it.setOnCheckedChangeListener(null)
        }
        buttons.clear()
        checkedButton = null
    }

    /**
     * If the removed button was checked, the first remaining button is checked, which also runs
     * onCheckedChanged with the removed button as previous. If no buttons remain, checkedButton is
     * cleared.
     */
    fun removeButton(check: CompoundButton) {
        check.setOnTouchListener(null)
        check.setOnCheckedChangeListener(null)
        initialChecked = check.isChecked
        buttons.remove(check)
        if (initialChecked && buttons.size > 0) {
            buttons[0].isChecked = true
            checkedButton = buttons[0]
            initialChecked = false
        } else if (initialChecked) {
            checkedButton = null
        }
    }

    /**
     * If several buttons share the id, each is checked in turn through onCheckedChanged, so the
     * last match ends up as checkedButton.
     */
    fun checkById(@IdRes id: Int) {
        for (button in buttons) {
            if (id == button.id) {
                if (!button.isChecked) button.isChecked = true
            }
        }
    }

    fun checkMatching(checkButton: CompoundButton) {
        checkById(checkButton.id)
    }

    /**
     * Unchecking the previous button re-enters here with isChecked false, which is ignored, so
     * only transitions to checked are handled.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView == null) return
        if (isChecked) {
            val check = checkedButton
            if (check != null) {
                check.setChecked(false)
                listener?.onGroupSelectionChanged(groupId, buttonView, check)
            }
            checkedButton = buttonView
        }
    }

    /**
     * A touch on a checked button is consumed, so it cannot be unchecked by tapping. touchListener
     * is asked first and can consume any touch.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return if (touchListener?.onTouch(v, event) == true) {
            true
        } else (v as? CompoundButton)?.isChecked ?: false
    }

    interface CheckedChangeListener {
        fun onGroupSelectionChanged(groupId: Int, checked: CompoundButton, previous: CompoundButton)
    }
}
