/*
 * Builds the signed headers for one Volcengine request in a single pass. The clock is read once
 * and the form body is hashed once, and the canonical request, the string to sign and the
 * signature are chained from those values. Every returned header therefore describes the same time
 * and body that were signed.
 */
package com.ralsato.common_utils.volcanoEngine

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import okhttp3.FormBody
import okio.Buffer
import volcengine.auth.ApiRequest
import volcengine.auth.Credentials
import volcengine.auth.MetaData

/**
 * Signs a Volcengine OpenAPI request (HMAC-SHA256): returns the headers the service checks, the
 * Authorization being the signature of the canonical request (method, path, sorted query, signed
 * headers, body hash) with the key derived from the secret, date, region and service.
 */
object RequestSigner {
    private const val CONTENT_TYPE = "application/x-www-form-urlencoded"

    @JvmStatic
    fun sign(request: ApiRequest, credentials: Credentials, body: FormBody?): Map<String, String> = with(BitmapUtils2) {
        // One UTC timestamp feeds the X-Date header, the canonical headers and the string to sign.
        // Reading the clock twice could make them disagree and break the signature.
        val xDate = SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date())
        val meta = MetaData(credentials).apply {
            // The first eight characters are the yyyyMMdd day. The credential scope on the next
            // lines reads it back as date, so it must be set first.
            date = xDate.substring(0, 8)
            // These names follow the same lower-case order as canonicalHeaders below, and changing
            // one without the other breaks the signature.
            signedHeaders = "content-type;host;x-content-sha256;x-date"
            credentialScope = "$date/$region/$service/request"
        }
        // The body is hashed as the encoded form bytes that FormBody writes. With no body, null is
        // handed to sha256Hex.
        val bodyHash = sha256Hex(body?.let { Buffer().also { buffer -> it.writeTo(buffer) }.readUtf8() })
        val canonicalHeaders =
            "content-type:$CONTENT_TYPE\nhost:${request.host}\nx-content-sha256:$bodyHash\nx-date:$xDate\n"
        val canonicalRequest = listOf(
            request.mode, request.canonicalURI, request.queryString, canonicalHeaders, meta.signedHeaders, bodyHash
        ).joinToString("\n")
        val stringToSign = listOf(meta.algorithm, xDate, meta.credentialScope, sha256Hex(canonicalRequest))
            .joinToString("\n")
        val signingKey = deriveSigningKey(credentials.secretAccessKey, meta.date, meta.region, meta.service)
        val signature = hmacSha256(signingKey, stringToSign).toHex()
        mapOf(
            "Content-Type" to CONTENT_TYPE,
            "Host" to request.host,
            "X-Date" to xDate,
            "X-Content-Sha256" to bodyHash,
            "Authorization" to "${meta.algorithm} Credential=${credentials.accessKeyID}/${meta.credentialScope}, " +
                "SignedHeaders=${meta.signedHeaders}, Signature=$signature"
        )
    }
}
