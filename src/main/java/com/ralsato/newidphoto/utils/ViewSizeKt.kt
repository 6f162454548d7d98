/*
 * Gets a view's size, suspending when it is not yet measured. A view whose width and height are
 * both nonzero returns at once; otherwise the read is posted to the view's queue and the coroutine
 * resumes with whatever size is present then, which can still be zero.
 */
package com.ralsato.newidphoto.utils

import android.view.View
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun View.getViewSize(): Size2 {
    return if (width != 0 && height != 0) {
        Size2(width, height)
    } else suspendCoroutine {
        post {
            it.resume(Size2(this.width, this.height))
        }
    }
}
