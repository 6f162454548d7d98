/*
 * ImageSource hides where an image's pixels come from (a file path, a uri, an in-memory bitmap, a
 * byte array or an ImageParcelable) behind one set of stream, size and decode calls.
 * Creator.create picks the implementation from the runtime type of its argument, and the
 * companion, Factory, Builder and ParcelableSource all delegate to it. Sizes are read by a
 * bounds-only decode that fills outWidth and outHeight. decodeDefault, decodeScaled and
 * decodeRotated hand the source itself to BitmapUtils2. When a stream cannot be opened, UriSource
 * and FileSource fall back to each other, and their boolean flags stop that fallback from going
 * round in a loop.
 */
package com.ralsato.common_utils.source

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.Log
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.BitmapUtils2
import com.ralsato.common_utils.getImageMediaUri
import com.ralsato.common_utils.album.utils.AlbumUtils
import com.ralsato.common_utils.files.ColorBitmapCache
import preview.SizeColorBitmap
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

/**
 * An image that can be decoded from a file path, a uri, a bitmap or a byte array.
 */
interface ImageSource {

    /**
     * When options has inJustDecodeBounds set, each implementation must leave outWidth and
     * outHeight filled in, because readSize reads only those fields.
     */
    fun decode(options: BitmapFactory.Options?): Bitmap?
    fun getInputStream(): InputStream?
    fun getSize(): Point
    /**
     * Fills the caller's point in place; any exception thrown during the bounds decode is
     * swallowed.
     */
    fun readSize(point: Point)
    fun getOrientation(): Int
    fun decodeRotated(opt: BitmapFactory.Options?): Bitmap?
    fun decodeDefault(): Bitmap? = decode()
    fun getPath(): String?
    fun getUri(): Uri?
    fun decodeScaled(scale: Int): Bitmap?

    /** decodeDefault under its other name; a source overrides one of the two. */
    fun decode(): Bitmap? = decodeDefault()

    /**
     * Reads through the app's assets or its ContentResolver, and resolves a display path lazily.
     */
    class UriSource(private val uri: Uri) : ImageSource {
        // Stays null until getPath first runs, then keeps that value.
        private var cachedPath: String? = null
        // When true, a failed open does not retry through FileSource; FileSource sets it when it
        // builds a media uri, so the two fallbacks cannot cycle.
        private var allowFallback = false
        constructor(uri: Uri, allowFallback: Boolean): this(uri) {
            this.allowFallback = allowFallback
        }

        // Opens only uris with no scheme or the file scheme; any other scheme, or a failed open,
        // yields null.
        private fun openFileStream(): FileInputStream? {
            if (uri.scheme == null || ContentResolver.SCHEME_FILE == uri.scheme) {
                return try {
                    FileInputStream(uri.path)
                } catch (e: Exception) {
                    return null
                }
            }

            return null
        }

        // An OutOfMemoryError yields null, and the finally block closes the stream whether or not
        // the decode succeeded.
        override fun decode(options: BitmapFactory.Options?): Bitmap? {
            val ins: InputStream? = getInputStream()
            var b: Bitmap? = null
            try {
                b = BitmapFactory.decodeStream(ins, null, options)
            } catch (e: OutOfMemoryError) {
                // not enough memory for this image: give up and return null
            } finally {
                try {
                    ins?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return b
        }

        override fun getInputStream() : InputStream? =
            try {
                if(uri.toString().contains("android_asset")) {
                    val l = uri.toString().split("android_asset/").toTypedArray()
                    BaseApp.getContext().assets.open(l[l.size - 1])
                } else {
                    BaseApp.getContext().contentResolver.openInputStream(uri)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // On failure, only a media/external uri without allowFallback is retried: the path
                // comes from AlbumUtils or else uri.path, and the FileSource is built with
                // allowContentFallback true so it does not come back here. Every other failure
                // returns null.
                if(!allowFallback && uri.toString().contains("media/external")) {
                    val p: String? = AlbumUtils.getPathFromUri(BaseApp.getContext(), uri) ?:
                        uri.path
                    p?.let { path ->
                        FileSource(path, true).getInputStream()
                    }
                } else null
            }

        // Opens a new stream for each call rather than reusing one from decode.
        override fun getOrientation(): Int {
            val i = getInputStream()
            return BitmapUtils2.getOrientation(i)
        }

        override fun getSize(): Point {
            val p = Point()
            readSize(p)
            return p
        }

        // Goes through decode(bounds), so the uri is opened and read once just for its header.
        override fun readSize(point: Point) {
            try {
                val bounds = BitmapFactory.Options()
                bounds.inJustDecodeBounds = true
                decode(bounds)
                point.set(bounds.outWidth, bounds.outHeight)
            } catch (e: Exception) {
            }
        }

        override fun decodeRotated(opt: BitmapFactory.Options?): Bitmap = BitmapUtils2.rotateResult(this, opt)
        // Hands this source to BitmapUtils2, which calls back into decode with its own options.
        override fun decodeDefault() = BitmapUtils2.decodeWithSizeLimit(this, BitmapUtils2.maxSize, 2048)
        override fun getPath(): String {
            // On the first call, asks AlbumUtils for a real file path. If that yields null, the
            // uri's text is stored instead, so later calls do not query again.
            if(cachedPath == null)
                cachedPath = AlbumUtils.getRealPathFromDocumentUri(BaseApp.getContext(), uri)
            return cachedPath ?: uri.toString().also { cachedPath = it }
        }

        override fun getUri(): Uri {
            return uri
        }

        // The same value is passed as both limits.
        override fun decodeScaled(scale: Int): Bitmap? {
            return BitmapUtils2.decodeWithSizeLimit(this, scale, scale)
        }

        override fun toString(): String {
            return uri.toString()
        }

        companion object {
            private const val SOURCE_NAME = "UriSource"
        }
    }

    /**
     * Reads a path straight from disk and turns to uri-based streams when the file cannot be
     * opened.
     */
    class FileSource(private val path: String) : ImageSource {

        /**
         * When true, the media-uri step in getInputStream is skipped; UriSource sets it for the
         * same reason FileSource sets allowFallback.
         */
        private var allowContentFallback = false
        constructor(path: String, allowContentFallback: Boolean): this(path) {
            this.allowContentFallback = allowContentFallback
        }
        override fun decode(options: BitmapFactory.Options?): Bitmap? {
            // use closes the stream after decoding; a null stream returns null without decoding.
            return getInputStream()?.use { BitmapFactory.decodeStream(it, null, options) }
        }
        /**
         * Tries three routes in order: the file itself, then the file's uri through UriSource,
         * then its media uri through a UriSource with allowFallback true.
         */
        override fun getInputStream(): InputStream? {
            try {
                return FileInputStream(path)
            } catch (e: Exception) {
                e.printStackTrace()
                try {
                    val uri = AlbumUtils.getFileUri(File(path))
                    // The return inside run leaves getInputStream. A null stream is turned into an
                    // exception so that control moves on to the media-uri step. If getFileUri
                    // returns null, run is skipped and no media uri is tried.
                    uri?.run {
                        return UriSource(uri).getInputStream()
                            ?: throw NullPointerException("$uri InputStream is Null")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    if(!allowContentFallback) {
                        val uri = File(path).getImageMediaUri(BaseApp.getContext())
                        uri?.let { media ->
                            Log.e("test_", "File(path).getImageContentUri(BaseApp.getContext()): $media")
                            return UriSource(media, true).getInputStream()
                        }
                    }
                }
                // Reached when the file uri was null, or when the media step was skipped or found
                // no uri.
                return null
            }
        }
        /**
         * The stream may come from any of the fallback routes.
         */
        override fun getOrientation(): Int {
            return BitmapUtils2.getOrientation(getInputStream())
        }
        override fun getSize(): Point {
            val p = Point()
            readSize(p)
            return p
        }
        /**
         * Runs the bounds-only decode through this class's decode, so it uses the same fallback
         * streams.
         */
        override fun readSize(point: Point) {
            try {
                val bounds = BitmapFactory.Options()
                bounds.inJustDecodeBounds = true
                decode(bounds)
                point.set(bounds.outWidth, bounds.outHeight)
            } catch (e: java.lang.Exception) {
            }

        }
        override fun decodeRotated(opt: BitmapFactory.Options?): Bitmap {
            return BitmapUtils2.rotateResult(this, opt)
        }
        override fun decodeDefault(): Bitmap? {
            return BitmapUtils2.decodeWithSizeLimit(this, BitmapUtils2.maxSize, 2048)
        }

        override fun getPath(): String {
            return path
        }

        /**
         * Rebuilt on every call; nothing is cached.
         */
        override fun getUri(): Uri? {
            return AlbumUtils.getFileUri(File(path))
        }

        override fun decodeScaled(scale: Int): Bitmap? {
            return BitmapUtils2.decodeWithSizeLimit(this, scale, scale)
        }

        override fun toString(): String {
            return path
        }

        companion object {
            private const val SOURCE_NAME = "FileSource"
        }
    }

    /**
     * Decodes from an in-memory encoded array. It reports orientation 0, has no rotated decode and
     * no uri, and uses the fixed label "ImageArray" as its path.
     */
    class ByteArraySource(private val data: ByteArray) :
        ImageSource {
        override fun decode(options: BitmapFactory.Options?): Bitmap? {
            return BitmapFactory.decodeByteArray(data, 0, data.size, options)
        }
        /**
         * Each call returns a new stream that starts at offset 0, so callers may read it more than
         * once.
         */
        override fun getInputStream(): InputStream {
            return ByteArrayInputStream(data)
        }
        override fun getSize(): Point {
            val p = Point()
            readSize(p)
            return p
        }
        override fun readSize(point: Point) {
            try {
                val bounds = BitmapFactory.Options()
                bounds.inJustDecodeBounds = true
                decode(bounds)
                point.set(bounds.outWidth, bounds.outHeight)
            } catch (e: java.lang.Exception) {
            }

        }
        override fun getOrientation(): Int {
            return 0
        }
        /**
         * Rotation is not supported here; it returns null even though the data could be decoded.
         */
        override fun decodeRotated(opt: BitmapFactory.Options?): Bitmap? {
            return null
        }
        override fun decodeDefault(): Bitmap? {
            return BitmapUtils2.decodeWithSizeLimit(this, BitmapUtils2.maxSize, 2048)
        }
        override fun getPath(): String {
            return "ImageArray"
        }

        override fun getUri(): Uri? {
            return null
        }

        override fun decodeScaled(scale: Int): Bitmap? {
            return BitmapUtils2.decodeWithSizeLimit(this, scale, scale)
        }
    }

    /**
     * Wraps an already decoded bitmap. Every decode variant returns this same instance and ignores
     * scale and the decode flags.
     */
    class BitmapSource(private val bitmap: Bitmap) : ImageSource {

        override fun decode(options: BitmapFactory.Options?): Bitmap {
            // Copies the size into options to stand in for a bounds-only decode, so readSize and
            // BitmapUtils2 see real dimensions.
            if (options != null) {
                options.outWidth = bitmap.width
                options.outHeight = bitmap.height
            }
            return bitmap
        }

        override fun getInputStream(): InputStream? {
            return null
        }

        override fun getSize(): Point {
            val p = Point()
            readSize(p)
            return p
        }

        /**
         * For a 640x480 bitmap, the point becomes (640, 480) without any decoding.
         */
        override fun readSize(point: Point) {
            try {
                val bounds = BitmapFactory.Options()
                bounds.inJustDecodeBounds = true
                decode(bounds)
                point.set(bounds.outWidth, bounds.outHeight)
            } catch (e: java.lang.Exception) {
            }

        }

        override fun getOrientation(): Int {
            return 0
        }

        /**
         * Returns the bitmap unrotated, since orientation is always 0 here.
         */
        override fun decodeRotated(opt: BitmapFactory.Options?): Bitmap {
            if (opt != null) {
                opt.outWidth = bitmap.width
                opt.outHeight = bitmap.height
            }
            return bitmap
        }

        override fun decodeDefault(): Bitmap {
            return bitmap
        }

        override fun getPath(): String? {
            return null
        }

        override fun getUri(): Uri? {
            return null
        }

        /**
         * The scale is ignored; the full-size bitmap is returned.
         */
        override fun decodeScaled(scale: Int): Bitmap {
            return bitmap
        }

        override fun toString(): String {
            return "BitmapSource ${bitmap?.toString()}"
        }
    }

    /**
     * Picks a source by type. String and File become FileSource, Uri becomes UriSource, Bitmap and
     * BitmapDrawable become BitmapSource, and SizeColorBitmap becomes the preview package's
     * BitmapSource. null or any other type throws.
     */
    class Creator {

        companion object {
            @JvmStatic
            fun create(source: Any?): ImageSource {
                if (source is String) {
                    return FileSource(source)
                }

                if (source is File) return FileSource(source.absolutePath)

                if (source is Uri) {
                    return UriSource(source)
                }

                if (source is Bitmap) {
                    return BitmapSource(source)
                }

                if (source is SizeColorBitmap) return preview.BitmapSource(source)

                if (source is BitmapDrawable) {
                    return BitmapSource(source.bitmap)
                }

                // Fields are checked in priority order: positive width and height, then uri, then
                // color, then path, then resId.
                if(source is ImageParcelable) {
                    val width = source.sizeWidth
                    val height = source.sizeHeight
                    val ucColor = source.color
                    val sourceUri = source.uri
                    val resBid = source.resId
                    val path = source.path

                    return when {
                        // A solid-color bitmap of that size, white when color is null, is wrapped
                        // with its size. With width 100 and height 0, this case is skipped and a
                        // set uri wins instead.
                        null != width && null != height && width > 0 && height > 0 -> {
                            SizeColorBitmap(Point(width, height), ucColor ?: Color.WHITE,
                                ColorBitmapCache.getInstance().getScaledColorBitmap(
                                    ucColor ?: Color.WHITE, width, height)).let {
                                preview.BitmapSource(it)
                            }

                        }
                        null != sourceUri -> {
                            UriSource(sourceUri)
                        }
                        null != ucColor -> {
                            ColorBitmapCache.getInstance().getColorBitmap(ucColor).let {
                                BitmapSource(it)
                            }
                        }
                        null != path -> FileSource(path)

                        null != resBid -> {
                            ColorBitmapCache.getInstance().getColorResBitmap(resBid).let {
                                BitmapSource(it)
                            }
                        }

                        else -> throw RuntimeException("ImageSource create error")
                    }
                }
                throw RuntimeException("ImageSource create error")
            }
        }

    }



    /**
     * These are aliases of Creator.create. fromFile accepts Any?, so passing it a Uri still yields
     * a UriSource.
     */
    companion object {
        @JvmStatic
        fun create(source: Any?): ImageSource = Creator.create(source)

        @JvmStatic
        fun createSource(source: Any?): ImageSource = create(source)

        @JvmStatic
        fun fromBitmap(bitmap: Bitmap): ImageSource = create(bitmap)

        @JvmStatic
        fun fromFile(file: Any?): ImageSource = create(file)
    }

    /** Creator.create under the other names the callers use. */
    object Factory {
        @JvmStatic
        fun create(source: Any?): ImageSource = Creator.create(source)

        @JvmStatic
        fun from(source: Any?): ImageSource = create(source)

        @JvmStatic
        fun fromFile(file: Any?): ImageSource = create(file)

        @JvmStatic
        fun fromBitmap(bitmap: Bitmap): ImageSource = create(bitmap)
    }

    /**
     * A single-method entry point that also forwards to Creator.create.
     */
    object Builder {
        @JvmStatic
        fun create(source: Any?): ImageSource = Creator.create(source)
    }

    /**
     * Typed entry point for parcelables; it follows the same field priority as Creator.create.
     */
    object ParcelableSource {
        @JvmStatic
        fun from(parcelable: ImageParcelable): ImageSource = Creator.create(parcelable)
    }
}
