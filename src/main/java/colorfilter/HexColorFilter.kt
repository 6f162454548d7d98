package colorfilter

import android.util.Range
import android.widget.EditText

/** The six-digit (or three-digit shorthand) RGB hex field; other text is not handed on. */
class HexColorFilter(
    editText: EditText,
    range: Range<Int>,
    callback: (EditText, Int, String) -> Unit
) : ColorFieldFilter<Int>(editText, range, callback) {
    override fun parse(text: String): Int? {
        if (text.length != 3 && text.length != 6) return null
        val full = if (text.length == 3) text.map { "$it$it" }.joinToString("") else text
        val value = full.toIntOrNull(16) ?: return null
        return if (range.contains(value)) value else null
    }
}
