/*
 * Runs the update request on an IO coroutine and delivers the parsed model or the failure to the
 * callback on the main dispatcher. Any exception thrown inside runCatching, including a failed
 * HTTP status, ends in onError.
 */
package network

import com.google.gson.Gson
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/** The app-update query: GET <base url>app/update?channel=..., the JSON answer as the model. */
object UpdateApi {
    @JvmStatic
    fun <T> checkUpdate(channel: String?, callback: ApiCallback<T>) {
        GlobalScope.launch(Dispatchers.IO) {
            val result = runCatching {
                // A null channel is sent as an empty value, ending the URL with "channel=".
                val request = Request.Builder().url(ApiConfig.getBaseUrl() + "app/update?channel=" + (channel ?: "")).build()
                // use closes the response even when a non-success status throws.
                val body = OkHttpClient().newCall(request).execute().use { response ->
                    if (!response.isSuccessful) throw IllegalStateException("HTTP " + response.code)
                    response.body?.string()
                }
                // T is read from the callback's direct generic superclass, so the callback must be
                // a subclass that fixes a concrete type argument. Otherwise the cast throws and
                // onError receives the exception.
                val type = (callback.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
                // A missing body gives onSuccess a null model.
                body?.let { Gson().fromJson<T>(it, type) }
            }
            withContext(Dispatchers.Main) {
                result.fold({ callback.onSuccess(it) }, { callback.onError(it) })
            }
        }
    }
}
