/*
 * Contract a presenter's view implements for toasts, by string resource or by text, and for a
 * loading indicator that is cancellable by default.
 */
package com.ralsato.common_base

import androidx.annotation.StringRes

interface BaseView {

    fun showToastRes(@StringRes resid: Int)

    fun showToast(message :String)

    fun showLoad(message: String?, cancelLoad: Boolean = true)

    fun hideLoad()

    fun showLoad(cancelLoad: Boolean = true)

    fun showLoad(@StringRes resid: Int, cancelLoad: Boolean = true)
}
