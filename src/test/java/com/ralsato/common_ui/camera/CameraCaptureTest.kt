/*
 * Runs the whole pick-from-camera path under Robolectric. The caller starts the album through
 * AlbumChoiceFactory; the album's first grid cell starts CameraActivity for a result; the shutter
 * is pressed and released; confirm finishes the camera with a result; and that result is fed back
 * to the album, which hands the image to the caller's observer. Before that, the build config,
 * MMKV, BaseApp, permissions, the TestMediaStore holding one photo and the CameraX provider
 * configuration are set up, because the screens read them as they start. CameraX works
 * asynchronously, so each wait is a block given to Screens.waitFor that yields null until its
 * condition holds. The @After hook releases the album's media list and shuts CameraX down so that
 * the next test can configure it anew.
 */
package com.ralsato.common_ui.camera

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.standin.StandInCamera
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.album.AlbumActivity
import com.ralsato.album.AlbumChoiceFactory
import com.ralsato.album.TestMediaStore
import com.ralsato.album.album.MediaService
import com.ralsato.common_ui.R
import com.ralsato.common_utils.AppBuildConfig
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.BuildEnv
import com.ralsato.knockout.Screens
import com.ralsato.material.bean.ImageBean
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.math.abs

/**
 * The album's camera tile: CameraActivity binds CameraX to the stand-in device, the shutter takes
 * a picture that CameraX writes through the media store, confirm hands it back, and the album
 * gives it to its caller as the picked image.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class CameraCaptureTest {
    /** CameraX and the album's media list stay for the process; the next test starts them anew. */
    @After
    fun shutDown() {
        MediaService.getInstance().recycle()
        // ProcessCameraProvider.configureInstance may be called only before the provider is set
        // up, so the shutdown future is waited on before the test ends.
        val done = ProcessCameraProvider.shutdown()
        Screens.waitFor { done.isDone.takeIf { it } }
    }

    /**
     * Sends a touch at (10, 10) in the view's own coordinates through dispatchTouchEvent; the
     * result tells whether the view took the event.
     */
    private fun touch(view: View, action: Int) =
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10f, 10f, 0))

    @Test
    fun pictureComesBackAsThePickedImage() {
        val app = RuntimeEnvironment.getApplication()
        BuildEnv.initBuildConfig(AppBuildConfig(false, "com.lyy.lantu", "release", "inappGlobalGoogle", 46, "2.4.2", "inapp", "global", "google"))
        MMKV.initialize(app)
        // BaseApp is created by hand with the test application, since the runner's application is
        // a plain Application.
        BaseApp().onCreate(app)
        // Storage, media and camera permissions are granted up front on the application's shadow,
        // so the permission checks the screens make pass.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA)
        // A 60 by 80 PNG is written under cacheDir/Camera and handed to TestMediaStore as the one
        // existing photo.
        val photo = File(app.cacheDir, "Camera/IMG_1.png").apply { parentFile!!.mkdirs() }
        photo.outputStream().use { Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        TestMediaStore.install(app.cacheDir, photo)
        ProcessCameraProvider.configureInstance(StandInCamera.config())

        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        TestMediaStore.rescan(caller)
        val picked = mutableListOf<ImageBean>()
        AlbumChoiceFactory.createChoice1001(caller).choice().observeSingleResult { picked += it }.start()
        // The album is built from the intent the caller just started, so it carries the choice's
        // request.
        val album = Robolectric.buildActivity(AlbumActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // The grid is measured and laid out at 1080 px wide on each poll until it has two
        // children: the camera tile and the one photo.
        val grid = Screens.waitFor {
            album.findViewById<RecyclerView>(com.ralsato.album.R.id.image_list)?.apply {
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST))
                layout(0, 0, 1080, measuredHeight)
            }?.takeIf { it.childCount == 2 }
        }
        // The first cell is the camera tile; clicking it starts CameraActivity for a result, and
        // that request is read back from the album's shadow.
        grid.getChildAt(0).performClick()
        val request = shadowOf(album).nextStartedActivityForResult

        val camera = Robolectric.buildActivity(CameraActivity::class.java, request.intent).setup().get()
        val shutter = camera.findViewById<View>(R.id.shutter)
        // The shutter takes a press once CameraX has bound the camera; the picture is taken on release.
        Screens.waitFor { touch(shutter, MotionEvent.ACTION_DOWN).takeIf { it } }
        touch(shutter, MotionEvent.ACTION_UP)
        // The result view turns visible once the picture has been taken; confirm is clicked only
        // then.
        Screens.waitFor { camera.findViewById<View>(R.id.result).takeIf { it.visibility == View.VISIBLE } }
        camera.findViewById<View>(R.id.confirm).performClick()

        val result = shadowOf(camera)
        // The camera reports back with its own RESULT_CODE and puts the saved file's uri under
        // EXTRA_MEDIA_FILE_URI.
        assertEquals(CameraActivity.RESULT_CODE, result.resultCode)
        val uri = result.resultIntent.getParcelableExtra<Uri>(CameraActivity.EXTRA_MEDIA_FILE_URI)
        // single() fails unless exactly one file was saved through TestMediaStore, and that file's
        // width must be StandInCamera.SIZE's.
        val shot = BitmapFactory.decodeFile(TestMediaStore.saved.single().path)
        assertEquals(StandInCamera.SIZE.width, shot.width)
        val pixel = shot.getPixel(shot.width / 2, shot.height / 2)
        val frame = StandInCamera.frameColor
        // The centre pixel must lie within a summed channel distance of 12 from the frame colour,
        // which leaves room for small colour shifts in the stored image.
        assertTrue(abs(Color.red(pixel) - Color.red(frame)) + abs(Color.green(pixel) - Color.green(frame)) + abs(Color.blue(pixel) - Color.blue(frame)) < 12)

        // The camera's result is delivered to the album by hand, with the request intent, as the
        // system would do on return.
        shadowOf(album).receiveResult(request.intent, result.resultCode, result.resultIntent)
        // The picked image reaches the observer asynchronously, so the test waits for the list to
        // hold exactly one entry.
        Screens.waitFor { picked.takeIf { it.size == 1 } }
        assertEquals(uri, picked[0].mediaBean?.uri)
        assertTrue("the album returns to its caller", album.isFinishing)
    }
}
