/*
 * Source-only annotation whose companion holds HTTP method name constants.
 */
package com.ralsato.common_utils.volcanoEngine

@Retention(AnnotationRetention.SOURCE)
annotation class HttpMethod {
    companion object {
        const val GET = "GET"
        const val POST = "POST"
    }
}
