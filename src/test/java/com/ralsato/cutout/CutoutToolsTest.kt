package com.ralsato.cutout

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.codes.ComponentRouter
import com.billy.cc.core.component.CC
import com.ralsato.common_ui.crop.CropAdapter
import com.ralsato.common_utils.AppBuildConfig
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.cutout.controller.BackgroundController
import com.ralsato.cutout.controller.BaseCutoutController
import com.ralsato.cutout.controller.CropController
import com.ralsato.cutout.controller.DenoisingController
import com.ralsato.cutout.controller.EmergenceController
import com.ralsato.cutout.controller.EraseController
import com.ralsato.cutout.controller.LassoController
import com.ralsato.cutout.controller.ManualCutoutController
import com.ralsato.cutout.controller.MoveScaleController
import com.ralsato.cutout.databinding.CtlBackgroundBinding
import com.ralsato.cutout.databinding.CtlCropBinding
import com.ralsato.cutout.databinding.CtlDenoisingBinding
import com.ralsato.cutout.databinding.CtlEmergenceBinding
import com.ralsato.cutout.databinding.CtlEraseRecoveryBinding
import com.ralsato.cutout.databinding.CtlLassoBinding
import com.ralsato.cutout.databinding.CtlMoveScaleBinding
import com.ralsato.cutout.draft.CutoutDraftManager
import com.ralsato.cutout.transitions.TransitionStack
import com.ralsato.graft.BlendActivity
import com.ralsato.graft.GraftComponent
import com.ralsato.graft.databinding.GraftActivityBinding
import com.ralsato.knockout.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.opencv.android.OpenCVLoader
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The cutout editor's own tools, opened from its tool list on a photo from Home's cutout route
 * (a red 240×200 photo with a blue square in its middle): erase/restore brush, background colour (kept on confirm
 * and saved), crop, lasso, outline, emergence and move/scale; undo and redo from another tool.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class CutoutToolsTest {

    private lateinit var activity: CutoutActivity
    private val view get() = activity.binding.cutoutView

    @Before
    fun openEditor() {
        val app = RuntimeEnvironment.getApplication()
        BuildEnv.initBuildConfig(AppBuildConfig(false, "com.lyy.lantu", "release", "inappGlobalGoogle", 46, "2.4.2", "inapp", "global", "google"))
        BaseApp().onCreate(app)
        OpenCVLoader.initDebug() // as the app's start does
        CutoutDraftManager.peekInstance()?.reset() // the draft singleton outlives an earlier test's app
        CC.registerComponent(CutoutComponent())
        val photo = Bitmap.createBitmap(240, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        for (y in 70 until 130) for (x in 90 until 150) photo.setPixel(x, y, Color.BLUE)
        val file = File(app.cacheDir, "tools_photo.png")
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        ComponentRouter.openCutoutWithImage(ImageParcelable(path = file.path))
        activity = Robolectric.buildActivity(CutoutActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        Screens.waitFor { view.controller as? ManualCutoutController }
    }

    private fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list
    }

    private fun clickItem(list: RecyclerView, position: Int) {
        list.scrollToPosition(position)
        Screens.waitFor { laidOut(list).findViewHolderForAdapterPosition(position) }.itemView.performClick()
    }

    /** Taps the tool in the tool list and waits for its panel to be in. */
    private fun <C : BaseCutoutController<*>> openTool(position: Int): C {
        clickItem(activity.binding.ctlRecyclerView, position)
        @Suppress("UNCHECKED_CAST")
        return Screens.waitFor { view.controller?.takeIf { it.isOpen() && !view.isControllerActive } } as C
    }

    /** A finger stroke over the photo's points (image coordinates), [lift] pixels below them on screen. */
    private fun stroke(points: List<Pair<Float, Float>>, lift: Float = 0f) {
        val pts = points.flatMap { listOf(it.first, it.second) }.toFloatArray()
        view.renderContent!!.transformMatrix.mapPoints(pts)
        val t = SystemClock.uptimeMillis()
        for (i in points.indices) {
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; points.size - 1 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, action, pts[2 * i], pts[2 * i + 1] + lift, 0))
        }
    }

    private fun alphaAt(x: Int, y: Int): Int = Color.alpha(view.renderContent!!.renderBitmap().getPixel(x, y))

    private fun undoSteps() = TransitionStack.getInstance().transitionInfo.undoNum

    /** Confirms the open tool, which adds one undo step to the [steps] there were before it. */
    private fun confirmOneStep(steps: Int) {
        activity.binding.includeBottomTitle.secondButton.performClick()
        Screens.waitFor { undoSteps().takeIf { it == steps + 1 } }
    }

    /** A brush loop round the inside of the blue square cuts it out. */
    private fun brushCut() {
        stroke((0..20).map { val a = Math.PI * 2 * it / 20; 120 + 28 * Math.cos(a).toFloat() to 100 + 28 * Math.sin(a).toFloat() })
        Screens.waitFor { activity.binding.btnUndo.isSelected.takeIf { it } }
    }

    private fun alphaAtCentre(): Int = view.renderContent!!.renderBitmap().let { Color.alpha(it.getPixel(it.width / 2, it.height / 2)) }

    @Test
    fun eraseBrushClearsAndRestoreBrushBringsBack() {
        val erase = openTool<EraseController>(4)
        // The tapped tool's name takes the selected colour, the one before goes back to normal.
        fun nameColour(position: Int) = laidOut(activity.binding.ctlRecyclerView).findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.item_text).currentTextColor
        Screens.waitFor { nameColour(4).takeIf { it == activity.getColor(R.color.base_icon_text_select_color) } }
        assertEquals(activity.getColor(R.color.base_icon_text_common_color), nameColour(0))
        val panel = erase.binding as CtlEraseRecoveryBinding
        val lift = panel.transparentSeekBar.progress
        val down = (0..14).map { 120f to 40f + it * 10 }
        assertEquals(255, alphaAtCentre())
        stroke(down, lift)
        Screens.waitFor { alphaAtCentre().takeIf { it == 0 } }

        panel.stvRecovery.performClick()
        stroke(down, lift)
        Screens.waitFor { alphaAtCentre().takeIf { it == 255 } }
    }

    private fun onScreen(): Bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

    /** A colour picked in the background tool shows behind the cut; confirming it is one undo step. */
    @Test
    fun backgroundColourGoesBehindTheCut() {
        // cut the blue square out first (a brush loop round its inside)
        stroke((0..20).map { val a = Math.PI * 2 * it / 20; 120 + 28 * Math.cos(a).toFloat() to 100 + 28 * Math.sin(a).toFloat() })
        Screens.waitFor { activity.binding.btnUndo.isSelected.takeIf { it } }
        val steps = TransitionStack.getInstance().transitionInfo.undoNum

        val background = openTool<BackgroundController>(6)
        // "more backgrounds", custom colour, picker, transparent, then outline_0 .. outline_10: outline_5 is green
        clickItem((background.binding as CtlBackgroundBinding).colorsRecyclerView, 9)
        val green = Color.parseColor("#FF43A047")
        Screens.waitFor { onScreen().getPixel(2, view.height / 2).takeIf { it == green } }
        assertEquals(Color.BLUE, onScreen().getPixel(view.width / 2, view.height / 2))

        confirmOneStep(steps)

        // confirmed, the colour stays: the save screen writes it round the cut
        activity.binding.confirmText.performClick()
        // the host can't tell the cut's transparency (CUtils' native): JPG is preselected, PNG picked
        Screens.waitFor { activity.findViewById<android.widget.CheckBox>(com.ralsato.common_ui.R.id.cb_jpg).takeIf { it.isChecked } }
        activity.findViewById<android.view.View>(com.ralsato.common_ui.R.id.cb_png).performClick()
        Screens.waitFor { activity.findViewById<View>(com.ralsato.common_ui.R.id.iv_cut_no) }.performClick()
        val saved = Screens.waitFor { File(com.ralsato.common_ui.save.utils.BitmapEncoder.getSaveDirectory()).listFiles()?.firstOrNull() }
        val png = Screens.waitFor { BitmapFactory.decodeFile(saved.path) }
        assertEquals(green, png.getPixel(2, 2))
    }

    /** "More backgrounds" hands the cut and its picked colour to graft, whose editor opens on them. */
    @Test
    fun moreBackgroundsHandsTheCutToGraft() {
        val app = RuntimeEnvironment.getApplication()
        com.blankj.utilcode.util.Utils.init(app) // as the app's start, for graft
        com.ralsato.graft.BaseApp().onCreate(app)
        CC.registerComponent(GraftComponent())
        stroke((0..20).map { val a = Math.PI * 2 * it / 20; 120 + 28 * Math.cos(a).toFloat() to 100 + 28 * Math.sin(a).toFloat() })
        Screens.waitFor { activity.binding.btnUndo.isSelected.takeIf { it } }
        val colours = (openTool<BackgroundController>(6).binding as CtlBackgroundBinding).colorsRecyclerView
        clickItem(colours, 9) // green
        clickItem(colours, 0) // more backgrounds: a dialog, whose OK hands over
        Screens.click(Screens.waitForDialogText(activity.getString(R.string.dialog_confirm)))

        val graft = Robolectric.buildActivity(BlendActivity::class.java, Screens.waitFor { shadowOf(app).nextStartedActivity }).setup().get()
        val background = Screens.waitFor { (graft.binding as GraftActivityBinding).blendView.renderContent?.fgRenderLayers?.firstOrNull()?.delegate?.srcRender as? Bitmap }
        assertEquals(Color.parseColor("#FF43A047"), background.getPixel(0, 0))
    }

    private fun cropToASquareAndUndo() {
        val crop = openTool<CropController>(12)
        val ratios = (crop.binding as CtlCropBinding).rvCrop
        val adapter = Screens.waitFor { (ratios.adapter as CropAdapter).takeIf { it.itemCount > 0 } }
        val square = (0 until adapter.itemCount).first { adapter.getAspectRatio(it) == 1f }
        clickItem(ratios, square)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the frame slides to the ratio
        activity.binding.includeBottomTitle.secondButton.performClick()
        // square to the pixel the frame's rounding leaves (the frame's size follows the view's)
        val cut = Screens.waitFor { view.renderContent!!.renderBitmap().takeIf { it.width < 240 && Math.abs(it.width - it.height) <= 1 } }
        assertEquals(Color.BLUE, cut.getPixel(cut.width / 2, cut.height / 2))
        // one undo gives the uncropped photo back
        Screens.waitFor { activity.binding.btnUndo.isSelected.takeIf { it } }.let { activity.binding.btnUndo.performClick() }
        Screens.waitFor { view.renderContent!!.renderBitmap().takeIf { it.width == 240 && it.height == 200 } }
    }

    /** Crop 1:1 and its undo, after a cut and after a Background and an Outline step (whose overlay the crop cuts too). */
    @Test
    fun cropToASquareKeepsTheMiddleAndUndoes() {
        brushCut()
        cropToASquareAndUndo()
        var steps = undoSteps()
        clickItem((openTool<BackgroundController>(6).binding as CtlBackgroundBinding).colorsRecyclerView, 9)
        confirmOneStep(steps)
        cropToASquareAndUndo()
        steps = undoSteps()
        openTool<BackgroundController>(11)
        confirmOneStep(steps)
        cropToASquareAndUndo()
    }

    /** The lasso keeps what a free-hand loop encloses, its rectangle what the dragged box does; confirming is one undo step. */
    @Test
    fun lassoAndRectangleKeepWhatTheyEnclose() {
        val steps = undoSteps()
        val panel = openTool<LassoController>(7).binding as CtlLassoBinding
        stroke((0..20).map { val a = Math.PI * 2 * it / 20; 120 + 45 * Math.cos(a).toFloat() to 100 + 45 * Math.sin(a).toFloat() })
        Screens.waitFor { alphaAt(5, 5).takeIf { it == 0 } }
        assertEquals(255, alphaAt(92, 72))

        panel.toolButtonSix.performClick() // rectangle: drag a box, then apply
        stroke((0..10).map { 100f + it * 4 to 80f + it * 4 })
        panel.secondImage.performClick()
        Screens.waitFor { alphaAt(92, 72).takeIf { it == 0 } }
        assertEquals(255, alphaAtCentre())

        confirmOneStep(steps)
    }

    /** The lasso's line is smoothed through the finger's points: a square drawn with it keeps its straight edges, its corners rounded off. */
    @Test
    fun lassoLineRoundsTheCorners() {
        openTool<LassoController>(7)
        stroke(listOf(60f to 40f, 180f to 40f, 180f to 160f, 60f to 160f, 60f to 40f, 60f to 40f))
        Screens.waitFor { alphaAt(5, 5).takeIf { it == 0 } }
        assertEquals(255, alphaAt(65, 45))
        assertEquals(0, alphaAt(175, 45))
    }

    /** The outline tool draws a white outline round the cut, kept on confirm as one undo step; undo takes it away (over the cut's edge too), redo brings it back. */
    @Test
    fun outlineGoesRoundTheCut() {
        brushCut()
        val steps = undoSteps()
        openTool<BackgroundController>(11)
        confirmOneStep(steps)
        val cut = view.renderContent!!.renderBitmap()
        assertEquals(Color.WHITE, cut.getPixel(86, 100))
        assertEquals(Color.BLUE, cut.getPixel(120, 100))
        assertEquals(0, Color.alpha(cut.getPixel(5, 5)))
        activity.binding.btnUndo.performClick()
        Screens.waitFor { view.renderContent!!.renderBitmap().getPixel(92, 100).takeIf { it == Color.BLUE } }
        Screens.save(activity, "cutout-outline-undone")
        activity.binding.btnRedo.performClick()
        Screens.waitFor { view.renderContent!!.renderBitmap().getPixel(92, 100).takeIf { it == Color.WHITE } }
    }

    /** Emergence feathers the cut's edge by its slider's radius; the middle stays opaque. */
    @Test
    fun emergenceFeathersTheEdge() {
        brushCut()
        val panel = openTool<EmergenceController>(9).binding as CtlEmergenceBinding
        // The radius label is the view named for it.
        assertEquals(R.id.tv_radius, panel.radiusText.id)
        val slider = panel.radiusSeekBar
        slider.onSeekBarChangeListener!!.onProgressChanged(slider, 6f, true)
        Screens.waitFor { alphaAt(88, 100).takeIf { it in 1..254 } }
        assertEquals(255, alphaAtCentre())
    }

    /** Denoise's slider, let go, smooths the cut as one undo step and takes its loading away. */
    @Test
    fun denoiseEndsItsLoading() {
        brushCut()
        val bar = (openTool<DenoisingController>(8).binding as CtlDenoisingBinding).toleranceSeekBar
        val steps = undoSteps() // the panel's own steps
        bar.progress = 3f
        bar.onSeekBarChangeListener!!.onStopTrackingTouch(bar)
        Screens.waitFor { undoSteps().takeIf { it == steps + 1 } }
        assertFalse(activity.loadDialog.isShowing)
    }

    /** Move/scale's arrow moves the photo on screen; cancel puts it back. */
    @Test
    fun moveArrowShiftsThePhotoAndCancelPutsItBack() {
        val panel = openTool<MoveScaleController>(3).binding as CtlMoveScaleBinding
        val y = view.height / 2
        fun firstBlue() = onScreen().let { s -> (0 until s.width).first { s.getPixel(it, y) == Color.BLUE } }
        val start = firstBlue()
        repeat(10) { panel.siMoveRight.performClick() }
        assertTrue(firstBlue() > start + 10)
        activity.binding.includeBottomTitle.firstButton.performClick()
        Screens.waitFor { firstBlue().takeIf { it == start } }
    }

    /** A brush cut undone and redone from the editor's buttons while another tool is open. */
    @Test
    fun undoAndRedoReachAcrossTools() {
        brushCut()
        openTool<MoveScaleController>(3)
        activity.binding.btnUndo.performClick()
        Screens.waitFor { alphaAt(5, 5).takeIf { it == 255 } }
        activity.binding.btnRedo.performClick()
        Screens.waitFor { alphaAt(5, 5).takeIf { it == 0 } }
        assertEquals(255, alphaAtCentre())
    }
}
