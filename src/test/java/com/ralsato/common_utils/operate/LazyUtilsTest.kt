package com.ralsato.common_utils.operate

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** isLazyInitialized tells a lazy property that was read from one that was not, private ones included. */
class LazyUtilsTest {
    private val value by lazy { 1 }

    @Test
    fun lazyPropertyCountsAsInitializedOnlyOnceRead() {
        assertFalse(::value.isLazyInitialized)
        value
        assertTrue(::value.isLazyInitialized)
    }
}
