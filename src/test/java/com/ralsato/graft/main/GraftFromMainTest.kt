package com.ralsato.graft.main

import com.ralsato.material.MaterialCdn
import com.ralsato.material.MaterialCdn.png
import android.graphics.Color
import android.graphics.RectF
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.common_utils.draft.DraftManager
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.graft.BlendActivity
import com.ralsato.graft.GraftJobTest
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.databinding.GraftActivityBinding
import com.ralsato.knockout.AppStartTest
import com.ralsato.knockout.MainActivity
import com.ralsato.knockout.R
import com.ralsato.knockout.Screens
import com.ralsato.knockout.pager.draft.DraftAdapter
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import kotlin.math.abs

/**
 * Graft from the app's start. The Template tab lists the bundled template library; a tapped cover
 * opens graft, which fetches the template's background and material from the material CDN (a
 * server on this machine) and lays them out as the template places them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GraftFromMainTest {
    private lateinit var server: MockWebServer

    @Before
    fun serveTemplateImages() {
        server = MaterialCdn.serve { path ->
            when (path) {
                "/TemplateLib/Image/beach_bg.png" -> png(300, 200, Color.BLUE)
                "/TemplateLib/Image/beach_sun.png" -> png(30, 30, Color.RED)
                else -> null
            }
        }
    }

    @After
    fun stopServer() = server.shutdown()

    private fun editorLayers(blend: BlendActivity): List<RenderLayer> = Screens.waitFor(20_000) {
        (blend.binding as GraftActivityBinding).blendView.renderContent?.fgRenderLayers
            ?.takeIf { l -> l.isNotEmpty() && l.none { it.getLayerType().startsWith("DEFAULT") || it.delegate.srcRender == null } }
    }

    /** From the Template tab, the first template's cover: graft opens on its background and material. */
    private fun openTemplate(main: MainActivity): ActivityController<BlendActivity> {
        main.findViewById<View>(R.id.stv_main_btn_template).performClick()
        Screens.waitFor { main.findViewById<View>(R.id.item_template_cover)?.takeIf { it.isShown } }.performClick()
        val blend = Robolectric.buildActivity(BlendActivity::class.java, started(main, BlendActivity::class.java)).setup()
        assertEquals(listOf("BG_IMAGE_LAYER", "FG_IMAGE_LAYER"), editorLayers(blend.get()).map { it.getLayerType() })
        return blend
    }

    private fun started(from: MainActivity, activity: Class<*>) =
        Screens.waitFor { shadowOf(from).nextStartedActivity?.takeIf { it.component?.className == activity.name } }

    @Test
    fun templateOpensInGraftWithItsLayersAndSaves() {
        val blend = openTemplate(AppStartTest.firstLaunch()).get()
        // The 60-pixel sun stands in the middle of the 300x200 beach.
        val result = GraftJobTest.save(blend)
        assertEquals(3f / 2f, result.width.toFloat() / result.height, 0.02f)
        assertEquals(Color.RED, result.getPixel(result.width / 2, result.height / 2))
        assertEquals(Color.BLUE, result.getPixel(result.width / 2 - result.width / 6, result.height / 2))
    }

    /** Leaving the editor with "save draft", the draft is listed in the Draft tab and reopens with its layers. */
    @Test
    fun draftSavedOnLeavingReopensFromTheDraftTab() {
        val main = AppStartTest.firstLaunch()
        val editor = openTemplate(main)
        val blend = editor.get()
        val before = editorLayers(blend).map { RectF(it.delegate.layerRect) }
        blend.onBackPressedSupport()
        Screens.click(Screens.waitForDialogText(blend.getString(com.ralsato.common_ui.R.string.save_draft)))
        Screens.waitFor { blend.isFinishing.takeIf { it } }
        editor.pause().stop().destroy()
        // The Draft tab reads the folder the first start in this JVM fixed (a static); each test's app has its own.
        FileUtils2.getExternalFileDirByName("draft").takeIf { it != DraftManager.getDraftBoxFile }
            ?.copyRecursively(DraftManager.getDraftBoxFile.apply { deleteRecursively() }, true)

        // The editor went back to Main, where the Draft tab lists the draft.
        val home = Robolectric.buildActivity(MainActivity::class.java, started(main, MainActivity::class.java)).setup().get()
        home.findViewById<View>(R.id.stv_main_btn_draft).performClick()
        val list = Screens.waitForView<RecyclerView>(home, R.id.draftView)
        Screens.waitFor { (list.adapter as DraftAdapter).data.takeIf { it.size == 1 } }
        Screens.waitFor { list.findViewHolderForAdapterPosition(0)?.itemView?.takeIf { it.isAttachedToWindow } }.performClick()
        val again = Robolectric.buildActivity(BlendActivity::class.java, started(home, BlendActivity::class.java)).setup().get()
        val layers = editorLayers(again)
        assertEquals(listOf("BG_IMAGE_LAYER", "FG_IMAGE_LAYER"), layers.map { it.getLayerType() })
        // Each layer stands where it stood when the editor was left.
        layers.zip(before).forEach { (layer, rect) ->
            val now = layer.delegate.layerRect
            assertEquals(rect.toString(), 0f, maxOf(abs(now.left - rect.left), abs(now.top - rect.top), abs(now.right - rect.right), abs(now.bottom - rect.bottom)), 1f)
        }
    }
}
