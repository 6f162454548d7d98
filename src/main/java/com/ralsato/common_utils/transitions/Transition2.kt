/*
 * Base for transitions whose subclasses undo or redo a value of type T using a BitmapCache.
 */
package com.ralsato.common_utils.transitions

import com.ralsato.common_utils.cache.BitmapCache

abstract class Transition2<T>(var key: String?) {
    open val transitionKey: String?
        get() = key

    abstract fun undo(cache: BitmapCache, transition: T)

    abstract fun redo(cache:BitmapCache,transition: T)

}
