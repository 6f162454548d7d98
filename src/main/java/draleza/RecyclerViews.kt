package draleza

import androidx.recyclerview.widget.RecyclerView

/**
 * Scrolls the list so the item at position shows.
 */
fun scrollToPosition(recyclerView: RecyclerView, position: Int) {
    recyclerView.scrollToPosition(position)
}

/**
 * Sets up a horizontal tool list: the given over-scroll mode and no item change animation.
 */
fun RecyclerView.setupList(overScrollMode: Int) {
    this.overScrollMode = overScrollMode
    itemAnimator = null
}

/**
 * The same set-up as setupList, under the name the shadow panel uses.
 */
fun RecyclerView.initRecyclerView(overScrollMode: Int) = setupList(overScrollMode)
