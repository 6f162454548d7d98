/*
 * Base presenter that keeps its view in a WeakReference, so holding the presenter does not keep
 * the view alive; attachView stores the view, and detachView clears both the reference and the
 * context.
 */
package com.ralsato.common_base

import android.content.Context
import java.lang.ref.WeakReference

abstract class BasePresenter<out T : BaseView> : Presenter{

    private var viewRef : WeakReference<@UnsafeVariance T>? = null

    private var context : Context? = null

    open fun attachView(mView: @UnsafeVariance T) {
        viewRef = WeakReference(mView)
    }

    open fun detachView() {
        if (viewRef != null){
            viewRef?.clear()
            viewRef = null
        }
        context = null
    }

    open fun getView(): T? {
        // isViewAttached is checked first, so a view that has been garbage-collected yields null
        // rather than a stale reference.
        return if (isViewAttached()) viewRef?.get() else null
    }

    open fun isViewAttached(): Boolean {
        return viewRef != null && viewRef?.get() != null
    }

    open fun setContext(context: Context?) {
        this.context = context
    }
}
