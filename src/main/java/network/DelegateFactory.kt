package network

/** Where the account and update API lives: a setting that points at this machine. */
object DelegateFactory {
    @JvmStatic
    var baseUrl: String = "http://127.0.0.1:8080/"
}
