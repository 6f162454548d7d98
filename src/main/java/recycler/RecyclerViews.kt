package recycler

import androidx.recyclerview.widget.RecyclerView

/**
 * Sets the list's over-scroll mode (View.OVER_SCROLL_ALWAYS, _IF_CONTENT_SCROLLS or _NEVER).
 */
fun applyOverScrollMode(recyclerView: RecyclerView, mode: Int) {
    recyclerView.overScrollMode = mode
}
