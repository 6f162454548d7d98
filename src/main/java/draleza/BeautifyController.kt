package draleza

/**
 * The over-scroll decor type: the same as overscroll.BeautifyController.
 */
typealias BeautifyController<V> = overscroll.BeautifyController<V>
