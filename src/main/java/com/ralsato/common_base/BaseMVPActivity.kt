/*
 * Activity base that adds a presenter. In onCreate, after BaseActivity setup, the createPresenter
 * result gets the createView view and this activity as context. It stays unattached if either
 * returns null, and it is detached after super.onDestroy.
 */
package com.ralsato.common_base

import android.os.Bundle
import androidx.databinding.ViewDataBinding

abstract class BaseMVPActivity<V : BaseView, P : BasePresenter<V>, DB : ViewDataBinding> : BaseActivity<DB>() {

    var presenter: P? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = createPresenter()
        presenter?.let {
            createView()?.let { v ->
                presenter?.attachView(v)
                presenter?.setContext(this)
            }
        }
    }

    abstract fun createView(): V?


    abstract fun createPresenter(): P?

    override fun onDestroy() {

        super.onDestroy()
        presenter?.detachView()
    }
}
