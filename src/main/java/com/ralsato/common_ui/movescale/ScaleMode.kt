/*
 * Source-only annotation whose companion defines four integer mode constants, 0 to 3.
 */
package com.ralsato.common_ui.movescale

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class ScaleMode {
    companion object Scale {
        const val FIRST_MODE = 0x0

        const val SECOND_MODE = 0x1

        const val THIRD_MODE = 0x2

        const val FOURTH_MODE = 0x3
    }
}
