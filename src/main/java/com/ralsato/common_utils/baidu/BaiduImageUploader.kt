/*
 * Validates a bitmap, scales it into the configured side and aspect-ratio limits, Base64-encodes
 * it and posts it as a form field, then decodes the returned image and resizes it to the input's
 * original width and height for the caller. The work runs in a coroutine started on the main
 * dispatcher, with encoding and network calls moved to the default dispatcher, so onNext and
 * onError run on main. An access token is read from a parcelable cached in the UserPreferences
 * store and fetched again when it is missing or invalid. Error JSON from either call becomes a
 * BaiduNetworkException.
 */
package com.ralsato.common_utils.baidu

import android.accounts.NetworkErrorException
import android.graphics.Bitmap
import com.ralsato.common_utils.UserPreferences
import com.ralsato.common_utils.net.NetworkApi
import com.ralsato.common_utils.net.NetworkState
import com.ralsato.common_utils.net.api.OAuthApi
import com.ralsato.common_utils.net.api.map
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import org.json.JSONObject
import kotlin.jvm.JvmStatic

/**
 * 百度图片接口调用器 负责:参数配置和Bitmap上传接口
 */
internal object BaiduImageUploader {
    /**
     * Storage key for the cached AccessToken parcelable; the next two keys are read from the token
     * response JSON.
     */
    private const val ACCESS_TOKEN_KEY = "AccessTokenKey"
    private const val ACCESS_TOKEN_JSON_KEY = "access_token"
    private const val EXPIRES_IN_KEY = "expires_in"

    /**
     * Used both as the form field name for the upload and as the field read back from the
     * response.
     */
    private const val IMAGE_KEY = "image"

    /**
     * Bitmap 的最大宽或高
     */
    var maxSide: Int = 2000

    /**
     * Bitmap 的最小宽或高
     */
    var minSide: Int = 64

    /**
     * Bitmap 的最大宽高比
     */
    var maxAspectRatio: Float = 3F

    /**
     * Validation failures reach onError synchronously, before any coroutine starts; with a null
     * onError they are thrown straight to the caller.
     */
    @JvmStatic
    fun uploadBitmap(
        bitmap: Bitmap?,
        onNext: (Bitmap) -> Unit,
        onError: ((Throwable) -> Unit)?
    ) {
        validateBitmap(bitmap)?.let {
            if (onError == null) {
                throw it
            }
            onError(it)
            return
        }
        // validateBitmap has already rejected null, so this only yields a non-null reference.
        val checkBitmap: Bitmap = bitmap ?: return

        // 主线程开启协程
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val resultBitmap = withContext(Dispatchers.Default) {
                    // Captured before scaling so the result can be resized back to the input's
                    // size.
                    val originWidth = checkBitmap.width
                    val originHeight = checkBitmap.height
                    // 缩放到合适的尺寸
                    val scaledBitmap = scaleBitmap(checkBitmap)
                    val base64 = bitmapToBase64(scaledBitmap)

                    // Recycles the scaled copy only when scaleBitmap made a new bitmap; the
                    // caller's bitmap is left untouched.
                    if (scaledBitmap != checkBitmap) {
                        scaledBitmap.recycle()
                    }
                    val appId = getAppId()
                    val token = loadAccessToken()
                    val formBody = FormBody.Builder()
                        .add(IMAGE_KEY, base64)
                        .build()

                    // The response is parsed inside map; a missing image field becomes an
                    // exception read from the error_code and error_msg keys.
                    val resultBitmap = NetworkApi.createRetrofit(getBaseUrl(), null)
                        .create(OAuthApi::class.java)
                        .revokeToken(appId, token, formBody)
                        .map {
                            val jsonObject = JSONObject(it.string())
                            if (jsonObject.isNull(IMAGE_KEY)) {
                                throw jsonObject.buildErrorException(false)
                            }
                            // 将Base64编码的图片转为Bitmap
                            base64ToBitmap(jsonObject.getString(IMAGE_KEY))
                        }.awaitResult()
                    // 转换成功后转换成和输入比例一样的Bitmap
                    val resultScaledBitmap =
                        Bitmap.createScaledBitmap(resultBitmap, originWidth, originHeight, true)

                    // 回收掉结果，保留缩放后的Bitmap
                    if (resultBitmap != resultScaledBitmap) {
                        // createScaledBitmap can return the same instance when the size already
                        // matches, so recycling happens only when a new object was made.
                        resultBitmap.recycle()
                    }
                    resultScaledBitmap
                }
                // Exceptions thrown by onNext go to onError; with a null onError the rethrow
                // passes through the outer catch, which rethrows it again.
                try {
                    onNext(resultBitmap)
                } catch (e: Exception) {
                    if (onError == null) {
                        throw e
                    }
                    onError(e)
                }
            } catch (e: Exception) {
                if (onError == null) {
                    throw e
                }
                onError(e)
            } catch (e: OutOfMemoryError) {
                if (onError == null) {
                    throw e
                }
                onError(e)
            }
        }
    }

    /**
     * Overload without an error callback, so every failure is thrown.
     */
    @JvmStatic
    fun uploadBitmap(bitmap: Bitmap?, onNext: (Bitmap) -> Unit) {
        uploadBitmap(
            bitmap = bitmap,
            onNext = onNext,
            onError = null
        )
    }

    /**
     * 校验Bitmap 如果没有问题就返回null 否则就返回对应的异常
     */
    private fun validateBitmap(bitmap: Bitmap?): Exception? = when {
        // Checks run in order (null, recycled, connectivity), and the first failing check decides
        // the exception.
        bitmap == null -> {
            NullPointerException("bitmap cannot be null")
        }
        bitmap.isRecycled -> {
            NullPointerException("bitmap cannot be recycled")
        }
        !NetworkState.isConnected(true) -> {
            NetworkErrorException()
        }
        else -> null
    }

    /**
     * 按比例缩放Bitmap 使得输入的宽高限制在规定的范围内
     */
    private fun scaleBitmap(bitmap: Bitmap): Bitmap {
        // Example: 5000x1000 has ratio 5 > 3, so the width becomes 3000; the long side 3000 > 2000
        // gives a scale of 0.6667, and the result is 2000x666. The image is squeezed, not cropped.
        val expectRange = minSide..maxSide
        val ratio = bitmap.width.toFloat() / bitmap.height
        if (
            bitmap.width in expectRange
            && bitmap.height in expectRange
            && ratio <= maxAspectRatio
        ) {
            return bitmap
        }
        // 先求比例
        val newWidth = if (ratio > maxAspectRatio) {
            (bitmap.height * maxAspectRatio).toInt()
        } else bitmap.width
        val newHeight = bitmap.height
        // These locals shadow the properties; this.minSide and this.maxSide refer to the
        // configured limits.
        val minSide = newWidth.coerceAtMost(newHeight)
        val maxSide = newWidth.coerceAtLeast(newHeight)
        // The short-side check wins: 3000x50 becomes 150x50, then 50 < 64 gives a scale of 1.28
        // and a result of 192x64.
        val scale = if (minSide < this.minSide) {
            this.minSide / minSide.toFloat()
        } else if (maxSide > this.maxSide) {
            this.maxSide / maxSide.toFloat()
        } else 1F
        return Bitmap.createScaledBitmap(
            bitmap,
            (newWidth * scale).toInt(),
            (newHeight * scale).toInt(),
            true
        )
    }

    /**
     * Each getter forces non-null with !!, so a null result throws NullPointerException, which
     * uploadBitmap's catch passes on.
     */
    private fun getAppId() = MMKV.b2()!!
    private fun getApiKey() = MMKV.b3()!!
    private fun getSecretKey() = MMKV.b4()!!
    private fun getBaseUrl() = MMKV.b1()!!
    private fun getGrantType() = MMKV.b5()!!
    private fun getScope() = MMKV.b6()!!

    @Suppress("BlockingMethodInNonBlockingContext")
    private suspend fun loadAccessToken(): String = withContext(Dispatchers.Default) {
        val accessToken: AccessToken? = UserPreferences().store
            .decodeParcelable(
                ACCESS_TOKEN_KEY,
                AccessToken::class.java,
            )
        // A cached token is reused only while isTokenValid holds; otherwise a new one is
        // requested.
        accessToken?.let {
            if (it.isTokenValid()) return@withContext it.values
        }
        fetchAccessTokenFromNetwork()
    }

    private suspend fun fetchAccessTokenFromNetwork(): String =
        NetworkApi.createRetrofit(getBaseUrl(), null)
            .create(OAuthApi::class.java)
            .requestToken(
                getApiKey(),
                getSecretKey(),
                getGrantType(),
                getScope(),
            )
            .map {
                val jsonObject = JSONObject(it.string())
                // Both fields are required; the error uses the default error and error_description
                // keys.
                if (jsonObject.isNull(EXPIRES_IN_KEY) || jsonObject.isNull(ACCESS_TOKEN_JSON_KEY)) {
                    throw jsonObject.buildErrorException()
                }

                val accessTokenKey = jsonObject.getString(ACCESS_TOKEN_JSON_KEY)
                val expiresIn: Int = jsonObject.getInt(EXPIRES_IN_KEY)
                // The token is stored before its string is returned, so the next loadAccessToken
                // can reuse it.
                AccessToken.createAccessToken(accessTokenKey, expiresIn).apply {
                    UserPreferences().store.encode(
                        ACCESS_TOKEN_KEY,
                        this,
                    )
                }
                accessTokenKey
            }.awaitResult()

    private fun JSONObject.buildErrorException(isBaidu: Boolean = true): BaiduNetworkException {
        // isBaidu picks which pair of JSON keys to read; a missing field becomes "UnKnow".
        val errKey = if (isBaidu) "error" else "error_code"
        val code: String = if (!isNull(errKey)) getString(errKey) else "UnKnow"
        val msgKey = if (isBaidu) "error_description" else "error_msg"

        val description: String = if (!isNull(msgKey)) getString(msgKey) else "UnKnow"
        return BaiduNetworkException(
            errorCode = code,
            errorMessage = description
        )
    }
}
