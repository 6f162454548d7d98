/*
 * A source-only annotation whose companion defines four integer mode constants, zero through
 * three.
 */
package com.ralsato.graft.controller.erasepen

@Retention(AnnotationRetention.SOURCE)
annotation class EraseMode {
    companion object {
        const val MODE_ZERO = 0
        const val MODE_ONE = 1
        const val MODE_TWO = 2
        const val MODE_THREE = 3
    }
}
