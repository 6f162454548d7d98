/*
 * Holds a value or an error. handle runs success on a non-null value and sends its exceptions, or
 * the error, to function.
 */
package com.ralsato.common_ui.save.bean

open class Result2<T>(val value: T? = null, val error: Throwable? = null) {
    open fun handle(success: (T) -> Unit, function: ((Throwable?) -> Unit)? = null) {
        if (value != null) try {
            success(value)
        } catch (e: Exception) {
            function!!(e)
        } else function!!(error)
    }
}
