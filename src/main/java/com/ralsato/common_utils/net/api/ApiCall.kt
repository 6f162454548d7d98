/*
 * Pairs a pending response body with a function that turns it into T, and offers four ways to get
 * the mapped value. awaitResult and awaitOnIo suspend the caller, and only awaitResult lets
 * failures reach it. subscribe and subscribeWithError launch on IO and deliver results on Main.
 */
package com.ralsato.common_utils.net.api

import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

class ApiCall<T>(private val responseBody:Deferred<ResponseBody>, private val mapFun: (ResponseBody)->T){
    /**
     * Runs on the caller's dispatcher; exceptions from await or mapFun propagate to the caller.
     */
    suspend fun awaitResult(): T {
        return mapFun(responseBody.await())
    }

    // Returns null when the request or the mapping fails
    suspend fun awaitOnIo(): T? {
        return withContext(Dispatchers.IO) {
            try {
                mapFun(responseBody.await())
            } catch (e:Exception) {
                LogUtils.e("test_", e)
                null
            }
        }
    }

    fun subscribe(success: (T) ->Unit) {
        // GlobalScope ties this to no lifecycle; request and mapping errors are only logged.
        GlobalScope.launch(Dispatchers.IO) {
            val res = try {
                mapFun(responseBody.await())
            } catch (e: Exception) {
                LogUtils.e("test_", e)
                return@launch
            }
            withContext(Dispatchers.Main) {
                success(res)
            }
        }
    }

    fun subscribeWithError(success: (T) -> Unit, fail: (Throwable)->Unit) {

        GlobalScope.launch(Dispatchers.IO) {

            try {
                val res = mapFun(responseBody.await())
                withContext(Dispatchers.Main) {
                    success(res)
                }
            } catch (e: Exception) {
                // This also catches an exception thrown by success itself, so fail can run after
                // success has started.
                withContext(Dispatchers.Main) {
                    fail(e)
                }
            }
        }
    }
}
