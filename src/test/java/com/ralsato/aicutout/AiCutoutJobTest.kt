/*
 * Drives the AI cutout screen end to end. openAiScreen sets up the app's build config, BaseApp and
 * component, writes a test photo, and follows the router's intent into ContainerActivity until its
 * AiCutoutFragment exists. The tests then wait for dialogs, found by their visible text. One test
 * checks that the photo reaches the portrait view and that the refused cut leaves a retry dialog
 * with the screen still open. The other test answers the privacy dialog first.
 */
package com.ralsato.aicutout

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.codes.ComponentRouter
import com.billy.cc.core.component.CC
import com.ralsato.ContainerActivity
import com.ralsato.common_utils.AppBuildConfig
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.UserPreferences
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.cutout.CutoutComponent
import com.ralsato.knockout.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * container's AI screen, the cut is tried online and refused (its access key comes from CUtils' natives,
 * which can't load here), and the screen offers a retry or the on-device cut instead of closing.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class AiCutoutJobTest {

    /**
     * Flattens a view tree depth first, each view before its children, so that dialogs can be
     * searched for text or clicked without knowing their ids.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(v: View): List<String> = views(v).mapNotNull { (it as? TextView)?.text?.toString() }

    private fun openAiScreen(pastTheAgreement: Boolean): Pair<ContainerActivity, AiCutoutFragment> {
        val app = RuntimeEnvironment.getApplication()
        BuildEnv.initBuildConfig(AppBuildConfig(false, "com.lyy.lantu", "release", "inappGlobalGoogle", 46, "2.4.2", "inapp", "global", "google"))
        BaseApp().onCreate(app)
        CC.registerComponent(CutoutComponent())
        // Clearing the stored flag skips the privacy dialog. With false the flag is left alone,
        // and agreeingToThePrivacyDialogIsKept expects the dialog to appear.
        if (pastTheAgreement) UserPreferences().clearShowPrivacyPolicyAgree()
        com.ralsato.cutout.goOnline()
        val photo = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        // Fills a blue block over x 120..279 and y 100..299 on a white background, so the photo's
        // centre (200, 200) is blue and the centre check can tell this photo arrived.
        for (y in 100 until 300) for (x in 120 until 280) photo.setPixel(x, y, Color.BLUE)
        val file = File(app.cacheDir, "ai_photo.png")
        photo.compress(Bitmap.CompressFormat.PNG, 100, file.outputStream())

        ComponentRouter.openAiCutoutWithImage(ImageParcelable(path = file.path))
        val open = shadowOf(app).nextStartedActivity
        assertEquals(ContainerActivity::class.java.name, open.component?.className)
        val activity = Robolectric.buildActivity(ContainerActivity::class.java, open).setup().get()
        val fragment = Screens.waitFor { activity.supportFragmentManager.fragments.firstOrNull { it is AiCutoutFragment } } as AiCutoutFragment
        return activity to fragment
    }

    /**
     * Polls until the newest dialog is showing and some TextView in its window reads exactly text;
     * an older dialog that has been replaced does not count.
     */
    private fun dialogWith(text: String) =
        Screens.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && text in texts(it.window!!.decorView) } }

    @Test
    fun thePhotoOpensAndTheRefusedOnlineCutOffersTheOnDeviceOne() {
        val (activity, fragment) = openAiScreen(true)
        val src = Screens.waitFor { fragment.binding!!.portraitView.src }
        // The centre is taken from the bitmap's own width and height, so it lands in the blue
        // block whatever size the screen loaded the photo at.
        assertEquals(Color.BLUE, src.getPixel(src.width / 2, src.height / 2))

        val dialog = dialogWith("Retry")
        assertTrue(texts(dialog.window!!.decorView).contains("Cancel"))
        assertTrue("the screen stays open", !activity.isFinishing)
    }

    /** Agreeing in the privacy dialog is kept: the retried cut comes back to the retry dialog, not to the agreement again. */
    @Test
    fun agreeingToThePrivacyDialogIsKept() {
        openAiScreen(false)
        val privacy = dialogWith("Agree and continue")
        views(privacy.window!!.decorView).first { (it as? TextView)?.text?.toString() == "Agree and continue" }.performClick()
        // After the tap the flag reads false, the same state that pastTheAgreement = true sets up
        // before the screen opens.
        assertFalse(UserPreferences().isShowPrivacyPolicyAgree)
        dialogWith("Retry")
    }
}
