/*
 * Holds signing metadata with defaults; the Credentials constructor copies only region and
 * service, leaving scope, headers and date empty.
 */
package volcengine.auth

data class MetaData(
    var algorithm: String = "HMAC-SHA256",
    var credentialScope: String = "",
    var signedHeaders: String = "",
    var date: String = "",
    var region: String = "cn-north-1",
    var service: String = "cv"
) {
    constructor(credentials: Credentials ) : this(region = credentials.region, service = credentials.service)
}
