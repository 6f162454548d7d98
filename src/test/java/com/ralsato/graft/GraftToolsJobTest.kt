package com.ralsato.graft

import com.ralsato.material.MaterialCdn
import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.album.ui.DrawableTitleBean
import com.ralsato.common_ui.TextSeekBar
import com.ralsato.common_ui.crop.CropAdapter
import com.ralsato.common_ui.magicindicator.buildins.commonnavigator.CommonNavigator
import com.ralsato.graft.blend.delegate.GraffitiManager
import com.ralsato.graft.blend.delegate.TextDelegate
import com.ralsato.graft.controller.crop.CropController
import com.ralsato.graft.controller.erase.EraseController
import com.ralsato.graft.controller.filter.FilterController
import com.ralsato.graft.controller.graffiti.GraffitiController
import com.ralsato.graft.controller.layer.LayerController
import com.ralsato.graft.controller.mask.MaskController
import com.ralsato.graft.controller.text.BaseTextStyleController
import com.ralsato.graft.controller.text.Text3DController
import com.ralsato.graft.controller.text.TextBackgroundController
import com.ralsato.graft.controller.text.TextController
import com.ralsato.graft.controller.text.TextFontController
import com.ralsato.graft.controller.text.TextFormatController
import com.ralsato.graft.controller.text.TextShadowController
import com.ralsato.graft.controller.text.TextStrokeController
import com.ralsato.graft.controller.toning.ToningController
import com.ralsato.material.bean.text.FontBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.litepal.LitePal
import java.io.File

/**
 * Graft's tools on the red cut-out over the blue background, from Home's graft route: each is
 * opened as the user opens it (the bottom bar's item, or the add menu's entry), its edit shows in
 * the composite, the panel's tick applies it, and the header's undo gives the composite back.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class GraftToolsJobTest : GraftEditorHarness() {

    private fun stroke(x0: Float, y0: Float, x1: Float, y1: Float) {
        val t = SystemClock.uptimeMillis()
        val view = binding.blendView
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0))
        for (i in 1..10) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0))
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, x1, y1, 0))
        idle(500)
    }

    @Test
    fun eraseFilterAndCropChangeTheCutout() {
        open()
        val x = cut.centerX()
        val y = cut.centerY()
        assertEquals(Color.RED, composite().at(x, y))

        // Erase: a stroke across the cut-out lets the background through; the panel's cancel
        // gives it back (its tick trims the layer with CUtils' native bounds, which can't load here).
        val erase = tool<EraseController>(6)
        stroke(cut.left + 8, y, cut.right - 8, y)
        assertTrue(composite().at(x, y).let { Color.red(it) < 8 && Color.blue(it) > 247 })
        close(erase, false)
        idle(500)
        assertEquals(Color.RED, composite().at(x, y))

        // Filter: the second page's third filter (saturation), computed by the GPUImage stand-in.
        val filter = tool<FilterController>(12)
        filter.binding!!.vpFilter.currentItem = 1
        val list = filter.filterAdapters[1]
        waitFor("the filters") { list.data.takeIf { it.size > 2 } }
        list.getOnItemClickListener()!!.onItemClick(list, View(activity), 2)
        // the preview is filtered off the main thread: the tick waits for it
        waitFor("the filtered preview") { composite().takeIf { it.at(x, y) != Color.RED } }
        val (filtered, unfiltered) = applyThenUndo(filter)
        assertNotEquals(Color.RED, filtered.at(x, y))
        assertEquals(Color.RED, unfiltered.at(x, y))

        // Crop to 3:4: the square cut-out loses its left and right strips.
        val crop = tool<CropController>(17)
        val ratios = crop.binding!!.rvCrop.adapter as CropAdapter
        crop.onItemClick(ratios, View(activity), ratios.data.indexOfFirst { it.clipName == "3:4" })
        idle(500)
        // The cut-out's width along its middle row: its red pixels.
        val reds = { b: Bitmap -> (0 until b.width).count { b.getPixel(it, y.toInt()).let { p -> Color.red(p) > 200 && Color.green(p) < 60 } } }
        val (cropped, uncropped) = applyThenUndo(crop)
        assertTrue(reds(cropped) in 40..50)
        assertTrue(reds(uncropped) >= 56)
    }

    /**
     * The text tool's style tabs restyle the typed text: Background's colour and opacity, 3D's tilt, Stroke's colour and width,
     * Shadow's colour, offset and blur; a tab opened again keeps its values, Format's transparency bar hides the text; the font
     * tab's font is set on it.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun textStyleAndFontTabsRestyleTheText() {
        open()
        MenuItemSelectListener(activity).invoke(DrawableTitleBean(R.drawable.icon_text, R.string.graft_btn_ctl_text), activity.popupWindow)
        val text = opened<TextController>()
        text.binding!!.inputEditText.setText("GRAFT")
        idle(500)
        val delegate = binding.blendView.renderContent!!.currentLayer!!.getDelegateOfType(TextDelegate::class.java)!!
        text.binding!!.thirdTextView.performClick()
        idle(1000)
        val tabs = text.styleController.binding!!.styleIndicator.navigator as CommonNavigator
        fun <T : BaseTextStyleController<*>> tab(i: Int): T {
            (tabs.getPagerTitleView(i) as View).performClick()
            idle(1000)
            @Suppress("UNCHECKED_CAST")
            return (text.styleController.textControllers[i] as T).also { assertTrue(it.binding!!.root.isShown) }
        }
        fun RecyclerView.tap(position: Int) = waitFor("colour $position") { findViewHolderForAdapterPosition(position) }.itemView.performClick()
        /** Drags the bar's thumb from its middle to [part] of its width. */
        fun TextSeekBar.drag(part: Float) {
            val bar = isbSeekBar
            val t = SystemClock.uptimeMillis()
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.width / 2f, bar.height / 2f, 0))
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.width * part, bar.height / 2f, 0))
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.width * part, bar.height / 2f, 0))
            idle(500)
        }
        // Each of the other tabs opens its panel, whose controls change the typed text.
        var last = composite()
        fun changes(name: String) {
            val now = composite()
            assertTrue(name, !now.sameAs(last))
            last = now
        }
        tab<TextBackgroundController>(1).binding!!.run { colorRecyclerView.tap(5); seekBar.drag(0.5f) }
        changes("background")
        // 3D's Tilt turns the layer about its x axis (Robolectric's Camera turns nothing, so the angle is read off the layer).
        val tilt = tab<Text3DController>(2).binding!!.seekBarOne.run { drag(0.6f); isbSeekBar.progress }
        assertEquals(tilt, delegate.rotateX)
        val beforeStroke = last
        val stroke = tab<TextStrokeController>(3).binding!!.apply { recyclerView.tap(2); strokeSeekBar.drag(0.2f) }
        changes("stroke")
        // Its switch, turned off, takes the outline away.
        stroke.switchView.performClick()
        idle(500)
        assertTrue("outline off", composite().sameAs(beforeStroke))
        last = composite()
        tab<TextShadowController>(4).binding!!.run { recyclerView.tap(4); seekBarFirst.drag(0.3f); seekBarThird.drag(0.3f) }
        changes("shadow")
        // A tab opened again shows the layer's values and keeps them.
        tab<Text3DController>(2)
        assertEquals(tilt, delegate.rotateX)

        // Format, opened again, hides the text with its transparency bar.
        tab<TextFormatController>(0).binding!!.fourthSeekBar.drag(0f)
        assertEquals(0, delegate.alpha)

        text.binding!!.firstTextView.performClick()
        idle(1000)
        val fonts = text.fontController.binding!!.fontRecyclerView
        waitFor("a font") { fonts.findViewHolderForAdapterPosition(1) }.itemView.performClick()
        idle(500)
        assertEquals(text.fontController.fontAdapter!!.getItem(1).name, delegate.getFontBean()!!.name)

        // A font file picked twice (the file chooser's result) is kept once among the commonly used fonts.
        val font = File(activity.cacheDir, "picked.ttf").apply { activity.assets.open("fonts/01.ttf").use { i -> outputStream().use { i.copyTo(it) } } }
        repeat(2) { TextFontController.fontChooseEvent.postOrderly(Uri.fromFile(font)); idle(500) }
        assertEquals(1, LitePal.findAll(FontBean::class.java).count { it.file?.endsWith("picked.ttf") == true })
    }

    @Test
    fun layerListHidesTheCutout() {
        open()
        val layers = tool<LayerController>(4)
        layers.binding!!.siToggleVisibility.performClick()
        idle(300)
        assertEquals(Color.BLUE, composite().at(cut.centerX(), cut.centerY()))
        val (hidden, shown) = applyThenUndo(layers)
        assertEquals(Color.BLUE, hidden.at(cut.centerX(), cut.centerY()))
        assertEquals(Color.RED, shown.at(cut.centerX(), cut.centerY()))
    }

    @Test
    fun textAndGraffitiGoOverThePicture() {
        open()
        val before = composite()

        // The add menu's Text: a text layer takes what is typed.
        MenuItemSelectListener(activity).invoke(DrawableTitleBean(R.drawable.icon_text, R.string.graft_btn_ctl_text), activity.popupWindow)
        val text = opened<TextController>()
        text.binding!!.inputEditText.setText("GRAFT")
        idle(500)
        val area = Rect().also { binding.blendView.renderContent!!.currentLayer!!.delegate.displayRect.round(it) }
        val pixels = { b: Bitmap -> IntArray(area.width() * area.height()).also { b.getPixels(it, 0, area.width(), area.left, area.top, area.width(), area.height()) }.toList() }
        assertNotEquals(pixels(before), pixels(composite()))
        // What is typed shows above the text panel.
        val shown = RectF(area).also { Matrix().apply { binding.blendView.transformMatrixToGlobal(this) }.mapRect(it) }
        val panelTop = IntArray(2).also { text.getControlLayout().getLocationInWindow(it) }[1]
        assertTrue("$shown above $panelTop", shown.bottom <= panelTop)
        val (typed, untyped) = applyThenUndo(text)
        assertNotEquals(pixels(before), pixels(typed))
        // The undo step is the snapshot taken as the panel opened, before the text layer was added.
        val texts = { binding.blendView.renderContent!!.getLayersByType("FG_TEXT_LAYER").map { it.getDelegateOfType(TextDelegate::class.java)!!.srcRender } }
        assertEquals(emptyList<String>(), texts())
        assertEquals(pixels(before), pixels(untyped))
        history(binding.secondSelectionView) // redo
        assertEquals(listOf("GRAFT"), texts())

        // The whole picture's Graffiti: a stroke becomes a layer over the picture.
        activity.bottomAdapter!!.changeBlendMode(0)
        val graffiti = tool<GraffitiController>(11)
        stroke(cut.centerX() - 40, cut.centerY(), cut.centerX() + 40, cut.centerY())
        // Its rectangle tool: a drag along a row draws a flat rectangle, a line along that row.
        graffiti.graffitiDelegate.selectTool(GraffitiManager.BrushType.RECT)
        stroke(cut.centerX() - 40, cut.centerY() + 30, cut.centerX() + 40, cut.centerY() + 30)
        val (drawn, undrawn) = applyThenUndo(graffiti)
        assertEquals(Color.CYAN, drawn.at(cut.centerX(), cut.centerY()))
        assertEquals(Color.CYAN, drawn.at(cut.centerX(), cut.centerY() + 30))
        assertEquals(Color.RED, undrawn.at(cut.centerX(), cut.centerY()))
    }

    @Test
    fun maskFromTheBundledListCoversThePicture() {
        // The mask's picture, a green band twice as wide as high, from the material CDN setting on this machine.
        val server = MaterialCdn.serve { path -> MaterialCdn.png(100, 50, Color.GREEN).takeIf { path.startsWith("/MaskLib/Basic/") } }
        try {
            open()
            val layers = binding.blendView.renderContent!!.fgRenderLayers
            val mask = tool<MaskController>(21)
            val list = mask.maskContentAdapter
            assertEquals(3, list.data.size)
            list.getOnItemClickListener()!!.onItemClick(list, View(activity), 0)
            waitFor("the mask layer") { layers.getOrNull(2) }
            idle(500)
            assertEquals(Color.GREEN, composite().at(cut.centerX(), cut.centerY()))
            val (masked, unmasked) = applyThenUndo(mask)
            assertEquals(Color.GREEN, masked.at(cut.centerX(), cut.centerY()))
            // Centred on the picture, the band covers it to its left edge.
            val picture = RectF(layers[0].delegate.displayRect)
            assertEquals(Color.GREEN, masked.at(picture.left + 3, picture.centerY()))
            assertEquals(Color.RED, unmasked.at(cut.centerX(), cut.centerY()))
            assertEquals(2, layers.size)
        } finally {
            server.shutdown()
        }
    }

    /** Toning (GPUImage through the off-screen surface and the renderer stand-in): brightness raised on the cut-out. */
    @Test
    fun toningBrightensTheCutout() {
        val fg = open()
        val x = cut.centerX()
        val y = cut.centerY()
        val toning = tool<ToningController>(22)
        // the panel opens on brightness: its bar dragged from the middle to the right end
        val bar = toning.binding!!.seekBar
        val t = SystemClock.uptimeMillis()
        val untouched = fg.delegate.srcRender
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.width / 2f, bar.height / 2f, 0))
        // as a hand's drag outlasts it: the touch's first render (it loads the layer off the main thread) lands before the move
        waitFor("the touch's render") { fg.delegate.srcRender.takeIf { it !== untouched } }
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.width - 1f, bar.height / 2f, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.width - 1f, bar.height / 2f, 0))
        // the render runs off the main thread: the tick waits for the toned preview
        waitFor("the toned preview") { composite().takeIf { Color.green(it.at(x, y)) > 60 } }
        val (toned, untoned) = applyThenUndo(toning)
        assertTrue(Color.green(toned.at(x, y)) > 60)
        assertEquals(Color.RED, untoned.at(x, y))
    }
}
