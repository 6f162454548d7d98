/*
 * Scans MediaStore images or videos and files each row under several MediaFolder groupings at
 * once. The groupings are the all-media folder, the per-type folder, and per-bucket folders keyed
 * by bucket name, created on first use. The companion object builds asset URLs and resolves file,
 * media or document uris back to a file-system path through the DATA column.
 */
package com.ralsato.common_utils.album.utils

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.common_utils.album.entity.MediaFolder
import java.io.File

/**
 * Media-store scanning for the album and the uri/path helpers around it; the design screens'
 * pictures are assets named by their index.
 */
class AlbumUtils {

    /**
     * Adds every image ([type] 1) or video ([type] 2) of the media store to [allFolder] and
     * [typeFolder], and to its bucket's folder in [allFolders] and [typeFolders]; a null
     * [allFolders] and [allFolder] (one type's scan) leave the combined pair out.
     */
    fun loadMediaFolders(
        type: Int,
        resolver: ContentResolver,
        allFolders: MutableMap<String, MediaFolder>?,
        allFolder: MediaFolder?,
        typeFolders: MutableMap<String, MediaFolder>,
        typeFolder: MediaFolder
    ) {
        // Any type other than video is queried from the image collection.
        val collection = if (type == MediaFile.TYPE_VIDEO) MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.SIZE
        )
        // Rows come newest first, so each folder receives files in that order. A null cursor adds
        // nothing.
        resolver.query(collection, projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")?.use { c ->
            while (c.moveToNext()) {
                val file = MediaFile()
                // Column indices 0 to 6 follow the order of the projection array above.
                val id = c.getLong(0)
                file.setRowId(id)
                file.setUri(ContentUris.withAppendedId(collection, id))
                file.setAbsolutePath(c.getString(1))
                // A row with no bucket name goes under the key "". All such rows therefore share
                // one folder.
                val bucket = c.getString(2) ?: ""
                file.setBucketName(bucket)
                file.setMimeType(c.getString(3))
                file.setAddDate(c.getLong(4))
                file.setDateModified(c.getLong(5))
                file.setSize(c.getLong(6))
                file.setMediaType(if (type == MediaFile.TYPE_VIDEO) MediaFile.TYPE_VIDEO else MediaFile.TYPE_IMAGE)
                allFolder?.addAlbumFile(file)
                typeFolder.addAlbumFile(file)
                // When allFolders is null, as in a single-type scan, the combined per-bucket
                // grouping is skipped.
                allFolders?.let { folderOf(it, bucket).addAlbumFile(file) }
                folderOf(typeFolders, bucket).addAlbumFile(file)
            }
        }
    }

    /**
     * The first file of a bucket creates its folder, named after the bucket. Later files reuse
     * that folder.
     */
    private fun folderOf(folders: MutableMap<String, MediaFolder>, bucket: String): MediaFolder =
        folders.getOrPut(bucket) { MediaFolder().apply { setName(bucket) } }

    companion object {
        private const val ASSET_ROOT = "file:///android_asset/"

        @JvmStatic
        fun getAssetUrl(dir: String, name: String?): String = "$ASSET_ROOT$dir/$name"

        @JvmStatic
        fun getShirtImageUrl(index: Int): String = getAssetUrl("design/shirt", "$index.png")

        @JvmStatic
        fun getProductStickerUrl(index: Int): String = getAssetUrl("design/sticker", "$index.png")

        @JvmStatic
        fun getPuzzleImageUrl(index: Int): String = getAssetUrl("design/puzzle", "$index.png")

        @JvmStatic
        fun getFileUri(file: File): Uri = Uri.fromFile(file)

        /** The file path behind a file, media or document uri; null when it has none. */
        @JvmStatic
        fun getPathFromUri(context: Context, uri: Uri): String? = when {
            ContentResolver.SCHEME_FILE == uri.scheme -> uri.path
            // This check has to come before the plain content check, because document uris also
            // use the content scheme.
            DocumentsContract.isDocumentUri(context, uri) -> getRealPathFromDocumentUri(context, uri)
            ContentResolver.SCHEME_CONTENT == uri.scheme -> queryData(context, uri, null, null)
            else -> null
        }

        @JvmStatic
        fun getRealPathFromDocumentUri(context: Context, uri: Uri): String? {
            if (!DocumentsContract.isDocumentUri(context, uri)) return queryData(context, uri, null, null)
            val docId = DocumentsContract.getDocumentId(uri)
            // A primary-volume id such as "primary:DCIM/a.jpg" maps to the external storage
            // directory plus "/DCIM/a.jpg". Other ids fall through to the media-store lookup.
            if (uri.authority == "com.android.externalstorage.documents" && "primary".equals(docId.substringBefore(':'), ignoreCase = true)) {
                return Environment.getExternalStorageDirectory().toString() + "/" + docId.substringAfter(':')
            }
            // For an id such as "image:42" this gives "42". An id without a colon is used whole.
            val id = docId.substringAfter(':')
            val collection = when {
                // The collection is chosen by whether "video" appears anywhere in the uri string.
                // Everything else is looked up as an image.
                uri.toString().contains("video") -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                else -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
            return queryData(context, collection, MediaStore.MediaColumns._ID + "=?", arrayOf(id))
        }

        /**
         * Returns the DATA column of the first matching row. No row, a null cursor or any
         * exception gives null.
         */
        private fun queryData(context: Context, uri: Uri, selection: String?, args: Array<String>?): String? =
            try {
                context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), selection, args, null)?.use {
                    if (it.moveToFirst()) it.getString(0) else null
                }
            } catch (e: Exception) {
                null
            }
    }
}
