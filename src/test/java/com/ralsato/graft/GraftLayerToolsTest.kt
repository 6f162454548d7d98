package com.ralsato.graft

import com.ralsato.material.MaterialCdn
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.ralsato.album.AlbumActivity
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.controller.mix.MixController
import com.ralsato.graft.controller.more.MoreController
import com.ralsato.graft.controller.movescale.MoveScaleController
import com.ralsato.graft.controller.outline.OutlineController
import com.ralsato.graft.controller.shadow.ShadowController
import com.ralsato.graft.controller.sticker.StickerController
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Graft's layer tools on the red cut-out over the blue background (the editor GraftToolsJobTest
 * opens from Home's route): each opened from the bottom bar, its edit shown in the composite,
 * applied with the panel's tick and taken back with the header's undo.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class GraftLayerToolsTest : GraftEditorHarness() {

    private fun solid(w: Int, h: Int, color: Int) = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    private fun at(x: Float, y: Float) = composite().getPixel(x.toInt(), y.toInt())
    private fun isRed(p: Int) = Color.red(p) > 200 && Color.blue(p) < 60
    private fun isBlue(p: Int) = Color.blue(p) > 200 && Color.red(p) < 60

    private fun undo() {
        Thread.sleep(600)
        history(binding.fifthSelectionView)
    }

    @Test
    fun shadowAndBlendMixChangeTheCutoutAndUndo() {
        open()
        // Shadow: the distance slider dragged to its end throws the default black shadow down-right.
        val below = cut.centerX() + 15 to cut.bottom + 12
        val shadow = tool<ShadowController>(24)
        shadow.onProgressChanged(shadow.binding!!.distanceBar, 100f, true)
        close(shadow, true)
        assertTrue(at(below.first, below.second).let { Color.blue(it) < 150 && Color.red(it) < 20 })
        undo()
        assertTrue(isBlue(at(below.first, below.second)))

        // Blend mix: multiply turns the red cut-out over blue black.
        val mix = tool<MixController>(9)
        val modes = mix.adapter!!
        modes.getOnItemClickListener()!!.onItemClick(modes, View(activity), modes.data.indexOf(R.string.graft_mode_multiply))
        close(mix, true)
        assertEquals(Color.BLACK, at(cut.centerX(), cut.centerY()))
        undo()
        assertEquals(Color.RED, at(cut.centerX(), cut.centerY()))
    }

    /** The outline is baked into the cut-out; undone, no outline is drawn round it again. */
    @Test
    fun outlineIsUndone() {
        open()
        val below = cut.centerX() to cut.bottom + 12
        val edge = cut.centerX() to cut.top + 2
        val outline = tool<OutlineController>(15)
        assertTrue(at(below.first, below.second).let { Color.red(it) > 240 && Color.green(it) > 240 })
        close(outline, true)
        assertTrue(at(edge.first, edge.second).let { Color.green(it) > 200 })
        undo()
        assertTrue(isRed(at(edge.first, edge.second)))
        assertTrue(isBlue(at(below.first, below.second)))
    }

    /** Move/scale's arrows move the cut-out, its reset puts it back; More's cancel undoes its fit. */
    @Test
    fun moveScaleAndMoreKeepTheLayerToPutItBack() {
        open()
        // The cut-out's left edge on its middle row (an open panel shrinks the picture above it).
        val leftEdge = { composite().let { b -> (0 until b.width).first { isRed(b.getPixel(it, cut.centerY().toInt())) } } }
        val placed = leftEdge()
        val move = tool<MoveScaleController>(5)
        val buttons = move.binding!!
        val shown = leftEdge()
        repeat(10) { buttons.selImage6.performClick() } // the right arrow
        idle(500)
        assertTrue(leftEdge() > shown + 5)
        buttons.selImage5.performClick() // the position's reset
        idle(500)
        assertEquals(shown.toFloat(), leftEdge().toFloat(), 3f)
        repeat(10) { buttons.selImage6.performClick() }
        close(move, true)
        assertTrue(leftEdge() > placed + 5)
        undo()
        assertEquals(placed.toFloat(), leftEdge().toFloat(), 3f)

        // More's fit grows the cut-out to the background's height; the panel's cross takes it back.
        val more = tool<MoreController>(16)
        val before = leftEdge()
        more.binding!!.secondOption.performClick()
        idle(500)
        assertTrue(leftEdge() < before - 5)
        close(more, false)
        assertEquals(placed.toFloat(), leftEdge().toFloat(), 3f)
    }

    /** More's centre button moves the cut-out to the middle and has the editor's view redraw it. */
    @Test
    fun moreCentresTheCutoutAndRedraws() {
        open()
        val content = binding.blendView.renderContent!!
        val layer = content.fgRenderLayers[1]
        layer.delegate.translateBy(-60f, 0f)
        var redrawn = false
        val view = binding.blendView
        layer.delegate.uiListener = object : RenderContent.ViewUpdateListener by view {
            override fun refreshView() { redrawn = true; view.refreshView() }
        }
        val more = tool<MoreController>(16)
        redrawn = false
        more.binding!!.firstOption.performClick()
        assertEquals(content.fgRenderLayers[0].getBounds().centerX(), layer.getBounds().centerX(), 1f)
        assertTrue(redrawn)
    }

    /** The foreground bar's image item (id 2): the album's green photo takes the selected cut-out's place; undo gives it back. */
    @Test
    fun imageItemReplacesTheCutoutAndUndoes() {
        open()
        val content = binding.blendView.renderContent!!
        val bg = content.fgRenderLayers[0]
        val side = bg.getBounds().left + 5 to cut.centerY() // the photo is fitted wider than the cut-out, not as wide as the background
        val position = activity.bottomAdapter!!.indexOfFunc(2)
        binding.recyclerView.scrollToPosition(position)
        waitFor("its item") { binding.recyclerView.findViewHolderForAdapterPosition(position) }.itemView.performClick()
        AlbumActivity.getImageObservers()[1002].post(ImageBean(ImageSource.SD, MediaFile(photo("layer_new.png", 60, 60, Color.GREEN).path)))
        waitFor("the green layer") { at(cut.centerX(), cut.centerY()).takeIf { it == Color.GREEN } }
        assertEquals(2, content.fgRenderLayers.size)
        assertTrue(content.fgRenderLayers[0] === bg && isBlue(at(side.first, side.second)))
        undo()
        assertEquals(Color.RED, at(cut.centerX(), cut.centerY()))
        assertTrue(isBlue(at(side.first, side.second)))
    }

    /** A sticker of the material CDN's first library laid over the picture is one undo step. */
    @Test
    fun stickerIsUndoneInOneStep() {
        val server = MaterialCdn.serve { path -> MaterialCdn.png(40, 40, Color.GREEN).takeIf { path.startsWith("/StickerLib/Category/Hot/Big/") } }
        try {
            open()
            activity.bottomAdapter!!.changeBlendMode(0)
            val sticker = tool<StickerController>(19)
            waitFor("the first sticker") { sticker.binding!!.stickerItemList.findViewHolderForAdapterPosition(0) }.itemView.performClick()
            waitFor("the sticker layer") { binding.blendView.renderContent!!.fgRenderLayers.takeIf { it.size == 3 } }
            idle(1500)
            assertEquals(Color.GREEN, at(cut.centerX(), cut.centerY()))
            undo()
            assertEquals(2, binding.blendView.renderContent!!.fgRenderLayers.size)
            assertEquals(Color.RED, at(cut.centerX(), cut.centerY()))
        } finally {
            server.shutdown()
        }
    }

    /**
     * The open tool's layer names are the types a tap passes over: with the shadow panel open
     * (its list leaves out FG_IMAGE_LAYER), a tap on a second cut-out selects it.
     */
    @Test
    fun tapWithShadowOpenSelectsTheOtherCutout() {
        open()
        val content = binding.blendView.renderContent!!
        val first = content.currentLayer!!
        val second = content.layerManager.duplicateLayer(first)!!
        second.delegate.setTransform(1f, cut.left - 100, cut.top, 0f)
        activity.onClickLayer(content, first)
        idle(300)
        tool<ShadowController>(24)
        // A tap (down and up within 100 ms) on the second cut-out's middle.
        val (x, y) = second.delegate.displayRect.run { centerX() to centerY() }
        val down = SystemClock.uptimeMillis()
        binding.blendView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        binding.blendView.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle(300)
        assertSame(second, content.currentLayer)
    }
}
