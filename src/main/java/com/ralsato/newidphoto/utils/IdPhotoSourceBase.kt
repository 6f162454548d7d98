/*
 * Base for ID-photo image sources. getBitmap tries loadFromCache, otherwise calls downBitmap and
 * puts a non-null result into the BitmapCache named by the subclass's cacheDirName. The default
 * download is a Retrofit request against mediaSource, with the RxJava result turned into a suspend
 * call. Subclasses may override either half.
 */
package com.ralsato.newidphoto.utils

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.net.NetworkApi
import com.ralsato.common_utils.net.api.FileDownloadApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

abstract class IdPhotoSourceBase {
    open val mediaSource: String = if (BuildEnv.isChineseLocale()) IdPhotoHosts.materialsCn
                                        else IdPhotoHosts.materials

    abstract fun cacheDirName(): String

    /**
     * lazy defers the cacheDirName call until first use, because calling it during construction
     * would run before subclass properties are initialized.
     */
    val cache: BitmapCache by lazy { BitmapCache.getInstance(cacheDirName()) }

    fun clearCache() {
        cache.clear()
    }

    private object StreamBitmapDecoder : Function1<ResponseBody, Bitmap> {
        override fun invoke(body: ResponseBody): Bitmap {
            val bitmapFactory = BitmapFactory.decodeStream(body.byteStream())

            return bitmapFactory
        }
    }

    /**
     * Adapts a Kotlin function to RxJava's Function for map.
     */
    private class ProcessLambda<T : Any>(private val transform: (ResponseBody) -> T) : Function<ResponseBody, T> {
        override fun apply(t: ResponseBody): T {
            return transform(t)
        }
    }

    open suspend fun downBitmap(url: String, baseUrl: String = mediaSource): Bitmap? {
        return downFile(url, baseUrl, StreamBitmapDecoder)
    }

    @SuppressLint("MissingPermission")
    suspend fun <T : Any> downFile(url: String, baseUrl: String = mediaSource,
                             transform: (ResponseBody) -> T): T? {
        if (!NetworkUtils.isConnected()) {
            return null
        }

        // Builds a new Retrofit instance on each call. It transforms the body on the io scheduler
        // and resumes on the main thread, with null on any request or transform error.
        return suspendCoroutine { task ->
            val api = NetworkApi.createRetrofit(baseUrl, null)
                .create(FileDownloadApi::class.java)
            api.download(url).map(ProcessLambda(transform))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { result -> task.resume(result)},
                    Consumer { e ->
                        LogUtils.e("test_", e)
                        task.resume(null)
                    })
        }
    }

    open suspend fun loadFromCache(key: String): Bitmap? {
        return cache.getBitmap(key)
    }

    // Looks in the cache first, otherwise downloads the bitmap and caches it
    suspend fun getBitmap(cacheKey: String, url: String, baseUrl: String = mediaSource): Bitmap? {
        return withContext(Dispatchers.IO) {
            val cache = loadFromCache(cacheKey)
            if (cache != null) {
                return@withContext cache
            }
            val result = downBitmap(url, baseUrl)
            if (result != null) {
                // The local val cache shadows the property here, so the qualifier is needed.
                this@IdPhotoSourceBase.cache.put(cacheKey, result)
            }
            result
        }
    }

    /**
     * The path is cacheDir/cacheDirName/"cdu_bi_" plus the key's hashCode, so key "a" (hashCode
     * 97) gives cdu_bi_97. Keys with equal hashCode share one file, and the method never creates
     * the file.
     */
    fun cachedFile(cacheKey: String): File? {
        val dir = File(Utils.getApp().cacheDir, cacheDirName())
        val target = File(dir, "cdu_bi_${cacheKey.hashCode()}")
        if (target.exists()) {
            return target
        }
        return null
    }
}
