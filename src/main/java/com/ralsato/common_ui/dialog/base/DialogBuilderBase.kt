/*
 * Generic base for builders whose build call returns the finished product of type T.
 */
package com.ralsato.common_ui.dialog.base

abstract class DialogBuilderBase<T> {
    abstract fun build(): T
}
