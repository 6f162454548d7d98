package com.ralsato.photoedit

import android.app.ActivityManager
import android.app.Application
import android.content.pm.ConfigurationInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.codes.ComponentRouter
import com.billy.cc.core.component.CC
import com.ralsato.common_utils.AppBuildConfig
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.common_ui.save.utils.BitmapEncoder
import com.ralsato.graft.databinding.ActivityPhotoEditingBinding
import com.ralsato.knockout.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
 * Photo edit from its CC component: a photo (red left half, blue right half) opens in the editor
 * and is loaded as it was given. The tools' steps (the rotate tool's flip, undo, redo, save) don't
 * yet run reliably here (issue 9), so the test stops at the loaded photo.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class PhotoEditJobTest {

    private fun leftIsRed(bitmap: Bitmap?) =
        bitmap?.let { Color.red(it.getPixel(it.width / 4, it.height / 2)) > 200 && Color.blue(it.getPixel(it.width / 4, it.height / 2)) < 60 }

    @Test
    fun opensThePhotoFromItsComponent() {
        val app = RuntimeEnvironment.getApplication()
        BuildEnv.initBuildConfig(AppBuildConfig(false, "com.lyy.lantu", "release", "inappGlobalGoogle", 46, "2.4.2", "inapp", "global", "google"))
        BaseApp().onCreate(app)
        CC.registerComponent(PhotoEditComponent())
        // the device reports OpenGL ES 2 (GPUImage asks); no GL surface is ever created here
        shadowOf(app.getSystemService(ActivityManager::class.java)).setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        val photo = Bitmap.createBitmap(160, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        for (y in 0 until 100) for (x in 0 until 80) photo.setPixel(x, y, Color.RED)
        val file = File(app.cacheDir, "photo_edit.png")
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }

        ComponentRouter.openPhotoEditWithImage(ImageParcelable(path = file.path))
        val open = shadowOf(app).nextStartedActivity
        assertEquals(PhotoEditingActivity::class.java.name, open.component?.className)
        val activity = Robolectric.buildActivity(PhotoEditingActivity::class.java, open).setup().get()
        val binding = activity.binding as ActivityPhotoEditingBinding
        val editor = binding.glPhotoEditingView.photoContent
        Screens.waitFor { editor.photoBitmap?.takeIf { leftIsRed(it) == true } }
    }
}
