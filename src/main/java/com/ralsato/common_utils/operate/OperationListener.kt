/*
 * Maps a view id to an action code and receives that code.
 */
package com.ralsato.common_utils.operate

import androidx.annotation.IdRes

interface OperationListener {
    fun onAction(code: Int)
    fun codeForViewId(@IdRes id: Int): Int
}
