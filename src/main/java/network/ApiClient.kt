/*
 * Builds one shared Retrofit ApiService on first use and sends account requests through it,
 * subscribing on the io scheduler and delivering to the observer on the main thread. Each request
 * passes an interceptor that folds its parameters plus a timestamp into one DesCipher-encrypted
 * encData value and adds common headers. Cookies are kept in memory per host, and debug builds
 * also log full bodies. The interceptor lives only in the client that getApiService builds, so
 * appId is set before any request reads it.
 */
package network

import android.os.Build
import android.util.Log
import com.ralsato.account.App
import com.ralsato.account.moudle.BaseModel
import com.ralsato.account.net.factory.GsonConverterFactory2
import com.ralsato.account.utils.DesCipher
import com.ralsato.account.utils.QueryParser
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.CUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import java.net.Proxy
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

object ApiClient {
    private var retrofitService: ApiService? = null

    @JvmStatic
    fun init() {
    }

    /** Sends the account screens' request; the answer (or the server's error) goes to the observer on the main thread. */
    @JvmStatic
    fun request(content: String, observer: ApiObserver<BaseModel>) {
        getApiService().request(content)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * Returns the response for a rewritten request: a POST with a non-empty form gets its fields
     * encrypted, other POST bodies pass unchanged, and any other method is rebuilt as a GET with
     * its query encrypted; every case gets the common headers.
     */
    private fun interceptRequest(chain: Interceptor.Chain): Response {
        var originalRequest = chain.request()
        val isPost = originalRequest.method == "POST";

        var newRequest: Request ;
        if (isPost) {
            if (originalRequest.body != null && originalRequest.body is FormBody) {
                val oldFormBody = originalRequest.body as FormBody
                if (oldFormBody.size > 0) {
                    //生成新的formBody
                    val formBodyBuilder = FormBody.Builder()

                    //取出 originalRequest 的参数
                    val oldParameter = JsonObject()
                    val oldForm = originalRequest.body as FormBody
                    for (i in 0 until oldForm.size) {
                        // Fields become JSON properties; a repeated name keeps only its last
                        // value, since addProperty replaces an existing member.
                        oldParameter.addProperty(oldForm.name(i), oldForm.value(i))
                    }
                    // The timestamp in milliseconds goes inside the encrypted payload, so a form
                    // with a=1 becomes a JSON object with a and timestamp before encryption.
                    oldParameter.addProperty("timestamp", System.currentTimeMillis())
                    try {
                        val encData: String = DesCipher.encrypt(oldParameter.toString())
                        formBodyBuilder.add("encData", encData)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val requestBuilder = originalRequest.newBuilder().post(formBodyBuilder.build())
                    addCommonHeaders(requestBuilder)
                    newRequest = requestBuilder
                        .build()
                } else {
                    // An empty form is sent as it is, with only the headers added.
                    val requestBuilder = originalRequest.newBuilder()
                    addCommonHeaders(requestBuilder)
                    newRequest = requestBuilder
                        .method(originalRequest.method, originalRequest.body)
                        .build()
                }

            } else {
                val requestBuilder = originalRequest.newBuilder()
                addCommonHeaders(requestBuilder);
                newRequest = requestBuilder
                    .method(originalRequest.method, originalRequest.body)
                    .build()
            }
        } else {
            // The whole url, query included, is handed to QueryParser.
            var url: String = originalRequest.url.toString()
            val parameter: Map<String, String> = QueryParser.parseQuery(url)
            if (parameter.size > 0) {
                val oldParameter = JsonObject()
                for ((key, value) in parameter) {
                    oldParameter.addProperty(key, value)
                }
                oldParameter.addProperty("timestamp", System.currentTimeMillis())
                try {
                    val encData: String = DesCipher.encrypt(oldParameter.toString())
                    // Keeps the part before the first ?, so the new url carries encData as its
                    // only query parameter; if encryption throws, the original url stays.
                    url = String.format(
                        "%s?encData=%s",
                        url.split("\\?".toRegex())
                            .toTypedArray()[0],
                        encData
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val requestBuilder = originalRequest.newBuilder()
                .url(url)
                .get()
            addCommonHeaders(requestBuilder);
            newRequest = requestBuilder
                .build()
        }
        return chain.proceed(newRequest);
    }

    /**
     * addHeader appends, so a header of the same name already on the request stays next to the new
     * one.
     */
    fun addCommonHeaders(requestBuilder: Request.Builder) {
        requestBuilder.addHeader("language", if (BuildEnv.isChineseLocale()) "cn" else "en");
        requestBuilder.addHeader("appId", appId);
        requestBuilder.addHeader("clientId", App.launchTime);
        requestBuilder.addHeader("osVersion", Build.VERSION.SDK_INT.toString());
    }

    /**
     * Set once in getApiService before the client exists; empty until then.
     */
    private var appId: String = ""

    @JvmStatic
    @Synchronized
    fun getApiService(): ApiService {
        if (retrofitService == null) {
            appId = CUtils.BBay();
            val builder = OkHttpClient().newBuilder()
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .cookieJar(object : CookieJar {
                    override fun loadForRequest(url: HttpUrl): List<Cookie> {
                        // Cookies are looked up by host only; a host with none gets an empty list.
                        val cookies = cookieStore[url.host]
                        return cookies ?: ArrayList()
                    }

                    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
                        // Each response replaces the host's whole list, and the store lives only
                        // in memory.
                        cookieStore[url.host] = cookies
                    }
                })
                .addInterceptor(createChainInterceptor())
                .proxy(Proxy.NO_PROXY)
                .apply {
                    if (BuildEnv.isDebug()) {
                        addInterceptor(createLoggingInterceptor())
                    }
                }
            // Lenient parsing accepts JSON that strict Gson would reject.
            val gson = GsonBuilder().setLenient().create()


            val retrofitNew = Retrofit.Builder().baseUrl(ApiConfig.getBaseUrl())
                .client(builder.build())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory2.create(gson))
                .build()
            retrofitService = retrofitNew.create(ApiService::class.java)
        }
        return retrofitService!!
    }

    private fun createLoggingInterceptor(): Interceptor {
        val httpLoggingInterceptor = HttpLoggingInterceptor(HttpLogger())
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        return httpLoggingInterceptor
    }

    private val cookieStore = HashMap<String, List<Cookie>>()

    /**
     * 在Retrofit+okhttp开发中通过添加拦截器来给所有请求设置统一的参数和格式。
     * 有时我们需要对请求的数据进行加密等安全性操作，就可以使用拦截器来实现。
     */
    private fun createChainInterceptor(): Interceptor {
        return Interceptor { chain: Interceptor.Chain ->
            interceptRequest(chain)
        }
    }

    /**
     * Used only in debug builds; writes every line at error level under the OkHttp tag.
     */
    class HttpLogger : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            Log.e("OkHttp", "log = $message")

        }
    }

}
