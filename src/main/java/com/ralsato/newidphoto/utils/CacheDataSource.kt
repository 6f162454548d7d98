/*
 * Supplies ID-photo sample images by category. dataBeans parses the "identifierphoto" material
 * JSON once and turns the "3x" list under a category key into DataBean items. fetchApplyBitmap
 * turns one item into a bitmap and keeps it on the bean, and intoImageView shows an item in an
 * ImageView while reporting download status. Images are decoded with Glide rather than the base
 * class's Retrofit download, and the cache lookup reads the file that cachedFile finds.
 */
package com.ralsato.newidphoto.utils

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.ralsato.common_utils.BaseApp
import com.ralsato.material.utils.MaterialPaths
import org.json.JSONArray
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

open class CacheDataSource : IdPhotoSourceBase() {
    // Photo categories; getJsonArray maps them to the JSON keys
    @Retention(AnnotationRetention.SOURCE)
    annotation class Kind {
        companion object {
            const val NONE = -1
            const val FEMALE = 0
            const val MALE = 1
            const val CHILD = 2
        }
    }

    private val sourceName: String = "CacheDataSource"
    /**
     * Also names the subdirectory that cachedFile searches and the BitmapCache instance the base
     * class opens.
     */
    override fun cacheDirName(): String {
        return sourceName
    }

    /**
     * Turns a Glide bitmap load into a suspend call. baseUrl is ignored, so url must be a full
     * URI. The listener resumes with the bitmap or null and returns true, so the empty
     * SimpleTarget never gets the resource.
     */
    override suspend fun downBitmap(url: String, baseUrl: String): Bitmap? {
        return suspendCoroutine<Bitmap?> { task ->
            Glide.with(BaseApp.getContext()).asBitmap().load(Uri.parse(url))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // A second resume of the same continuation throws IllegalStateException,
                        // and catching it keeps a repeated callback from crashing.
                        try {
                            task.resume(null)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        return true
                    }

                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        try {
                            task.resume(resource)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        return true
                    }
                })
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    }
                })
        }
    }

    /**
     * Decodes the file that cachedFile finds instead of querying BitmapCache. It returns null at
     * once when there is no file, which makes getBitmap fall back to a download.
     */
    override suspend fun loadFromCache(key: String): Bitmap? {
        val cache = cachedFile(key)
        cache?:
            return null

        return suspendCoroutine { task ->
            Glide.with(BaseApp.getContext())
                .asBitmap().load(cache).diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        task.resume(null)
                        return true
                    }

                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        task.resume(resource)
                        return true
                    }
                })
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    }
                })
        }
    }


    /**
     * Maps a Kind value to its JSON key and returns the "3x" array under it. A missing key or a
     * missing "3x" gives an empty array, and NONE or an unknown value takes the else key.
     */
    private fun getJsonArray(json: JSONObject, type: Int): JSONArray {
        val jsonArray = when (type) {
            Kind.FEMALE -> "female"
            Kind.MALE -> "male"
            Kind.CHILD -> "child"
            else -> ""
        }

        if (json.isNull(jsonArray)) {
            return JSONArray()
        }

        // Only a missing or null key is filtered above, so a non-object value here throws
        // JSONException.
        val jsonObject = json.getJSONObject(
            jsonArray
        )

        if (jsonObject.isNull("3x")) {
            return JSONArray()
        }

        return jsonObject.getJSONArray("3x")
    }

    private var identifierJson: JSONObject? = null

    /**
     * Parses on the first call and keeps the result. A null or empty string leaves the field null,
     * so the read is retried on the next call.
     */
    private fun loadIdentifierJson(): JSONObject? {
        if (identifierJson == null) {
            val jsonStr = MaterialPaths.readMaterialJson("identifierphoto")
            if (!jsonStr.isNullOrEmpty()) {
                identifierJson = JSONObject(jsonStr)
            }
        }

        return identifierJson
    }

    /**
     * Only a non-null result is stored on the bean, so a failed load is retried on the next call.
     */
    suspend fun fetchApplyBitmap(dataBean: DataBean): Bitmap? {
        val bean = dataBean
        if (bean.applyBitmap != null) {
            return dataBean.applyBitmap
        }

        if (dataBean.isEmpty()) {
            return null
        }
        val cacheKey = bean.getName()
        val url = bean.apply_image
        val bitmap = getBitmap(cacheKey, url)

        if (bitmap != null) {
            bean.applyBitmap = bitmap
        }

        return bitmap
    }

    /**
     * Returns null only when the material JSON is unavailable, and an unknown type gives an empty
     * list. Entries become DataBeans in array order, so a three-entry "3x" array under "male"
     * gives three MALE beans.
     */
    fun dataBeans(type: Int): ArrayList<DataBean>? {
        val identifier = loadIdentifierJson()?:
            return null
        val jsonArray = getJsonArray(identifier, type)
        val dataBeans = ArrayList<DataBean>(jsonArray.length())
        for (i in 0 until jsonArray.length()) {
            dataBeans.add(DataBean(type, jsonArray.getString(i)))
        }

        return dataBeans
    }

    fun intoImageView(view: ImageView, type: Int, dataBean: DataBean,
                      listener: CaptureCallback? = null) {
        val bean = dataBean

        var mutableRequest: RequestBuilder<Drawable>
        val cache = cachedFile(bean.getName())
        // This is fixed before the load starts, so both callbacks report whether this load went to
        // the network.
        val isDowning = cache == null
        if (isDowning) {
            bean.isDowning = true
        }
        listener?.onStatusChanged(type, isDowning)

        if (cache != null) {
            mutableRequest = Glide.with(view)
                .load(cache)
        } else {
            mutableRequest = Glide.with(view)
                .load(Uri.parse(bean.apply_image))
        }

        mutableRequest.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                bean.isDowning = false

                listener?.onCaptureChanged(type, isDowning, false)

                // Returning false lets Glide still apply its own error handling to the view.
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                bean.isDowning = false

                listener?.onCaptureChanged(type, isDowning, true)

                // Returning false lets Glide put the drawable into the view.
                return false
            }
        }).into(view)
    }
}
