package com.ralsato.common_utils.net.calladapter

import java.lang.reflect.Type
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Adapts service methods that return a plain Call (handed back as it is) or a coroutine Deferred
 * (the call runs at once; the body, or the failure, completes it; cancelling it cancels the call).
 * Every other return type is left to the RxJava adapter before it.
 */
class AppCallAdapterFactory private constructor() : CallAdapter.Factory() {
    companion object {
        @JvmStatic
        fun create(): AppCallAdapterFactory = AppCallAdapterFactory()
    }

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) == Deferred::class.java) {
            val bodyType = getParameterUpperBound(0, returnType as java.lang.reflect.ParameterizedType)
            return object : CallAdapter<Any, Deferred<Any>> {
                override fun responseType(): Type = bodyType

                override fun adapt(call: Call<Any>): Deferred<Any> {
                    val deferred = CompletableDeferred<Any>()
                    deferred.invokeOnCompletion { if (deferred.isCancelled) call.cancel() }
                    call.enqueue(object : Callback<Any> {
                        override fun onFailure(call: Call<Any>, t: Throwable) {
                            deferred.completeExceptionally(t)
                        }

                        override fun onResponse(call: Call<Any>, response: Response<Any>) {
                            val body = response.body()
                            if (response.isSuccessful && body != null) deferred.complete(body)
                            else deferred.completeExceptionally(HttpException(response))
                        }
                    })
                    return deferred
                }
            }
        }
        if (getRawType(returnType) != Call::class.java) return null
        val responseType = getParameterUpperBound(0, returnType as java.lang.reflect.ParameterizedType)
        return object : CallAdapter<Any, Call<Any>> {
            override fun responseType(): Type = responseType

            override fun adapt(call: Call<Any>): Call<Any> = call
        }
    }
}
