package com.ralsato.knockout

import com.ralsato.material.MaterialCdn
import com.ralsato.material.MaterialCdn.png
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.children
import com.chad.library.adapter.base.BaseBinderAdapter
import com.ralsato.album.StickerActivity
import com.ralsato.common_ui.save.utils.HighFunUsage
import com.ralsato.graft.BlendActivity
import com.ralsato.graft.databinding.GraftActivityBinding
import com.ralsato.knockout.pager.home.PagerHome
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Home's sticker and background buttons from the app's start: each opens the material library
 * (the bundled material JSON, images from the material CDN, a server on this machine); the free
 * item tapped comes back to Home, which opens graft with it as the foreground (sticker) or the
 * background (background).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeLibraryToGraftTest {
    private lateinit var server: MockWebServer

    @Before
    fun serveMaterial() {
        server = MaterialCdn.serve { path -> png(40, 40, if (path.startsWith("/StickerLib")) Color.MAGENTA else Color.BLUE) }
    }

    @After
    fun stopServer() = server.shutdown()

    private fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list
    }

    private fun started(main: MainActivity, activity: Class<*>): Intent =
        Screens.waitFor(10_000) { shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == activity.name } }

    /** Taps Home's button [id] in the row, then item [item] of the library's tab [tab]; the library it opened. */
    private fun pick(main: MainActivity, id: Int, tab: Int, item: Int): StickerActivity {
        val home = main.supportFragmentManager.fragments.filterIsInstance<PagerHome>().single()
        val row = Screens.waitForView<RecyclerView>(main, R.id.rv_main_btn)
        val position = home.funIds.indexOf(id)
        row.scrollToPosition(position)
        val button = Screens.waitFor { row.findViewHolderForAdapterPosition(position)?.itemView }
        Thread.sleep(600) // Home drops taps less than 500 ms apart
        button.performClick()
        val library = Robolectric.buildActivity(StickerActivity::class.java, started(main, StickerActivity::class.java)).setup().get()
        // A tab tap scrolls the pager there; the page's list loads when the scroll settles.
        Screens.waitFor { StickerActivity.getMenuRecycler(library).let(::laidOut).getChildAt(tab) }.performClick()
        val pager = library.viewPager
        val grid = Screens.waitFor { pager.computeScroll(); pager.children.filterIsInstance<RecyclerView>().firstOrNull { (it.adapter as BaseBinderAdapter).data.isNotEmpty() }?.let(::laidOut)?.takeIf { it.childCount > item } }
        Thread.sleep(600)
        grid.getChildAt(item).performClick()
        return library
    }

    /** The layer of [type] once graft has loaded the picked material into it; its colour in the middle. */
    private fun loaded(blend: BlendActivity, types: List<String>, type: String): Int = Screens.waitFor(20_000) {
        (blend.binding as GraftActivityBinding).blendView.renderContent?.fgRenderLayers
            ?.takeIf { l -> l.map { it.getLayerType() } == types }
            ?.single { it.getLayerType() == type }?.delegate?.srcRender as? Bitmap
    }.let { it.getPixel(it.width / 2, it.height / 2) }

    @Test
    fun stickerAndBackgroundOpenInGraft() {
        val main = AppStartTest.firstLaunch()

        // Sticker: tab 0 is the user's own stickers, tab 1 the library's first class; its first item (star.png) is free.
        pick(main, 6, 1, 0)
        val sticker = Robolectric.buildActivity(BlendActivity::class.java, started(main, BlendActivity::class.java)).setup().get()
        assertEquals(Color.MAGENTA, loaded(sticker, listOf("DEFAULT_BG_LAYER", "FG_IMAGE_LAYER"), "FG_IMAGE_LAYER"))
        // The sticker is fitted into the canvas: inside the default background's bounds, in their middle.
        val (canvas, placed) = (sticker.binding as GraftActivityBinding).blendView.renderContent!!.fgRenderLayers.map { RectF(it.getBounds()) }
        assertTrue("$placed in $canvas", RectF(canvas).apply { inset(-0.5f, -0.5f) }.contains(placed))
        assertEquals(canvas.centerX(), placed.centerX(), 0.5f)
        assertEquals(canvas.centerY(), placed.centerY(), 0.5f)

        // Background: tab 0 is the library's first class; its first item (sky.jpg) is free.
        pick(main, 8, 0, 0)
        val background = Robolectric.buildActivity(BlendActivity::class.java, started(main, BlendActivity::class.java)).setup().get()
        assertEquals(Color.BLUE, loaded(background, listOf("BG_IMAGE_LAYER", "DEFAULT_FG_LAYER"), "BG_IMAGE_LAYER"))
    }

    /**
     * A paid sticker once a user's free uses of paid material (three in the bundled config) are
     * spent: billing answers unpaid, the VIP gate 1013 shows the material unlock dialog, and
     * nothing comes back to Home.
     */
    @Test
    fun paidStickerStopsAtTheVipGate() {
        val main = AppStartTest.firstLaunch()
        repeat(3) { HighFunUsage.tryConsume(HighFunUsage.HighFunKey.VM, true) }
        val library = pick(main, 6, 1, 2) // crown.png, "pay": "1"
        Screens.waitForDialogText(library.getString(com.ralsato.common_ui.R.string.v_dialog_content_material))
        assertFalse(library.isFinishing)
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
