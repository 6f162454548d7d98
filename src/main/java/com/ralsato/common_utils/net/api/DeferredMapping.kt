/*
 * Extension that pairs a pending response body with a mapping function in an ApiCall.
 */
package com.ralsato.common_utils.net.api

import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody

fun <T> Deferred<ResponseBody>.map(mapFun: (ResponseBody)->T): ApiCall<T> {
    return ApiCall(this, mapFun)
}
