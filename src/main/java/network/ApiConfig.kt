package network

/** Where the account and update API lives: a setting that points at this machine. */
object ApiConfig {
    private var baseUrl: String = "http://127.0.0.1:8080/"

    @JvmStatic
    fun getBaseUrl(): String = baseUrl

    @JvmStatic
    fun setBaseUrl(url: String) {
        baseUrl = url
    }
}
