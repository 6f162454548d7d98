/*
 * Holds an access key as a secret and id pair, plus a companion loader that caches three such keys
 * and fetches them on demand. When a getter finds its slot null, it calls sendTimestamp. That call
 * posts an RSA-encrypted JSON form field on the IO dispatcher and passes the reply to storeKeys,
 * which fills all three slots at once. On any failure other than cancellation, the three keys are
 * parsed from the bundled configValue instead.
 */
package com.ralsato.common_utils.access

import com.ralsato.common_utils.CUtils
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

class AccessKey (accesskey_secret: String = "", accesskey_id: String = "") {
    companion object AccessKeyLoader {
        private var primaryKey: AccessKey? = null
        private var secondaryKey: AccessKey? = null
        private var tertiaryKey: AccessKey? = null

        /**
         * Fetches only when the primary slot is null; a fetch also refreshes the secondary and
         * tertiary slots.
         */
        suspend fun getPrimaryKeyOrFetch(): AccessKey? {
            if (primaryKey == null) sendTimestamp()
            return primaryKey
        }

        /**
         * Picks secondary when useSecondary is true, otherwise tertiary, and fetches only if that
         * slot is null; the slot is read again afterwards because sendTimestamp replaces all
         * three.
         */
        suspend fun getKeyOrFetch(useSecondary: Boolean): AccessKey? {
            (if(useSecondary) secondaryKey else tertiaryKey) ?: sendTimestamp()
            return if (useSecondary) secondaryKey else tertiaryKey
        }

        /**
         * The entry's value is itself a JSON string, so it is read with getString and parsed a
         * second time before its two members become the AccessKey.
         */
        private fun parseKey(obj: JSONObject, key: String): AccessKey {
            val accessKeyJson = obj.getString(key)
            return AccessKey(JSONObject(accessKeyJson))
        }

        /**
         * The field on the root object that holds the array of key entries, resolved through
         * StringCipher.decrypt on every call.
         */
        private fun keysArrayFieldName(): String = StringCipher.decrypt("Ch4fKA4WBg==")


        private fun keyFieldName(): String {
            return StringCipher.decrypt("Ch4fMA4MBxEr")
        }

        private fun rootFieldName(): String {
            return StringCipher.decrypt("Dw8bAg==")
        }


        // Bundled keys, used when fetching them fails
        private fun configValue(): String {
            return StringCipher.decrypt("EEwMDA8KV05/UVxQfV8ABkZRTk0sIE1ZVH0FEQQ+EElBH0kPHxMiC1dOf0MTHzIcAwoPRQoKFUlDVVY+EQA7OksAQ15LNRRBCh8FPzoYUkp/EBEYEA4KDg0ICioHNwACADFXABJGR05NAhsfJhE8ExUEfQhTQx83TA4ACAoGBzQECS8sVxATAR8yTVk3TSEjbi8UQG56IDUmCg8CMR87HiYFLDVFGmg0GSsmBTlQPzkRJz40QAkLZjkvMi47Xjc9PTcRGQ1GIw4PTj1GRzJNAggMEAcsChUJAFsXPUZRMk0iICMhOxs0Bz41awsuMzpbIDcxBTswFhk9JDgCKjYtXjcCJlogMTo3LDQbJXwnIDhJE00eR08OVj4RADs6S1FbREkeBgAeHyoXMwgTGwBRG0NIS0wOExs8EBctBARSZRJRGjhJDwwADhwGHzoYLwM6UQEEEDdMVT9JXkJNbwVBFTwBSlUFX1YLBgpdREdoUkJBbABBA1JaX1c/SUMpVj4CExUsQRgEHTQHCz9JVSlWA0MNUiIeUxpGCh4fKA4WV05/QwAZPEcDPgcHBwwINAobVnNBUhEvQiAEBxkLG0FRT1cPA0MREzxXABIPDhcwEA4MBxErPVJKAxBCWVRbVgsAW1ZGRW1VRUVmUxdXVwpeWAVeCUBFO1dFRgMQXz1GCg0MBhgcHhEmPhkUAxBJPUY3TBJBFjIICQ==")
        }

        /**
         * Expects the root field to hold an array of at least three entries, where entries 0, 1
         * and 2 become primary, secondary and tertiary in that order. A missing field or a shorter
         * array throws JSONException and may leave earlier slots already assigned.
         */
        private fun storeKeys(json: String) {
            val accessKeys = JSONObject(json)
            val rootFieldName = rootFieldName()
            val keysField =
                accessKeys.getJSONObject(rootFieldName).getJSONArray(keysArrayFieldName())
            val keyFieldName = keyFieldName()

            primaryKey = parseKey(keysField.getJSONObject(0), keyFieldName)
            secondaryKey = parseKey(keysField.getJSONObject(1), keyFieldName)
            tertiaryKey = parseKey(keysField.getJSONObject(2), keyFieldName)
        }


        private suspend fun sendTimestamp() = withContext(Dispatchers.IO) {
            // The request payload is the JSON object from CUtils.uuuuzzzz plus the current time in
            // milliseconds under "timestamp".
            val parameter = JSONObject(CUtils.uuuuzzzz()).apply {
                put("timestamp", System.currentTimeMillis())
            }
            ensureActive()
            val url = CUtils.yyyyzzzz()
            ensureActive()
            try {
                val body = postRequestOnIo(url, parameter.toString())
                storeKeys(body)
            } catch (e: Exception) {
                // Cancellation is rethrown so a cancelled caller does not fall back to the bundled
                // keys; any other failure, such as an HTTP error or unparsable reply, switches to
                // configValue.
                if (e is CancellationException) throw e
                storeKeys(configValue())
            }
        }

        /**
         * Builds the OkHttp call inside withContext and returns a CompletableDeferred that is
         * awaited outside it, since the enqueued call completes the deferred from OkHttp's own
         * callback threads.
         */
        private suspend fun postRequestOnIo(
            url: String,
            parameter: String,
        ): String {
            val deferred = withContext(Dispatchers.IO) {
                val formBody = FormBody.Builder()
                    .add("para", RsaCrypto.encryptLong(parameter.toString(), RsaCrypto.publicKeyBase64))
                    .build()

                ensureActive()
                val request = Request.Builder()
                    .post(formBody)
                    .url(url)
                    .build()
                ensureActive()
                // Each request builds a new client with 10-second connect, read and write timeouts
                // and the socket factory and trust manager from SslConfig.
                val client = OkHttpClient().newBuilder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .sslSocketFactory(SslConfig.getSSLSocketFactory(), SslConfig.TrustManagerImpl())
                    .build()
                ensureActive()
                val result = CompletableDeferred<String>()
                val call = client.newCall(request)
                // Cancel the HTTP call once the waiting side gave up
                result.invokeOnCompletion {
                    if (result.isCancelled) call.cancel()
                }

                ensureActive()
                call.enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        result.completeExceptionally(e)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // A success code with a non-null body completes the deferred with its
                        // text; any other response completes it with an HttpException carrying
                        // that response.
                        if (response.isSuccessful) {
                            val body = response.body?.string()
                            if (body != null) {
                                result.complete(body)
                                return
                            }
                        }
                        result.completeExceptionally(HttpException(response))
                        response.close()
                    }
                })
                result
            }
            return try {
                deferred.await()
            } catch (e: CancellationException) {
                // Cancelling the deferred fires the invokeOnCompletion handler above, which
                // cancels the in-flight call.
                deferred.cancel()
                throw e
            }
        }
    }

    var accessKeySecret = ""
    var accessKeyId = ""

    init {
        this.accessKeySecret = accesskey_secret
        this.accessKeyId = accesskey_id
    }

    // The longer of the two keys holds the secret
    constructor(jsonObject: JSONObject) : this("","") {
        // Only the first two keys in the object's iteration order are read; fewer than two throws
        // NoSuchElementException. For example, with "id" and "secret", 6 > 2 makes "secret" the
        // secret, while equal lengths make key2 the secret.
        val keys = jsonObject.keys()
        val key1 = keys.next()
        val key2 = keys.next()
        if (key1.length > key2.length) {
            this.accessKeySecret = jsonObject.getString(key1)
            this.accessKeyId = jsonObject.getString(key2)
        } else {
            this.accessKeySecret = jsonObject.getString(key2)
            this.accessKeyId = jsonObject.getString(key1)
        }
    }

    /**
     * A key counts as empty if either part is empty, which includes the default "" values.
     */
    fun isEmpty(): Boolean = accessKeySecret.isEmpty() || accessKeyId.isEmpty()

    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        // Combines both fields with a factor of 31, so keys with the same secret and id hash
        // alike.
        return accessKeySecret.hashCode() * 31 + accessKeyId.hashCode()
    }

    override fun toString(): String {
        return "AccessKey(accesskey_secret='$accessKeySecret', accesskey_id='$accessKeyId')"
    }
}
