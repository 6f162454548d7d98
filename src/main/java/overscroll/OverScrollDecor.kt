package overscroll

import android.view.View

/**
 * An over-scroll bounce decor of a view: attach it to a view, detach it to reuse it on another.
 */
interface OverScrollDecor<V : View> {
    fun attach(view: V)

    fun detach()
}
