package app.draleza

import androidx.recyclerview.widget.RecyclerView

/**
 * Passes this view and the position on to AgreeListener.
 */
fun RecyclerView.scrollToPosition(position: Int) {
    AgreeListener.scrollToPosition(this, position)
}
