/*
 * Contract for encoding options T into a result E, with callbacks for progress, failure and
 * result.
 */
package com.ralsato.common_ui.save.utils

import java.io.IOException

interface ResultHandler<T, E> {
    fun onResult(result: E)
    fun onProgress(progress: Int)
    fun onFailure(throwable: Throwable?)
    @Throws(IOException::class)
    fun encode(options: T): E
    suspend fun awaitResult(): T
}
