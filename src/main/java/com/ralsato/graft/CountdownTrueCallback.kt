/*
 * Completes the shared deferred with true when this invoke brings the shared counter down to
 * exactly zero; earlier and later calls leave it alone.
 */
package com.ralsato.graft

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred

private class CountdownTrueCallback(
    private val integer: AtomicInteger,
    private val deferred: CompletableDeferred<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (integer.decrementAndGet() == 0) {
            deferred.complete(true)
        }
    }
}
