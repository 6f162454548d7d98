package colorfilter

import android.util.Range
import android.widget.EditText

/** A decimal channel field (0 to 255, or 0 to 100 for alpha); a value above the range is clamped. */
class ChannelFilter(
    editText: EditText,
    range: Range<Int>,
    callback: (EditText, Int, String) -> Unit
) : ColorFieldFilter<Int>(editText, range, callback) {
    override fun parse(text: String): Int? = text.toIntOrNull()?.let { range.clamp(it) }
}
