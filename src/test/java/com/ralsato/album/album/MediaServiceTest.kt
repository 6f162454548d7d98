/*
 * Tests the album listing and its delay runner under Robolectric. The first test registers a fake
 * provider under MediaStore's authority that serves one image row pointing at a temporary file. It
 * then starts MediaService and loads the first image page, checking the uri, path and bucket built
 * from that row. The companion's photoPath must be set before the provider is queried. The second
 * test checks that DelayedTaskRunner drops a task cancelled before its delay ends.
 */
package com.ralsato.album.album

import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import com.blankj.utilcode.util.Utils
import com.ralsato.album.album.utils.DelayedTaskRunner
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Album picker, its listing step: the media service reads the device's photos from MediaStore
 * and pages them out of the "all photos" folder as content uris.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaServiceTest {

    @get:Rule
    val folder = TemporaryFolder()

    /** The device's media provider, holding one photo file and no videos. */
    class OnePhotoMediaStore : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            val cursor = MatrixCursor(projection)
            // Only the images uri gets a row; any other uri gets an empty cursor with the
            // requested columns.
            if (uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI) {
                // Values are matched to the caller's projection by position, so their order must
                // follow the columns the service requests; id 42 becomes the last segment of the
                // content uri checked below.
                cursor.addRow(arrayOf<Any?>(42L, photoPath, "Camera", "image/png", 1000L, 1000L, 0, 68L))
            }
            return cursor
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun listsThePhotosMediaStoreHolds() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Assigned before the provider is registered and queried, since the provider reads it from
        // the companion.
        photoPath = folder.newFile("IMG_1.png").absolutePath
        Robolectric.setupContentProvider(OnePhotoMediaStore::class.java, MediaStore.AUTHORITY)

        MediaService.getInstance()
        // Runs the work getInstance posted to the main looper before the page is loaded.
        shadowOf(Looper.getMainLooper()).idle()
        val key = PageKey(MediaService.AlbumListType.IMAGE, null)
        val page = runBlocking {
            MediaService.loader.refreshPage(key)
            MediaService.loader.loadPage(key, 20)
        }

        assertEquals(1, page.list.size)
        val photo = page.list[0]
        assertEquals(Uri.parse("content://media/external/images/media/42"), photo.uri)
        assertEquals(photoPath, photo.absolutePath)
        assertEquals("Camera", photo.bucketName)
        MediaService.getInstance().recycle()
    }

    /** The runner that delays the media service's reload: a task cancelled at once never runs. */
    @Test
    fun aCancelledTaskDoesNotRun() {
        val main = shadowOf(Looper.getMainLooper())
        // idle, a real 200 ms sleep so the 10 ms delay surely elapses, then idle again to run
        // whatever the runner posted back.
        fun settle() { main.idle(); Thread.sleep(200); main.idle() }
        val runner = DelayedTaskRunner()
        var runs = 0
        runner.schedule(10, true) { runs++ }
        settle()
        assertEquals(1, runs)
        runner.schedule(10, true) { runs++ }
        // Cancelled before settle gives the 10 ms delay a chance to pass, so runs must stay at 1.
        runner.cancel()
        settle()
        assertEquals(1, runs)
    }

    companion object {
        /**
         * Static because Robolectric creates the provider itself, so the test can only hand it the
         * path through shared state.
         */
        var photoPath: String? = null
    }
}
