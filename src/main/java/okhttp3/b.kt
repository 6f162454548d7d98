package okhttp3

import java.io.IOException
import authenticator.NoneAuthenticator

/**
 * Given the route, if known, and a response, returns a request or null.
 */
fun interface b {
    /**
     * @param route the route that yielded this response. May be null.
     * @param response the response to answer.
     * @return nullable subsequent request.
     */
    @Throws(IOException::class)
    fun a(route: Route?, response: Response): Request?

    companion object {
        /**
         * An authenticator that knows no credentials and makes no attempt to authenticate. Returns `null` for all challenges.
         */
        @JvmField
        val a_4: b = a_2()

        @JvmField
        val b: b = NoneAuthenticator()

        // Holds no state, so the single instance in a_4 can be shared.
        class a_2 : b {
            override fun a(
                route: Route?,
                response: Response
            ): Request? {
                // Ignores both the route and the response, and so declines every challenge.
                return null
            }
        }
    }
}
