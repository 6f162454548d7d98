/*
 * Reports whether a lazily delegated property has been computed, counting any non-Lazy property as
 * initialized.
 */
package com.ralsato.common_utils.operate

import kotlin.reflect.KProperty0
import kotlin.reflect.jvm.isAccessible

val <T> KProperty0<T>.isLazyInitialized: Boolean
    get() {
        isAccessible=true
        return (this.getDelegate() as? Lazy<*>)?.isInitialized()
            ?: true
    }
