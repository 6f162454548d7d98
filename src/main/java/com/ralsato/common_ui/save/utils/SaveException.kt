/*
 * Runtime exception carrying an integer error code, with DEFAULT_CODE 0 in a source-only
 * annotation.
 */
package com.ralsato.common_ui.save.utils

class SaveException(val errorCode: Int) : RuntimeException() {
    @Retention(AnnotationRetention.SOURCE)
    annotation class ErrorCode {
        companion object {
            const val DEFAULT_CODE = 0
        }
    }
}
