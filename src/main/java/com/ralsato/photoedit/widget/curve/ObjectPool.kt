/*
 * A pool that creates a fresh object through init whenever it is empty.
 */
package com.ralsato.photoedit.widget.curve

import androidx.core.util.Pools

class ObjectPool<T : Any>(
    maxPoolSize: Int,
    private val init: () -> T,
    private val releaseFilter: ((t: T) -> Boolean)? = null
) : Pools.SimplePool<T>(maxPoolSize) {
    override fun acquire(): T {
        return super.acquire() ?: init()
    }

    override fun release(element: T): Boolean {
        if (element == null) {
            return false
        }
        // A matching releaseFilter drops the element without pooling it, yet still reports
        // success.
        if (releaseFilter != null && releaseFilter.invoke(element)) {
            return true
        }
        return super.release(element)
    }
}
