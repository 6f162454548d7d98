/*
 * Opens the cutout editor on a saved 100x100 red photo through the router and waits for its manual
 * controller. It then clicks the manual panel's undo button and waits for a resumed
 * TutorialGuideFragment to appear over the editor. The guide's list is checked for four entries,
 * and its first entry for the "CutOut" title and the matching description string. Clicking the
 * close button must remove every TutorialGuideFragment from the editor's fragment manager.
 */
package com.ralsato.public_component.tutorial_guide

import android.graphics.Bitmap
import android.graphics.Color
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.codes.ComponentRouter
import com.billy.cc.core.component.CC
import com.ralsato.common_utils.AppBuildConfig
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.cutout.CutoutActivity
import com.ralsato.cutout.CutoutComponent
import com.ralsato.cutout.controller.ManualCutoutController
import com.ralsato.cutout.draft.CutoutDraftManager
import com.ralsato.knockout.Screens
import com.ralsato.public_component.PublicComponentHandler
import com.ralsato.public_component.R
import com.ralsato.public_component.tutorial_guide.activity.TutorialGuideFragment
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
 * Tutorials where the app opens them: the cutout brush panel's help button asks component
 * "PublicComponent" for the guide of "CutOut"; the guide opens over the editor with the bundled
 * entries, each with its title and description, and its close button takes it away.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application::class, qualifiers = "w360dp-h720dp-xhdpi")
class TutorialGuideTest {

    @Test
    fun cutoutHelpOpensTheGuideAndClosesIt() {
        val app = RuntimeEnvironment.getApplication()
        BuildEnv.initBuildConfig(AppBuildConfig(false, "com.lyy.lantu", "release", "inappGlobalGoogle", 46, "2.4.2", "inapp", "global", "google"))
        BaseApp().onCreate(app)
        // Clears any draft state left by earlier runs; when no draft manager exists yet, nothing
        // is reset.
        CutoutDraftManager.peekInstance()?.reset()
        CC.registerComponent(CutoutComponent())
        // Both components are registered: the router opens the cutout component, and the help
        // request goes to the public component.
        CC.registerComponent(PublicComponentHandler())
        val file = File(app.cacheDir, "tutorial_photo.png")
        Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            .let { b -> file.outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        ComponentRouter.openCutoutWithImage(ImageParcelable(path = file.path))
        val editor = Robolectric.buildActivity(CutoutActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The as? cast yields null until the cutout view's controller is the manual one, so the
        // wait keeps going until then.
        val manual = Screens.waitFor { editor.binding.cutoutView.controller as? ManualCutoutController }

        // The click goes to btnUndo on the manual panel's binding, and the test expects the guide
        // to come from that click.
        Screens.waitFor { manual.binding }.btnUndo.performClick()
        // Only a resumed fragment counts, so requireView below has a view to return.
        val guide = Screens.waitFor { editor.supportFragmentManager.fragments.filterIsInstance<TutorialGuideFragment>().firstOrNull()?.takeIf { it.isResumed } }
        val list = guide.requireView().findViewById<RecyclerView>(R.id.rv_tutorial)
        // Waiting on the view holder at position 0 makes sure the list has bound its first row
        // before its text is read.
        val first = Screens.waitFor { list.findViewHolderForAdapterPosition(0) }.itemView
        assertEquals(4, list.adapter!!.itemCount)
        assertEquals("CutOut", first.findViewById<TextView>(R.id.stv_fg_gif_title).text.toString())
        // The description is compared with the resource string, so the check holds in any locale
        // the test runs under.
        assertEquals(app.getString(R.string.CutOut_gif_description), first.findViewById<TextView>(R.id.stv_gif_description).text.toString())
        Screens.save(editor, "tutorial-guide")

        guide.requireView().findViewById<android.view.View>(R.id.iv_close_tutorial).performClick()
        // takeIf { it } turns false into null, so the wait lasts until no guide fragment is left.
        Screens.waitFor { editor.supportFragmentManager.fragments.none { it is TutorialGuideFragment }.takeIf { it } }
    }
}
