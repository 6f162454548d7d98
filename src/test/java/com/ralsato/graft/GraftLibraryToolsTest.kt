/*
 * Runs Graft's library tools against a local mock server that MaterialCdn points the material CDN
 * at, with one server per test, started in serveLibrary and stopped in stopServer. Each test opens
 * the editor, opens a tool by its bottom-bar id, taps list items through tap, and waits until the
 * composite shows the edit. applyThenUndo then returns two composites. The assertions expect the
 * first to keep the edit and the second to match the starting picture.
 */
package com.ralsato.graft

import com.ralsato.material.MaterialCdn
import com.ralsato.material.MaterialCdn.png
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.ralsato.graft.controller.changeimage.ChangeImageController
import com.ralsato.graft.controller.template.TemplateController
import com.ralsato.graft.controller.toning.ToningController
import com.ralsato.photoedit.widget.curve.CurveView
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Graft's library tools on the red cut-out over the blue background, from Home's graft route: a
 * background from the material library, a template, and toning's tone curve; each shows in the
 * composite, the panel's tick applies it and the header's undo gives the picture back.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class GraftLibraryToolsTest : GraftEditorHarness() {

    /**
     * Replaced before every test, so no test sees another's server.
     */
    private lateinit var server: MockWebServer

    /** The material CDN setting points at this machine: backgrounds green, templates yellow with a magenta material. */
    @Before
    fun serveLibrary() {
        // Every path under /BackGroundLib/ gets the same 300x200 green PNG, so whichever
        // background the list shows, picking it turns the background green; unmatched paths map to
        // null.
        server = MaterialCdn.serve { path ->
            when {
                path.startsWith("/BackGroundLib/") -> png(300, 200, Color.GREEN)
                path == "/TemplateLib/Image/beach_bg.png" -> png(300, 200, Color.YELLOW)
                path == "/TemplateLib/Image/beach_sun.png" -> png(30, 30, Color.MAGENTA)
                else -> null
            }
        }
    }

    /**
     * Runs after each test, including a failed one.
     */
    @After
    fun stopServer() = server.shutdown()

    /**
     * Sleeps 600 ms, then waits until the list has a view holder at position before clicking its
     * itemView.
     */
    private fun tap(list: androidx.recyclerview.widget.RecyclerView, position: Int) {
        Thread.sleep(600)
        waitFor("item $position") { list.findViewHolderForAdapterPosition(position) }.itemView.performClick()
    }

    @Test
    fun backgroundFromTheLibraryReplacesTheBackground() {
        open()
        // The point 20 px left of and above the cut-out lies on the background, not the cut-out:
        // blue at first, green once the library background is picked.
        val corner = { b: Bitmap -> b.at(cut.left - 20, cut.top - 20) }
        val change = tool<ChangeImageController>(1)
        // Picks the second category first; idle(1000) gives the second list time to fill before
        // its first item is tapped.
        tap(change.binding!!.recyclerView, 1)
        idle(1000)
        tap(change.binding!!.secondRecyclerView, 0)
        waitFor("the green background") { corner(composite()).takeIf { it == Color.GREEN } }
        val (changed, restored) = applyThenUndo(change)
        assertEquals(Color.GREEN, corner(changed))
        assertEquals(Color.RED, changed.at(cut.centerX(), cut.centerY()))
        assertEquals(Color.BLUE, corner(restored))
    }

    @Test
    fun templateTakesOverTheLayers() {
        open()
        // the device is online: a template is only applied with a network
        val cm = activity.getSystemService(ConnectivityManager::class.java)
        // Gives the active network the INTERNET capability, which the comment above says a
        // template needs before it is applied.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        activity.bottomAdapter!!.changeBlendMode(0)
        val template = tool<TemplateController>(14)
        tap(template.binding!!.templateRecyclerView, 0)
        // the template's background and its material, each fetched from the CDN setting
        val sun = waitFor("the template's layers") { template.presenter.layers.takeIf { l -> l.all { it != null } }?.get(1) }
        idle(500)
        // The lambda reads the sun's displayRect each time it is called, so it samples the
        // rectangle as it stands then.
        val sunAt = { b: Bitmap -> b.at(sun.delegate.displayRect.centerX(), sun.delegate.displayRect.centerY()) }
        assertEquals(Color.YELLOW, composite().at(cut.left - 20, cut.top - 20))
        // the tick hands the template's layers to the editor off the main thread
        val (templated, restored) = applyThenUndo(template) { template.presenter.layers.isEmpty() }
        assertEquals(Color.YELLOW, templated.at(cut.left - 20, cut.top - 20))
        assertEquals(Color.MAGENTA, sunAt(templated))
        assertEquals(Color.RED, restored.at(cut.centerX(), cut.centerY()))
        assertEquals(Color.BLUE, restored.at(cut.left - 20, cut.top - 20))
        val layers = binding.blendView.renderContent!!.fgRenderLayers
        // After the undo, the template's layers are gone and only the background and the cut-out
        // remain.
        assertEquals(2, layers.size)
    }

    @Test
    fun toneCurveRaisesTheCutoutsDarkChannels() {
        open()
        val x = cut.centerX()
        val y = cut.centerY()
        val toning = tool<ToningController>(22)
        tap(toning.binding!!.recyclerView, 0)
        val curve = waitFor("the curve") { activity.findViewById<CurveView>(R.id.curves_view)?.takeIf { it.width > 0 } }
        // Draws the curve into a scratch bitmap of its size; it runs once before boundRectF is
        // read and again mid-drag.
        val frame = { curve.draw(Canvas(Bitmap.createBitmap(curve.width, curve.height, Bitmap.Config.ARGB_8888))) }
        idle(500)
        frame()
        val b = curve.boundRectF
        val t = SystemClock.uptimeMillis()
        // The drag lifts the curve's bottom-left point to half height, so an input of 0 maps to
        // about the middle. The red cut-out's zero green and blue channels should rise, hence the
        // green > 60 checks.
        curve.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, b.left, b.bottom, 0))
        curve.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, b.left, b.centerY(), 0))
        frame()
        curve.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, b.left, b.centerY(), 0))
        idle(300)
        Thread.sleep(600)
        // Confirms the curve sub-panel; applying and undoing the whole toning tool follows.
        activity.findViewById<View>(R.id.iv_confirm).performClick()
        waitFor("the curved cut-out") { composite().at(x, y).takeIf { Color.green(it) > 60 } }
        val (curved, restored) = applyThenUndo(toning)
        assertTrue(Color.green(curved.at(x, y)) > 60)
        assertEquals(Color.RED, restored.at(x, y))
    }
}
