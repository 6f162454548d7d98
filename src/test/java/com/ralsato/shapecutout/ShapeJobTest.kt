/*
 * Opens the shape cutout on a saved 300x300 red photo through the router and finds the
 * ShapeFragment inside ContainerActivity. Once the shape view has its source, it picks the first
 * entry of the group list and then the first shape of the second list. Confirming leads to the
 * save screen, where PNG is chosen over the preselected JPG and the ordinary save is run. The
 * first file in the save directory is decoded and must be red at its centre and transparent at its
 * corner.
 */
package com.ralsato.shapecutout

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.codes.ComponentRouter
import com.billy.cc.core.component.CC
import com.ralsato.ContainerActivity
import com.ralsato.common_ui.save.utils.BitmapEncoder
import com.ralsato.common_utils.AppBuildConfig
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.cutout.CutoutComponent
import com.ralsato.cutout.R
import com.ralsato.knockout.Screens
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
 * Shape cutout from the router: the photo opens in the container's shape screen, a shape of the
 * first group is picked, and the save screen's ordinary save writes the photo cut to that shape.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class ShapeJobTest {

    /**
     * The lists are not laid out by the test window on their own, so each is measured at exactly
     * 1080 wide and at most 600 tall and then laid out. Without this, childCount stays 0 and there
     * is nothing to click; it runs on every poll of the waits below.
     */
    private fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list
    }

    @Test
    fun aShapeCutsThePhotoAndTheCutIsSaved() {
        val app = RuntimeEnvironment.getApplication()
        BuildEnv.initBuildConfig(AppBuildConfig(false, "com.lyy.lantu", "release", "inappGlobalGoogle", 46, "2.4.2", "inapp", "global", "google"))
        BaseApp().onCreate(app)
        CC.registerComponent(CutoutComponent())
        val file = File(app.cacheDir, "shape_photo.png")
        Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            .compress(Bitmap.CompressFormat.PNG, 100, file.outputStream())

        ComponentRouter.openShapeCutoutWithImage(ImageParcelable(path = file.path))
        val open = shadowOf(app).nextStartedActivity
        assertEquals(ContainerActivity::class.java.name, open.component?.className)
        val activity = Robolectric.buildActivity(ContainerActivity::class.java, open).setup().get()
        // The fragment is looked up by type, since the container may hold other fragments first.
        val fragment = Screens.waitFor { activity.supportFragmentManager.fragments.firstOrNull { it is ShapeFragment } }
        val binding = (fragment as ShapeFragment).binding!!
        // The shape view must have its source before a shape is picked, so the cut has a photo to
        // work on.
        Screens.waitFor { binding.shapeView.src }

        Screens.waitFor { laidOut(binding.recyclerView).takeIf { it.childCount > 0 } }.getChildAt(0).performClick()
        // The second list is filled from the group picked just above, so the group is clicked
        // first.
        Screens.waitFor { laidOut(binding.secondRecyclerView).takeIf { it.childCount > 0 } }.getChildAt(0).performClick()
        // A non-null shape on the view means the pick has reached it before the cut is confirmed.
        Screens.waitFor { binding.shapeView.shape }
        Thread.sleep(600)
        activity.findViewById<View>(R.id.tv_confirm).performClick()
        // the host can't tell the cut's transparency (CUtils' native): JPG is preselected, PNG picked
        Screens.waitFor { activity.findViewById<android.widget.CheckBox>(com.ralsato.common_ui.R.id.cb_jpg).takeIf { it.isChecked } }
        activity.findViewById<android.view.View>(com.ralsato.common_ui.R.id.cb_png).performClick()
        Screens.waitFor { activity.findViewById<View>(com.ralsato.common_ui.R.id.tv_ordinary_action) }.performClick()

        // the file shows up before its PNG is written out: wait until it decodes
        val result = Screens.waitFor { File(BitmapEncoder.getSaveDirectory()).listFiles()?.firstOrNull()?.let { BitmapFactory.decodeFile(it.path) } }
        assertEquals(Color.RED, result.getPixel(result.width / 2, result.height / 2))
        // The photo is evenly red, so a transparent corner (0,0) can only come from the shape's
        // cut and not from the photo itself.
        assertEquals("outside the shape is cut away", 0, Color.alpha(result.getPixel(0, 0)))
    }
}
