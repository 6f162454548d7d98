/*
 * Wraps an unsuccessful OkHttp response as an unchecked exception with the message "HTTP <code>
 * <status message>". The code and status message are copied into fields, and the response itself
 * is kept but marked transient.
 */
package com.ralsato.common_utils.access

import java.util.Objects
import okhttp3.Response

class HttpException(response: Response) : RuntimeException(buildMessage(response)) {

    private val code = response.code
    @Transient
    private val response = response
    private val responseMessage = response.message

    fun code(): Int = code

    fun message(): String = responseMessage

    fun response(): Response = response

    companion object HttpExceptionMessages {

        private fun buildMessage(response: Response): String {
            Objects.requireNonNull(response, "response == null")
            return "HTTP " + response.code + " " + response.message
        }
    }
}
