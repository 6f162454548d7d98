package com.ralsato.batchmatting

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.codes.ComponentRouter
import com.billy.cc.core.component.CC
import com.ralsato.album.AlbumActivity
import com.ralsato.common_utils.AppBuildConfig
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.material.utils.ImageSource
import com.ralsato.cutout.CutoutComponent
import com.ralsato.cutout.R
import com.ralsato.knockout.AppStartTest
import com.ralsato.knockout.Screens
import com.ralsato.material.bean.ImageBean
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
 * Batch cutout from Home's route: two photos come back from the album, the list shows them and
 * the cloud cutout runs through them one by one; its token needs CUtils' natives, so each item
 * ends failed with its retry and brush controls, and save stays off (nothing is cut).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class BatchCutoutJobTest {

    @Test
    fun twoPhotosRunThroughTheCloudCutoutToTheirRetry() {
        val app = RuntimeEnvironment.getApplication()
        BuildEnv.initBuildConfig(AppBuildConfig(false, "com.lyy.lantu", "release", "inappGlobalGoogle", 46, "2.4.2", "inapp", "global", "google"))
        BaseApp().onCreate(app)
        com.ralsato.material.BaseApp().onAppCreate(app)
        CC.registerComponent(CutoutComponent())
        val photos = listOf(Color.RED, Color.GREEN).mapIndexed { i, color ->
            val file = File(app.cacheDir, "batch$i.png")
            Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
                .compress(Bitmap.CompressFormat.PNG, 100, file.outputStream())
            ImageBean(ImageSource.SD, MediaFile(file.path))
        }

        ComponentRouter.openBatchCutout()
        val open = shadowOf(app).nextStartedActivity
        assertEquals(BatchMattingActivity::class.java.name, open.component?.className)
        val activity = Robolectric.buildActivity(BatchMattingActivity::class.java, open).setup().get()
        assertEquals(AlbumActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        AlbumActivity.getListObservers()[1101].post(ArrayList(photos))

        val list = activity.binding.recyclerView
        Screens.waitFor {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, list.measuredHeight)
            (0 until list.childCount).map { list.getChildAt(it).findViewById<View>(R.id.tv_retry) }
                .takeIf { it.size == 2 && it.all { v -> v.visibility == View.VISIBLE } }
        }
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById<View>(R.id.iv_brush).visibility)
        activity.binding.saveText.performClick()
        assertEquals("nothing cut, nothing to save", null, activity.supportFragmentManager.findFragmentById(activity.binding.container.id))
    }

    /** A new user's Home button opens it: the bundled fee table gives import and save three free uses each. */
    @Test
    @Config(application = com.ralsato.knockout.BaseApp::class)
    fun homeButtonOpensItForANewUser() {
        val main = AppStartTest.firstLaunch()
        Thread.sleep(600) // Home drops taps less than 500 ms apart
        Screens.waitForView<View>(main, com.ralsato.knockout.R.id.stv_home_btn_one_batch).performClick()
        assertEquals(BatchMattingActivity::class.java.name, Screens.waitFor { shadowOf(main).nextStartedActivity }.component?.className)
    }
}
