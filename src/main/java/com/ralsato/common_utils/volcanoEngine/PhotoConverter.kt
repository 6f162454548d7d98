/*
 * Sends a bitmap to a remote photo-conversion action and returns the converted bitmap at the
 * input's original size, or null on any failure other than cancellation. convertPhoto runs on the
 * IO dispatcher: it gets a primary key, scales the input down, base64-encodes it into a form body,
 * signs the request and posts it through the Retrofit PhotoApi. It then awaits the Deferred
 * result.
 */
package com.ralsato.common_utils.volcanoEngine

import android.graphics.Bitmap
import volcengine.auth.ApiRequest
import volcengine.auth.Credentials
import com.ralsato.common_utils.access.AccessKey
import com.ralsato.common_utils.net.NetworkApi
import com.ralsato.common_utils.volcanoEngine.bean.NetResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

object PhotoConverter {

    /**
     * A recycled bitmap gives null, so convertPhoto stops before encoding.
     */
    private fun scaleDown(bitmap: Bitmap): Bitmap? {
        if (bitmap.isRecycled) return null
        return with(BitmapUtils2) { bitmap.scaleBitmap(2000) }
    }

    interface PhotoApi {
        @POST
        fun postImage(
            @Url url: String,
            @QueryMap query: Map<String, String>,
            @HeaderMap headers: Map<String, String>,
            @Body body: FormBody
        ): Deferred<NetResult>
    }

    /**
     * 老照片，缩小到2000像素以内
     */
    suspend fun convertPhoto(bitmap: Bitmap): Bitmap? = try {
        withContext(Dispatchers.IO) {
            // Without a primary key there are no credentials to sign with, so the result is null
            // and no request is sent.
            val primary = AccessKey.getPrimaryKeyOrFetch() ?: return@withContext null

            // The size is read before scaling so the result can be restored to the caller's
            // dimensions.
            val originalWidth = bitmap.width
            val originalHeight = bitmap.height

            val clipBitmap = scaleDown(bitmap) ?: return@withContext null
            val body = FormBody.Builder(Charsets.UTF_8)
                .add(
                    "image_base64",
                    with(BitmapUtils2) { clipBitmap.encodeBitmapToBase64() }
                )
                .build()
            // Only a separate scaled copy is recycled, so the caller's own bitmap stays usable.
            if (clipBitmap != bitmap)
                clipBitmap.recycle()

            ensureActive()

            val request = ApiRequest(true)
                .addParameter("Action", "ConvertPhoto")
                .addParameter("Version", "2020-08-26")

            val headers = RequestSigner.sign(request, Credentials(primary, true), body)
            ensureActive()
            val deferred = NetworkApi.createRetrofit(request.endpointUrl, null)
                .create(PhotoApi::class.java)
                .postImage(request.fullUrl, request, headers, body)
            deferred.await().let {
                val bitmap: Bitmap = it.bitmap ?: return@withContext null

                // A response whose size differs from the input is scaled back to the original
                // width and height, and the response bitmap is recycled.
                if (bitmap.width != originalWidth || bitmap.height != originalHeight) {
                    val scaled = Bitmap.createScaledBitmap(bitmap, originalWidth, originalHeight, true)
                    bitmap.recycle()
                    return@withContext scaled
                }
                bitmap
            }
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown rather than turned into null, so the coroutine still cancels.
        throw e
    } catch (e: Exception) {
        null
    }

}
