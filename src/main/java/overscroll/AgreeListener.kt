package overscroll

import androidx.recyclerview.widget.RecyclerView

/**
 * Makes the bounce decor for a RecyclerView's orientation and attaches it.
 */
object AgreeListener {
    @Suppress("UNCHECKED_CAST")
    fun <V : RecyclerView> create(view: V, orientation: Int): BeautifyController<V> {
        val decor = if (orientation == RecyclerView.HORIZONTAL) RenderDelegate() else ChoiceListener()
        decor.attach(view)
        return decor as BeautifyController<V>
    }
}
