package ext

import androidx.recyclerview.widget.RecyclerView

/**
 * Shared look of the tool lists: the style is the list's over-scroll mode
 * (View.OVER_SCROLL_ALWAYS, _IF_CONTENT_SCROLLS or _NEVER).
 */
object RecyclerViewExt {
    @JvmStatic
    fun applyStyle(recyclerView: RecyclerView, style: Int) {
        recyclerView.overScrollMode = style
    }
}
