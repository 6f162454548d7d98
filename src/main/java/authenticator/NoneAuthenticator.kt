package authenticator

import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import okhttp3.b

/** The authenticator that knows no credentials: it answers every challenge with no request. */
class NoneAuthenticator : b {
    override fun a(route: Route?, response: Response): Request? = null
}
