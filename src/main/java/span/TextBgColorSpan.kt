package span

/**
 * The text background a text layer shows, as its background panel reads it: whether the
 * background is on and its alpha (0-255).
 */
class TextBgColorSpan(private val visible: Boolean, private val alpha: Int) {
    fun isVisible(): Boolean = visible

    fun getAlpha(): Int = alpha
}
