package com.ralsato.knockout

import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import app.codes.ComponentRouter
import com.ralsato.album.AlbumActivity
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.cutout.CutoutActivity
import com.ralsato.cutout.controller.ManualCutoutController
import com.ralsato.cutout.draft.CutoutDraftManager
import com.ralsato.graft.BlendActivity
import com.ralsato.graft.databinding.GraftActivityBinding
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Home's continue-editing offer: a cutout left unfinished keeps its draft; on the next start Home
 * finds no graft cache, asks the cutout component, offers to continue, and "continue editing"
 * reopens the cutout editor on the draft.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class DraftOfferTest {

    @Test
    fun unfinishedCutoutIsOfferedAndReopened() {
        CutoutDraftManager.peekInstance()?.reset() // a new process: no draft manager of an earlier test's files
        val main = AppStartTest.firstLaunch()
        leaveCutoutDraft(main)

        // a new process: the next start
        CutoutDraftManager.peekInstance()?.reset()
        BaseApp.isReady = false
        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val offer = Screens.waitForDialogText(next.getString(R.string.dialog_continue_editing))
        Screens.save(next, "draft-offer")
        Screens.click(offer)
        val reopen = Screens.waitFor { shadowOf(next).nextStartedActivity }
        assertEquals(CutoutActivity::class.java.name, reopen.component?.className)
        val again = Robolectric.buildActivity(CutoutActivity::class.java, reopen).setup().get()
        val restored = Screens.waitFor { again.binding.cutoutView.renderContent }
        val bitmap = restored.renderBitmap()
        assertEquals(Color.RED, bitmap.getPixel(bitmap.width / 2, bitmap.height / 2))
        assertFalse(again.isFinishing)
    }

    /**
     * A graft left unfinished (a picture laid over the album's background) keeps its cache; the next
     * start offers it first (the graft component answers before the cutout one is asked), and
     * "continue editing" reopens the graft editor on the cached background with the picture over it.
     */
    @Test
    fun unfinishedGraftIsOfferedAndReopened() {
        val main = AppStartTest.firstLaunch()
        leaveGraftCache(main)

        BaseApp.isReady = false // a new process: the next start
        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Screens.click(Screens.waitForDialogText(next.getString(R.string.dialog_continue_editing)))
        val reopen = Screens.waitFor { shadowOf(next).nextStartedActivity }
        assertEquals(BlendActivity::class.java.name, reopen.component?.className)
        val again = Robolectric.buildActivity(BlendActivity::class.java, reopen).setup()
        val restored = Screens.waitFor { (again.get().binding as GraftActivityBinding).blendView.renderContent?.fgRenderLayers?.get(0)?.takeIf { it.getLayerType() == "BG_IMAGE_LAYER" } }
        assertEquals(Color.BLUE, (restored.delegate.srcRender as Bitmap).let { it.getPixel(it.width / 2, it.height / 2) })
        val picture = Screens.waitFor { (again.get().binding as GraftActivityBinding).blendView.renderContent?.fgRenderLayers?.getOrNull(1)?.takeIf { it.getLayerType() == "FG_IMAGE_LAYER" } }
        assertEquals(Color.RED, (picture.delegate.srcRender as Bitmap).let { it.getPixel(it.width / 2, it.height / 2) })
    }

    /**
     * Both drafts left: the graft is offered first and "Delete draft" deletes its cache; the next
     * start offers the cutout, whose "Delete draft" deletes its draft; the start after that offers
     * nothing.
     */
    @Test
    fun deletedDraftsAreNoLongerOffered() {
        CutoutDraftManager.peekInstance()?.reset()
        val main = AppStartTest.firstLaunch()
        leaveCutoutDraft(main)
        val graft = leaveGraftCache(main)
        fun nextStart(): MainActivity {
            CutoutDraftManager.peekInstance()?.reset() // a new process: the next start
            BaseApp.isReady = false
            return Robolectric.buildActivity(MainActivity::class.java).setup().get()
        }
        Screens.click(Screens.waitForDialogText(nextStart().getString(R.string.dialog_cache_delete)))
        Screens.waitFor { graft.takeUnless { it.exists() } }
        Screens.click(Screens.waitForDialogText(nextStart().getString(R.string.dialog_cache_delete)))
        Screens.waitFor { CutoutDraftManager.getInstance().takeUnless { it.hasCompleteDraft() } }
        val offer = runCatching { Screens.waitForDialogText(nextStart().getString(R.string.dialog_continue_editing), 3000) }
        assertTrue(offer.isFailure)
    }

    /** A cutout with one brush stroke, left unfinished: the editor keeps its draft. */
    private fun leaveCutoutDraft(main: MainActivity) {
        val photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val file = File(main.cacheDir, "draft_photo.png")
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        ComponentRouter.openCutoutWithImage(ImageParcelable(path = file.path))
        val editor = Robolectric.buildActivity(CutoutActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val view = editor.get().binding.cutoutView
        Screens.waitFor { view.controller as? ManualCutoutController }
        // one brush stroke round the middle of the photo, in view coordinates
        val loop = FloatArray(42) { i -> val a = Math.PI * (i / 2) / 10; if (i % 2 == 0) 100 + 28 * Math.cos(a).toFloat() else 100 + 28 * Math.sin(a).toFloat() }
        view.renderContent!!.transformMatrix.mapPoints(loop)
        val t = SystemClock.uptimeMillis()
        for (i in 0 until 21) {
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 20 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, action, loop[2 * i], loop[2 * i + 1], 0))
        }
        Screens.waitFor { editor.get().binding.btnUndo.isSelected.takeIf { it } }
        editor.pause() // the user leaves the editor; the draft is kept
    }

    /** A graft (a picture laid over the album's background) left unfinished; returns its cache folder. */
    private fun leaveGraftCache(main: MainActivity): File {
        ComponentRouter.openGraft()
        val graft = Robolectric.buildActivity(BlendActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        AlbumActivity.getImageObservers()[1009].post(ImageBean(ImageSource.SD, MediaFile(photo(main, "graft_bg.png", Color.BLUE).path)))
        val content = Screens.waitFor { (graft.get().binding as GraftActivityBinding).blendView.renderContent?.takeIf { it.fgRenderLayers[0].getLayerType() == "BG_IMAGE_LAYER" } }
        // a double tap on the foreground placeholder lays a picture from the album over it
        graft.get().onDoubleClickLayer(content, content.fgRenderLayers[1])
        AlbumActivity.getListObservers()[1102].post(arrayListOf(ImageBean(ImageSource.SD, MediaFile(photo(main, "graft_fg.png", Color.RED).path))))
        Screens.waitFor { content.fgRenderLayers[1].takeIf { it.getLayerType() == "FG_IMAGE_LAYER" } }
        graft.pause() // the user leaves the editor
        // its cache (layer pictures, undo list, layer drafts) is written in the background
        val own = BitmapCache.getInstance(graft.get().getGraftCacheKey()).cacheDir
        Screens.waitFor { own.list()?.takeIf { it.size > 2 } }
        // editors of earlier tests in this JVM, never closed, keep answering the app-wide events with folders of their own
        BitmapCache.getInstance("graft").cacheDir.listFiles()?.filter { it != own }?.forEach { it.deleteRecursively() }
        return own
    }

    private fun photo(main: MainActivity, name: String, color: Int) = File(main.cacheDir, name).also { f ->
        Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            .let { b -> f.outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }
}
