/*
 * Fragment counterpart of BaseMVPActivity. The presenter is created in onCreate and attached to
 * the fragment itself when mvpView yields a view, then detached in onDestroy.
 */
package com.ralsato.common_base

import android.os.Bundle
import androidx.databinding.ViewDataBinding

abstract class BaseMVPFragment<V : BaseView, P : BasePresenter<V>, DB : ViewDataBinding> : BaseFragment<DB>() {

    var presenter: P? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = createPresenter()
        presenter?.let {
            mvpView?.let { v ->
                presenter?.attachView(v)
                // context is non-null here because onCreate runs after the fragment is attached.
                presenter?.setContext(context)
            }
        }
    }

    open val mvpView: V?
        get() {
            return try {

                // V is erased, so this cast only checks against BaseView. A fragment not
                // implementing BaseView hits the catch and yields null, while one implementing
                // BaseView but not the exact V passes here.
                this as V
            } catch (e: Exception) {
                null
            }
        }


    abstract fun createPresenter(): P?

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
    }

}
