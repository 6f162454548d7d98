package com.ralsato.aicutout

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import app.codes.ComponentRouter
import com.billy.cc.core.component.CC
import com.ralsato.ContainerActivity
import com.ralsato.common_utils.AppBuildConfig
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.cutout.CutoutComponent
import com.ralsato.knockout.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * AI cutout from the router, as a user past the app's privacy agreement: the photo opens in the
 * container's AI screen, the online cut is refused (its access key comes from CUtils' natives,
 * which can't load here), and the screen offers a retry or the on-device cut instead of closing.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class AiCutoutJobTest {

    private fun texts(v: android.view.View): List<String> = when (v) {
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        is android.widget.TextView -> listOf(v.text.toString())
        else -> emptyList()
    }

    @Test
    fun thePhotoOpensAndTheRefusedOnlineCutOffersTheOnDeviceOne() {
        val app = RuntimeEnvironment.getApplication()
        BuildEnv.initBuildConfig(AppBuildConfig(false, "com.lyy.lantu", "release", "inappGlobalGoogle", 46, "2.4.2", "inapp", "global", "google"))
        BaseApp().onCreate(app)
        CC.registerComponent(CutoutComponent())
        com.ralsato.common_utils.UserPreferences().clearShowPrivacyPolicyAgree()
        val photo = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        for (y in 100 until 300) for (x in 120 until 280) photo.setPixel(x, y, Color.BLUE)
        val file = File(app.cacheDir, "ai_photo.png")
        photo.compress(Bitmap.CompressFormat.PNG, 100, file.outputStream())

        ComponentRouter.openAiCutoutWithImage(ImageParcelable(path = file.path))
        val open = shadowOf(app).nextStartedActivity
        assertEquals(ContainerActivity::class.java.name, open.component?.className)
        val activity = Robolectric.buildActivity(ContainerActivity::class.java, open).setup().get()
        val fragment = Screens.waitFor { activity.supportFragmentManager.fragments.firstOrNull { it is AiCutoutFragment } } as AiCutoutFragment
        val src = Screens.waitFor { fragment.binding!!.portraitView.src }
        assertEquals(Color.BLUE, src.getPixel(src.width / 2, src.height / 2))

        val dialog = Screens.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && "Retry" in texts(it.window!!.decorView) } }
        assertTrue(texts(dialog.window!!.decorView).contains("Cancel"))
        assertTrue("the screen stays open", !activity.isFinishing)
    }
}
