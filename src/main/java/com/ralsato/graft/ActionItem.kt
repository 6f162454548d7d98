/*
 * Abstract base for an item tied to a string resource, with hooks for binding and releasing it.
 */
package com.ralsato.graft

import androidx.annotation.StringRes

abstract class ActionItem(@StringRes val stringResId: Int) {

    abstract fun onBind()

    abstract fun onRelease()

}
