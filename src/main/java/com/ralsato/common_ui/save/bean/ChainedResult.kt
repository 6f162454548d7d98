/*
 * Wraps another Result2. Handling it runs the caller's callback first, then this object's
 * onSuccess or onFailure hook. When next is null, neither runs.
 */
package com.ralsato.common_ui.save.bean

abstract class ChainedResult<T>(var next: Result2<T>? = null) : Result2<T>() {
    override fun handle(success: (T) -> Unit, function: ((Throwable?) -> Unit)?) {
        if (function != null) {
            next?.handle({
                success(it)
                onSuccess(it)
            }, {
                function(it)
                onFailure(it)
            })
        } else {
            next?.handle({
                success(it)
                onSuccess(it)
            })
        }
    }

    abstract fun onFailure(e: Throwable?)
    abstract fun onSuccess(t: T)
}
