package com.ralsato.album

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.common_ui.camera.CameraActivity
import com.ralsato.common_utils.AppBuildConfig
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.BuildEnv
import com.ralsato.knockout.Screens
import com.ralsato.material.bean.ImageBean
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Album picker from a caller: the photo grid lists the media store's photo after the camera tile,
 * the camera tile opens the camera, and the photo tapped comes back to the caller.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class AlbumPickerJobTest {

    private fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list
    }

    @Test
    fun tappedPhotoComesBack() {
        val app = RuntimeEnvironment.getApplication()
        BuildEnv.initBuildConfig(AppBuildConfig(false, "com.lyy.lantu", "release", "inappGlobalGoogle", 46, "2.4.2", "inapp", "global", "google"))
        MMKV.initialize(app)
        BaseApp().onCreate(app)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA)
        val photo = File(app.cacheDir, "Camera/IMG_1.png").apply { parentFile!!.mkdirs() }
        photo.outputStream().use { Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        TestMediaStore.install(app.cacheDir, photo)

        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val picked = mutableListOf<ImageBean>()
        AlbumChoiceFactory.createChoice1001(caller).choice().observeSingleResult { picked += it }.start()
        val album = Robolectric.buildActivity(AlbumActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val grid = Screens.waitFor { album.findViewById<RecyclerView>(R.id.image_list)?.let(::laidOut)?.takeIf { it.childCount == 2 } }

        grid.getChildAt(0).performClick()
        val camera = shadowOf(album).nextStartedActivityForResult
        assertEquals(CameraActivity::class.java.name, camera.intent.component?.className)

        Thread.sleep(600)
        grid.getChildAt(1).performClick()
        Screens.waitFor { picked.takeIf { it.size == 1 } }
        assertEquals(photo.path, picked[0].mediaBean?.absolutePath)
    }
}
