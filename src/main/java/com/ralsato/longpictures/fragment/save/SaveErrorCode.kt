/*
 * Source-only annotation grouping negative save error codes: cancelled, storage full, write
 * failed.
 */
package com.ralsato.longpictures.fragment.save

@Retention(AnnotationRetention.SOURCE)
annotation class SaveErrorCode {
    companion object {
        const val ERROR_CANCELLED = -1
        const val ERROR_STORAGE_FULL = -2
        const val ERROR_WRITE_FAILED = -3
    }
}
