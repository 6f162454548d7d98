package com.ralsato.graft

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.billy.cc.core.component.CC
import com.ralsato.common_utils.UserPreferences
import com.ralsato.cutout.CutoutActivity
import com.ralsato.cutout.CutoutComponent
import com.ralsato.cutout.controller.ManualCutoutController
import com.ralsato.cutout.draft.CutoutDraftManager
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.controller.ai.GraftAICutoutController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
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

/**
 * The foreground bar's two cutout tools on the red cut-out over the blue background (the editor of
 * GraftEditorHarness): AI cutout (id 3) and the cutout screen hand-over (id 7, "effects").
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class GraftCutoutToolsTest : GraftEditorHarness() {

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Taps the showing dialog's button with the text. */
    private fun tap(text: String) {
        Thread.sleep(600)
        val dialog = waitFor(text) { ShadowDialog.getLatestDialog()?.takeIf { d -> d.isShowing && views(d.window!!.decorView).any { (it as? TextView)?.text?.toString() == text } } }
        views(dialog.window!!.decorView).first { (it as? TextView)?.text?.toString() == text }.performClick()
    }

    /** Taps the bar item without waiting for a panel (the privacy dialog or the cutout screen comes first). */
    private fun tapBar(funcId: Int) {
        val position = waitFor("tool $funcId in the bar") { activity.bottomAdapter!!.indexOfFunc(funcId).takeIf { it >= 0 } }
        binding.recyclerView.scrollToPosition(position)
        Thread.sleep(600)
        waitFor("its item") { binding.recyclerView.findViewHolderForAdapterPosition(position) }.itemView.performClick()
    }

    private fun undos() = activity.globalStack!!.undoStack.size
    private fun isRed(p: Int) = Color.red(p) > 200 && Color.blue(p) < 60
    private fun isBlue(p: Int) = Color.blue(p) > 200 && Color.red(p) < 60

    /**
     * A new user is asked to agree first; the cloud cut is refused (its key is CUtils' native), and the
     * retry dialog's Cancel starts the on-device cut: the layer is drawn through the panel's mask, at
     * first the cut-out's own alpha; the segmentation (HMS stand-in) then stops at CUtils.qVCi, so no
     * type list comes, and the tick closes the panel with the layer as it was and no undo step.
     */
    @Test
    fun aiCutoutRunsToTheOnDeviceCutAndTheTickLeavesTheLayer() {
        val layer = open().getDelegateOfType(BitmapLayerDelegate::class.java)!!
        val steps = undos()
        tapBar(3)
        tap("Agree and continue")
        assertFalse(UserPreferences().isShowPrivacyPolicyAgree())
        val ai = opened<GraftAICutoutController>()
        tap("Cancel")
        // the mask and then its draw listener are set off the main thread
        val mask = waitFor("the first mask") { ai.maskLayer?.maskBitmap?.takeIf { layer.drawListener != null } }
        assertEquals(60 to 60, mask.width to mask.height)
        assertEquals(255, Color.alpha(mask.getPixel(30, 30)))
        assertSame(ai.maskLayer, layer.drawListener)
        idle(1000)
        assertEquals(0, ai.binding!!.splitList.adapter!!.itemCount)
        assertTrue(isRed(composite().getPixel(cut.centerX().toInt(), cut.centerY().toInt())))

        close(ai, true)
        assertNull(layer.drawListener)
        assertTrue(isRed(composite().getPixel(cut.centerX().toInt(), cut.centerY().toInt())))
        assertEquals(steps, undos())
    }

    /**
     * Effects hands the cut-out to the cutout screen; a brush loop inside it keeps a disc, the screen's
     * tick brings the cut back into the layer (the background shows where the square was cut away),
     * and the header's undo gives the square back.
     */
    @Test
    fun effectsCutsTheLayerInTheCutoutScreenAndUndoes() {
        open()
        CutoutDraftManager.peekInstance()?.reset()
        CC.registerComponent(CutoutComponent())
        val at = { b: Bitmap -> b.getPixel(cut.left.toInt() + 30, cut.top.toInt() + 6) }
        assertTrue(isRed(at(composite())))
        val steps = undos()
        tapBar(7)
        val screen = Robolectric.buildActivity(CutoutActivity::class.java, waitFor("the cutout screen") { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }).setup().get()
        val view = screen.binding.cutoutView
        waitFor("the brush") { view.controller as? ManualCutoutController }
        val loop = FloatArray(42) { i -> val a = Math.PI * 2 * (i / 2) / 20; 30 + 20 * (if (i % 2 == 0) Math.cos(a) else Math.sin(a)).toFloat() }
        view.renderContent!!.transformMatrix.mapPoints(loop)
        val t = SystemClock.uptimeMillis()
        for (i in 0 until 21) {
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 20 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, action, loop[2 * i], loop[2 * i + 1], 0))
        }
        waitFor("the cut") { screen.binding.btnUndo.isSelected.takeIf { it } }
        screen.binding.confirmText.performClick()
        waitFor("the cut layer") { undos().takeIf { it == steps + 1 } }
        idle(500)
        assertTrue(screen.isFinishing)
        assertTrue(isBlue(at(composite())))
        assertTrue(isRed(composite().getPixel(cut.centerX().toInt(), cut.centerY().toInt())))

        Thread.sleep(600)
        history(binding.fifthSelectionView)
        assertTrue(isRed(at(composite())))
    }
}
