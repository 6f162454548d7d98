package com.ralsato.album

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import org.robolectric.Robolectric
import java.io.File

/**
 * The device's media store for job tests: it lists the photos a test puts there, and an image
 * the app inserts becomes a file of [saved].
 */
class TestMediaStore : ContentProvider() {
    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val columns = projection ?: arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA)
        val cursor = MatrixCursor(columns)
        if (uri != MediaStore.Images.Media.EXTERNAL_CONTENT_URI) return cursor
        photos.forEachIndexed { i, file ->
            cursor.addRow(columns.map { column ->
                when {
                    column == MediaStore.Images.Media._ID -> i + 1L
                    column == MediaStore.Images.Media.DATA -> file.path
                    column == MediaStore.Images.Media.BUCKET_DISPLAY_NAME -> file.parentFile?.name
                    column == MediaStore.Images.Media.MIME_TYPE -> "image/png"
                    column == MediaStore.Images.Media.SIZE -> file.length()
                    else -> file.lastModified() / 1000 - i
                }
            }.toTypedArray())
        }
        return cursor
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        saved += File(dir, "saved${saved.size}.jpg")
        return ContentUris.withAppendedId(uri, 1000L + saved.size)
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val id = ContentUris.parseId(uri).toInt()
        val file = if (id <= photos.size) photos[id - 1] else saved[id - 1001]
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }

    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        val photos = mutableListOf<File>()
        val saved = mutableListOf<File>()
        private lateinit var dir: File

        /** Puts [photo] in the media store, whose new images go to [directory]. */
        fun install(directory: File, vararg photo: File) {
            dir = directory
            photos.clear()
            photos += photo
            saved.clear()
            Robolectric.setupContentProvider(TestMediaStore::class.java, MediaStore.AUTHORITY)
        }

        /** The media store changed since any earlier scan in this process: the album's loader (one per process) rescans it. */
        fun rescan(owner: androidx.lifecycle.LifecycleOwner) {
            val states = mutableListOf<Int>()
            val loader = com.ralsato.album.album.MediaService.getInstance().apply { observe(owner) { states += it } }
            val seen = states.size
            loader.clearCache()
            loader.cancel()
            com.ralsato.knockout.Screens.waitFor { states.takeIf { it.size > seen && it.last() == 3 } } // 3: the scan succeeded
        }
    }
}
