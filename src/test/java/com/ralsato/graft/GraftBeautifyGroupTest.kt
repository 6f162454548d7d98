package com.ralsato.graft

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import com.billy.cc.core.component.CC
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.beautify.BeautifyComponent
import com.ralsato.beautify.BeautifyMainActivity
import com.ralsato.beautify.databinding.ActivityBeautifyBinding
import com.ralsato.graft.controller.ai.GraftAICutoutController
import com.ralsato.graft.controller.beautify.BeautifyController
import com.ralsato.graft.controller.group.GraftGroupController
import com.ralsato.graft.databinding.GraftCtlCombinationBinding
import com.ralsato.material.room.DatabaseManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Graft's beautify and group tools on the red cut-out over the blue background, from the bottom bar:
 * beautify hands the cut-out to the beautify editor, whose saved result takes its place (one header
 * undo brings the red back); the group panel opens on the whole picture.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class GraftBeautifyGroupTest : GraftEditorHarness() {

    private fun centre() = composite().getPixel(cut.centerX().toInt(), cut.centerY().toInt())

    @Test
    fun beautifyReplacesTheCutoutWithTheEditorsResultAndUndoes() {
        val app = RuntimeEnvironment.getApplication()
        open()
        DatabaseManager.init(app)
        CC.registerComponent(BeautifyComponent())
        val red = centre()
        // Its bar item: the panel shows and closes at once as the selected cut-out opens in the beautify editor.
        val position = activity.bottomAdapter!!.indexOfFunc(13)
        binding.recyclerView.scrollToPosition(position)
        Thread.sleep(600)
        waitFor("its item") { binding.recyclerView.findViewHolderForAdapterPosition(position) }.itemView.performClick()
        val intent = waitFor("the beautify editor") {
            idle(100)
            shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == BeautifyMainActivity::class.java.name }
        }
        val editor = Robolectric.buildActivity(BeautifyMainActivity::class.java, intent).setup().get()
        val eb = editor.binding as ActivityBeautifyBinding
        waitFor("the cut-out in the editor") { idle(100); eb.rvBeautifyControllers.adapter }
        // Its one-key tool (skin smoothed and whitened), confirmed; the save button hands the result back to graft.
        Thread.sleep(600)
        @Suppress("UNCHECKED_CAST")
        val tools = eb.rvBeautifyControllers.adapter as BaseQuickAdapter<Any, *>
        tools.getOnItemClickListener()!!.onItemClick(tools, eb.rvBeautifyControllers, 0)
        val panel = waitFor("the one-key panel") { editor.findViewById<View>(com.ralsato.beautify.R.id.ctl_beautify_one_key)?.takeIf { it.isShown } }
        // the one-key look is rendered on the editor's GL thread into the picture its view shows: confirm waits for it
        val view = eb.dvMain
        waitFor("the one-key look") { Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }.getPixel(view.width / 2, view.height / 2).takeIf { it != red } }
        panel.findViewById<View>(com.ralsato.beautify.R.id.iv_beautify_bottom_confirm).performClick()
        idle(1000)
        Thread.sleep(600)
        eb.btnShare.performClick()
        waitFor("the beautified cut-out") { centre().takeIf { it != red } }
        assertTrue(editor.isFinishing && activity.currentController is BeautifyController)
        // one-key whitens: the red goes paler
        assertTrue(Color.red(centre()) > 200 && Color.green(centre()) > Color.green(red))

        Thread.sleep(600)
        history(binding.fifthSelectionView)
        assertEquals(red, centre())

        // The AI cutout shares the panel beautify inflated: it still gets its binding.
        val ai = activity.bottomAdapter!!.ctlBeans()[3]!!.blendCtl as GraftAICutoutController
        ai.findOrInflateView(R.id.ctl_ai_cutout_stub, R.id.ctl_ai_cutout)
        assertNotNull(ai.binding)
    }

    @Test
    fun groupPanelOpensOnTheWholePicture() {
        open()
        activity.bottomAdapter!!.changeBlendMode(0)
        val group = tool<GraftGroupController>(18)
        val panel = group.binding as GraftCtlCombinationBinding
        assertTrue(panel.stvBtnGroup.isShown && panel.stvBtnAlignLeft.isShown && panel.stvBtnDistributionVertical.isShown)
        val before = composite()
        close(group, true)
        assertTrue(before.sameAs(composite()))
    }
}
