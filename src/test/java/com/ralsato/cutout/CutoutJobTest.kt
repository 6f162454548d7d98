package com.ralsato.cutout

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.codes.ComponentRouter
import com.ralsato.ContainerActivity
import com.ralsato.material.MaterialCdn
import com.ralsato.photorestoration.PhotoRestorationFragment
import com.ralsato.replacesky.ReplaceSkyFragment
import com.ralsato.replacesky.adapter.RoundSkyAdapter
import com.ralsato.album.AlbumActivity
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageSource
import app.event.CutoutResultEvent
import app.event.CutoutResultInfo
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.ralsato.common_utils.AppBuildConfig
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.draft.DraftManager
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.cutout.controller.ManualCutoutController
import com.ralsato.cutout.draft.CutoutDraftManager
import com.ralsato.cutout.transitions.TransitionStack
import com.ralsato.knockout.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File

/** Robolectric's default network has no internet; a phone's has. */
fun goOnline() {
    val cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager::class.java)
    val caps = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET) }
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
}

/**
 * The cutout editor from Home's route, online, with the album's photo: the refused cloud cut's
 * retry dialog cancelled, a manual brush stroke over
 * the object cuts it out, undo and redo move through it, the save screen writes a PNG whose
 * background is transparent, and the draft kept on leaving reopens with the cut.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application::class)
class CutoutJobTest {

    /** The app's start for the cutout: its build config and init, a fresh draft singleton (it outlives an earlier test's app), the component registered. */
    private fun startCutout() = RuntimeEnvironment.getApplication().also { app ->
        BuildEnv.initBuildConfig(AppBuildConfig(false, "com.lyy.lantu", "release", "inappGlobalGoogle", 46, "2.4.2", "inapp", "global", "google"))
        BaseApp().onCreate(app)
        CutoutDraftManager.peekInstance()?.reset()
        CC.registerComponent(CutoutComponent())
    }

    @Test
    fun brushCutUndoSaveAndDraft() {
        val app = startCutout()
        goOnline()
        // a red photo with a blue object in its middle
        val photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        for (y in 70 until 130) for (x in 70 until 130) photo.setPixel(x, y, Color.BLUE)
        val file = File(app.cacheDir, "cutout_photo.png")
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }

        ComponentRouter.openCutout() // Home's button: the photo comes from the album
        val open = shadowOf(app).nextStartedActivity
        assertEquals(CutoutActivity::class.java.name, open.component?.className)
        val screen = Robolectric.buildActivity(CutoutActivity::class.java, open).setup()
        val activity = screen.get()
        val view = activity.binding.cutoutView
        Screens.waitFor { AlbumActivity.getImageObservers()[1001] }.post(ImageBean(ImageSource.SD, MediaFile(file.path)))
        // its first cloud cut is refused (the key needs CUtils' natives): the retry dialog's Cancel leaves the brush
        Screens.click(Screens.waitForDialogText("Cancel"))
        val manual = Screens.waitFor { view.controller as? ManualCutoutController }
        val content = view.renderContent!!

        // one stroke round the inside of the object, in view coordinates
        val loop = FloatArray(42) { i -> val a = Math.PI * 2 * (i / 2) / 20; if (i % 2 == 0) 100 + 28 * Math.cos(a).toFloat() else 100 + 28 * Math.sin(a).toFloat() }
        content.transformMatrix.mapPoints(loop)
        val t = SystemClock.uptimeMillis()
        for (i in 0 until 21) {
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 20 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, action, loop[2 * i], loop[2 * i + 1], 0))
        }
        Screens.waitFor { activity.binding.btnUndo.isSelected.takeIf { it } }
        assertTrue("a stroke makes one undo step", TransitionStack.getInstance().transitionInfo.hasUndo)
        val cut = content.renderBitmap()
        assertEquals(Color.BLUE, cut.getPixel(cut.width / 2, cut.height / 2))
        assertEquals("the red background is cut away", 0, Color.alpha(cut.getPixel(5, 5)))

        activity.binding.btnUndo.performClick()
        Screens.waitFor { activity.binding.btnRedo.isSelected.takeIf { it } }
        activity.binding.btnRedo.performClick()
        Screens.waitFor { activity.binding.btnUndo.isSelected.takeIf { it } }
        assertEquals(0, Color.alpha(content.renderBitmap().getPixel(5, 5)))

        // the save screen writes the PNG as it is (no border trimming)
        activity.binding.confirmText.performClick()
        val keep = Screens.waitFor { activity.findViewById<android.view.View>(com.ralsato.common_ui.R.id.iv_cut_no) }
        // the host can't tell the cut's transparency (CUtils' native): JPG is preselected, PNG picked
        Screens.waitFor { activity.findViewById<android.widget.CheckBox>(com.ralsato.common_ui.R.id.cb_jpg).takeIf { it.isChecked } }
        activity.findViewById<android.view.View>(com.ralsato.common_ui.R.id.cb_png).performClick()
        keep.performClick()
        val saved = Screens.waitFor { File(com.ralsato.common_ui.save.utils.BitmapEncoder.getSaveDirectory()).listFiles()?.firstOrNull() }
        assertTrue(saved.name.endsWith(".png"))
        val png = Screens.waitFor { BitmapFactory.decodeFile(saved.path) } // decodes once written out
        assertEquals(Color.BLUE, png.getPixel(png.width / 2, png.height / 2))
        assertEquals(0, Color.alpha(png.getPixel(2, 2)))

        // leaving keeps the draft, which the component reports and the next start reopens
        screen.pause()
        CutoutDraftManager.peekInstance()?.reset()
        val cache = CC.obtainBuilder("Cutout").setActionName("cutout_cache").build().call()
        assertTrue("Home is offered the draft", cache.getDataItemWithNoKey(false))
        ComponentRouter.openCutout()
        val reopen = shadowOf(app).nextStartedActivity
        val again = Robolectric.buildActivity(CutoutActivity::class.java, reopen).setup().get()
        val restored = Screens.waitFor { again.binding.cutoutView.renderContent }
        val back = restored.renderBitmap()
        assertEquals(0, Color.alpha(back.getPixel(5, 5)))
        assertFalse(again.isFinishing)
    }

    /**
     * Graft's cutout tool hands its layer over (CutoutResultInfo with cache keys): the brush cut
     * is used, and the result comes back with the cut layer's size, its picture and mask in graft's caches.
     */
    @Test
    fun graftHandOverComesBackCut() {
        val app = startCutout()
        val photo = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        for (y in 50 until 110) for (x in 70 until 130) photo.setPixel(x, y, Color.BLUE)
        BitmapCache.forDir("graft").put("background", photo)
        BitmapCache.forDir("graft").put("layer", photo)
        val info = CutoutResultInfo().apply {
            sourceCacheName = "graft"; sourceKey = "background"; resultCacheDisName = "graft"; maskSourceKey = "layer"
            resultKey = "layer_cut"; maskCacheDisName = "graft_mask"; maskKey = "layer_mask"; overlayDisName = "graft_outline"; overlayKey = "layer_outline"
        }
        var result: CCResult? = null
        ComponentRouter.openCutoutForLiveEvent(info) { _, r -> result = r }
        val screen = Robolectric.buildActivity(CutoutActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val activity = screen.get()
        val view = activity.binding.cutoutView
        Screens.waitFor { view.controller as? ManualCutoutController }
        val loop = FloatArray(42) { i -> val a = Math.PI * 2 * (i / 2) / 20; if (i % 2 == 0) 100 + 26 * Math.cos(a).toFloat() else 80 + 26 * Math.sin(a).toFloat() }
        view.renderContent!!.transformMatrix.mapPoints(loop)
        val t = SystemClock.uptimeMillis()
        for (i in 0 until 21) {
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 20 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, action, loop[2 * i], loop[2 * i + 1], 0))
        }
        Screens.waitFor { activity.binding.btnUndo.isSelected.takeIf { it } }

        activity.binding.confirmText.performClick()
        val back = Screens.waitFor { result }
        assertTrue(back.isSuccess)
        val event = back.getDataItemWithNoKey<CutoutResultEvent>()
        assertEquals(200 to 160, event.width to event.height)
        // the cut layer's picture and its mask are in graft's caches (Robolectric's PNG encoder can't
        // write the ALPHA_8 mask's pixels, so only its entry is checked)
        val layer = BitmapCache.forDir(event.resultCacheDisName).getBitmap(event.resultKey!!)!!
        assertEquals(200 to 160, layer.width to layer.height)
        assertTrue(BitmapCache.forDir(event.maskCacheDisName).fileOf(event.maskKey!!).exists())
        assertTrue(activity.isFinishing)
    }

    /**
     * Leaving a cut by the back arrow asks to save a draft; "Save draft" keeps it in the draft box,
     * and opened from there the cut is back with its undo step, which brings the photo back.
     */
    @Test
    fun backArrowSavesADraftThatReopens() {
        val app = startCutout()
        val box = DraftManager.getDraftBoxFile.apply { deleteRecursively(); mkdirs() }
        val photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        for (y in 70 until 130) for (x in 70 until 130) photo.setPixel(x, y, Color.BLUE)
        val file = File(app.cacheDir, "draft_photo.png")
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        ComponentRouter.openCutoutWithImage(ImageParcelable(path = file.path))
        val activity = Robolectric.buildActivity(CutoutActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val view = activity.binding.cutoutView
        Screens.waitFor { view.controller as? ManualCutoutController }
        val loop = FloatArray(42) { i -> val a = Math.PI * 2 * (i / 2) / 20; if (i % 2 == 0) 100 + 28 * Math.cos(a).toFloat() else 100 + 28 * Math.sin(a).toFloat() }
        view.renderContent!!.transformMatrix.mapPoints(loop)
        val t = SystemClock.uptimeMillis()
        for (i in 0 until 21) {
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 20 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, action, loop[2 * i], loop[2 * i + 1], 0))
        }
        Screens.waitFor { activity.binding.btnUndo.isSelected.takeIf { it } }

        activity.binding.ivBack.performClick()
        Screens.click(Screens.waitForDialogText(activity.getString(com.ralsato.common_ui.R.string.save_draft)))
        Screens.waitFor { activity.isFinishing.takeIf { it } }
        val draft = Screens.waitFor { box.listFiles()?.firstOrNull() }

        CutoutDraftManager.peekInstance()?.reset()
        ComponentRouter.openCutoutWithDraft(draft)
        val again = Robolectric.buildActivity(CutoutActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val content = Screens.waitFor { again.binding.cutoutView.renderContent }
        assertEquals(0, Color.alpha(content.renderBitmap().getPixel(5, 5)))
        Screens.waitFor { again.binding.btnUndo.isSelected.takeIf { it } }.let { again.binding.btnUndo.performClick() }
        Screens.waitFor { Color.alpha(content.renderBitmap().getPixel(5, 5)).takeIf { it == 255 } }
    }

    /**
     * Replace sky from the router: its list shows the bundled sky list, whose pictures come from the
     * material CDN setting, and a tapped sky is set on the photo (the sky's segmentation stops at
     * CUtils.qVCi, so no mask lays it in).
     */
    @Test
    fun replaceSkyListsItsSkiesAndATapSetsOne() {
        val app = startCutout()
        val cdn = MaterialCdn.serve { path -> if (path.startsWith("/sky/")) MaterialCdn.png(80, 40, Color.YELLOW) else null }
        val file = File(app.cacheDir, "sky_photo.png")
        Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
            .compress(Bitmap.CompressFormat.PNG, 100, file.outputStream())

        ComponentRouter.openReplaceSkyWithImage(ImageParcelable(path = file.path))
        val activity = Robolectric.buildActivity(ContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val binding = (Screens.waitFor { activity.supportFragmentManager.fragments.firstOrNull { it is ReplaceSkyFragment } } as ReplaceSkyFragment).binding!!
        val list = Screens.waitFor { binding.rvSkySelect.takeIf { it.adapter != null } }
        fun laidOut() = list.apply { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST)); layout(0, 0, 1080, measuredHeight) }
        val skies = list.adapter as RoundSkyAdapter
        Screens.waitFor { laidOut(); skies.getImageSource(2) } // the first sky, fetched from the CDN setting
        assertTrue(cdn.requestCount >= 1)
        Screens.waitFor { laidOut().findViewHolderForAdapterPosition(2) }.itemView.performClick()
        assertEquals(Color.YELLOW, Screens.waitFor { binding.replaceSkyView.getSky() }.getPixel(0, 0))
        cdn.shutdown()
    }

    /**
     * Photo restoration from the router, online: the restore is refused (its key is AccessKey's, CUtils'
     * natives), and the dialog's Retry tries again (refused again, the dialog comes back); its OK ends the screen.
     */
    @Test
    fun restorationsRetryRetriesAndOkEnds() {
        val app = startCutout()
        goOnline()
        val file = File(app.cacheDir, "old_photo.png")
        Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
            .compress(Bitmap.CompressFormat.PNG, 100, file.outputStream())

        ComponentRouter.openPhotoRestorationWithImage(ImageParcelable(path = file.path))
        val activity = Robolectric.buildActivity(ContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val restoration = { activity.supportFragmentManager.fragments.firstOrNull { it is PhotoRestorationFragment } }
        val retry = Screens.waitForDialogText("Retry")
        Screens.click(retry)
        Screens.waitFor { Screens.waitForDialogText("Retry").takeIf { it !== retry } }
        assertTrue("the screen stays", restoration() != null)
        Screens.click(Screens.waitForDialogText("OK"))
        Screens.waitFor { (restoration() == null).takeIf { it } }
    }
}
