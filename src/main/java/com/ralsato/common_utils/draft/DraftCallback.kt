/*
 * Reports completion of a draft operation as success or error, without any payload.
 */
package com.ralsato.common_utils.draft

interface DraftCallback {
    fun onSuccess()
    fun onError()
}
