/*
 * Wraps an AtomicBoolean as a flag that compareAndSet claims only once, until clear resets it.
 */
package com.ralsato.cutout.utils

import java.util.concurrent.atomic.AtomicBoolean

class AtomicFlag {
    private val flag = AtomicBoolean()

    val isSet: Boolean
        get() = flag.get()

    fun set() {
        flag.set(true)
    }

    fun compareAndSet(): Boolean {
        return flag.compareAndSet(false, true)
    }

    fun clear() {
        flag.set(false)
    }
}
