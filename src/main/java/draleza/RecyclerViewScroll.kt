package draleza

import androidx.recyclerview.widget.RecyclerView

/** Jumps the list to the item at [position]. */
fun RecyclerView.scrollToItem(position: Int) {
    scrollToPosition(position)
}
