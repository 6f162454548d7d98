/*
 * Synchronized pool whose acquire never returns null, since an empty pool falls back to init.
 */
package com.sydetro.touchretouch.effect.bean

import androidx.annotation.Size
import androidx.core.util.Pools

class ObjectPool<T>(
    @Size(min = 1)
    size: Int,
    private val init: () -> T,
    private val recycle: (T) -> Boolean
) : Pools.SynchronizedPool<T>(size) {

    override fun acquire(): T = super.acquire() ?: init.invoke()

    override fun release(instance: T & Any): Boolean = instance.let {
        // If recycle rejects the instance, it is dropped and false is returned.
        return if (recycle.invoke(it)) {
            super.release(instance)
        } else false
    } ?: false
}
