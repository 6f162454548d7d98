package draleza

/**
 * The over-scroll decor type: the same as overscroll.OverScrollDecor.
 */
typealias OverScrollDecor<V> = overscroll.OverScrollDecor<V>
