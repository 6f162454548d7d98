package overscroll

import androidx.recyclerview.widget.RecyclerView

/**
 * Makes the bounce decor for a RecyclerView's orientation and attaches it.
 */
object OverScrollDecorFactory {
    @Suppress("UNCHECKED_CAST")
    fun <V : RecyclerView> create(view: V, orientation: Int): OverScrollDecor<V> {
        val decor = if (orientation == RecyclerView.HORIZONTAL) HorizontalBounceDecor() else VerticalBounceDecor()
        decor.attach(view)
        return decor as OverScrollDecor<V>
    }
}
