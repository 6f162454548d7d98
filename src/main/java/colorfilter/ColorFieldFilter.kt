package colorfilter

import android.text.Editable
import android.text.TextWatcher
import android.util.Range
import android.widget.EditText

/**
 * Watches one colour field of the picker and hands each typed value inside [range] to the
 * callback (field, value, text). While enabled the field is being written by the picker itself
 * and nothing is handed on, unless the filter is always enabled; a locked filter lets the next
 * write pass unreported. T names what the field holds.
 */
abstract class ColorFieldFilter<T : Any>(
    private val editText: EditText,
    protected val range: Range<Int>,
    private val callback: (EditText, Int, String) -> Unit
) : TextWatcher {
    private var enabled = false
    private var locked = false
    private var alwaysEnabled = false

    init {
        editText.addTextChangedListener(this)
    }

    fun getEditText(): EditText = editText

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setLocked(locked: Boolean) {
        this.locked = locked
    }

    fun setAlwaysEnabled(alwaysEnabled: Boolean) {
        this.alwaysEnabled = alwaysEnabled
    }

    /** The value of the text, or null when the text is no value of this field. */
    protected abstract fun parse(text: String): Int?

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        if (locked) {
            locked = false
            return
        }
        if (enabled && !alwaysEnabled) return
        val text = s?.toString() ?: return
        val value = parse(text) ?: return
        callback(editText, value, text)
    }
}
