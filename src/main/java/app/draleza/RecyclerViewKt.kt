package app.draleza

import androidx.recyclerview.widget.RecyclerView

/**
 * Passes this view and the position on to RecyclerViewScroller.
 */
fun RecyclerView.scrollItemToStart(position: Int) {
    RecyclerViewScroller.scrollToPosition(this, position)
}

/**
 * Gives this view a linear layout manager in the given orientation (RecyclerView.VERTICAL = 1).
 */
fun RecyclerView.initLayoutManager(orientation: Int) {
    layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context, orientation, false)
}
