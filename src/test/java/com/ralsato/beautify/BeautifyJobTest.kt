package com.ralsato.beautify

import android.app.ActivityManager
import android.app.Application
import android.content.ContentResolver
import android.content.pm.ConfigurationInfo
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import app.beautify.BeautifyTransitionStack
import app.beauty.BeautyParams
import app.codes.ComponentRouter
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.google.gson.Gson
import com.ralsato.album.AlbumActivity
import com.ralsato.common_ui.save.utils.BitmapEncoder
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.knockout.Screens
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.room.DatabaseManager
import com.ralsato.material.room.FeeConfig
import com.ralsato.material.utils.ImageSource
import com.ralsato.photoerase.EraseActivity
import com.ralsato.photoerase.EraseComponent
import com.ralsato.photoerase.databinding.ActivityEraseBinding
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.beautify.databinding.ActivityBeautifyBinding
import com.ralsato.beautify.operation.OperationHistory
import com.ralsato.common_utils.AppBuildConfig
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.BuildEnv
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * Beautify from Home: opened on the album's photo, the face-slim tool pushes the image with the mesh, confirm keeps
 * the warp, and the save screen writes the reshaped photo.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class BeautifyJobTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Lets the editors' render threads finish the frames they were asked for, as a person sees the preview before a tap. */
    private fun rendered() {
        ShadowLooper.getAllLoopers().filter { it.thread.name == "BeautifyMainActivity_FU" && it.thread.isAlive }.forEach { shadowOf(it).idle() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun changedPixels(a: Bitmap, b: Bitmap): Int {
        var n = 0
        for (y in 0 until a.height) for (x in 0 until a.width) if (a.getPixel(x, y) != b.getPixel(x, y)) n++
        return n
    }

    /** What the app's start does for this job: utilcode's init (on the main thread, as the Application runs it), storage, the fee database, the components; GPUImage asks for GL ES 2. */
    private fun start() {
        ShadowLog.stream = System.out
        com.blankj.utilcode.util.Utils.init(app)
        BaseApp().onCreate(app)
        BuildEnv.initBuildConfig(
            AppBuildConfig(false, "com.lyy.lantu", "release", "inappGlobalGoogle", 46, "2.4.2", "inapp", "global", "google")
        )
        DatabaseManager.init(app)
        shadowOf(app.getSystemService(ActivityManager::class.java)).setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        CC.registerComponent(BeautifyComponent())
        CC.registerComponent(EraseComponent())
    }

    /** The beautify editor the router started, once it shows the photo it was given. */
    private fun openedEditor(): BeautifyMainActivity {
        val activity = Robolectric.buildActivity(BeautifyMainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idleUntil("the photo") { (activity.binding as ActivityBeautifyBinding).rvBeautifyControllers.adapter != null }
        return activity
    }

    private fun photoFile(photo: Bitmap) = File(app.cacheDir, "beautify_photo.png").apply { outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) } }

    private fun current(activity: BeautifyMainActivity) = runBlocking { activity.loadBitmap(1).run(null) }!!

    /** Taps a tool of the tool row (a tap within 500 ms of the last is dropped). */
    private fun openTool(activity: BeautifyMainActivity, position: Int) {
        Thread.sleep(600)
        val list = (activity.binding as ActivityBeautifyBinding).rvBeautifyControllers
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as BaseQuickAdapter<Any, *>
        adapter.getOnItemClickListener()!!.onItemClick(adapter, list, position)
    }

    /** A finger's drag: the frame each move asks for is shown before the next move, as on a screen. */
    private fun drag(view: View, fromX: Float, toX: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0))
        for (i in 1..6) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 6, y, 0))
            rendered()
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, toX, y, 0))
    }

    @Test
    fun faceSlimWarpIsKeptAndSaved() {
        start()
        // vertical stripes, so a sideways push shows in the pixels
        val photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        for (y in 0 until 200) for (x in 0 until 200) photo.setPixel(x, y, if (x / 10 % 2 == 0) Color.WHITE else Color.BLACK)
        val file = photoFile(photo)

        // From Home: beautify opens on the album, which hands back the photo picked there.
        ComponentRouter.openBeautifyDefault()
        val activity = Robolectric.buildActivity(BeautifyMainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals(AlbumActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        AlbumActivity.getImageObservers()[1001].post(ImageBean(ImageSource.SD, MediaFile(file.path)))
        assertTrue("the screen stays open", !activity.isFinishing)
        val binding = activity.binding as ActivityBeautifyBinding
        idleUntil("the photo") { binding.rvBeautifyControllers.adapter != null }
        assertEquals(0, changedPixels(photo, current(activity)))

        openTool(activity, 5)
        idleUntil("the face-slim panel") { activity.findViewById<View>(R.id.ctl_beautify_thin) != null }

        val ops = OperationHistory.getInstance().size
        val view = binding.dvMain
        val cx = view.width / 2f
        val cy = view.height / 2f
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx, cy, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, cx + 30, cy, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, cx + 60, cy, 0))
        idleUntil("the warp") { OperationHistory.getInstance().size > ops }

        activity.findViewById<View>(R.id.ctl_beautify_thin).findViewById<View>(R.id.iv_beautify_bottom_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The save screen writes the reshaped photo into the gallery folder.
        val gallery = File(BitmapEncoder.getSaveDirectory())
        val before = gallery.list()?.size ?: 0
        Thread.sleep(600)
        binding.btnShare.performClick()
        val ordinary = Screens.waitFor { activity.findViewById<View>(com.ralsato.common_ui.R.id.tv_ordinary_action)?.takeIf { it.isShown } }
        Thread.sleep(600)
        ordinary.performClick()
        val saved = Screens.waitFor(20_000) { gallery.listFiles()?.takeIf { it.size > before }?.maxBy { it.lastModified() }?.let { BitmapFactory.decodeFile(it.path) } }
        assertEquals(photo.width, saved.width)
        assertTrue("the push moved the stripes", changedPixels(photo, saved) > 50)
    }

    /**
     * The engine tools (one-key, reshape, skin, wrinkle, contour, filter): each confirm closes its panel as one
     * undo step, undo goes back to the photo; with the skin fee's row (as the server's fee config gives it) a
     * change of a paid skin item stays locked.
     */
    @Test
    fun eachToolIsOneUndoStepAndTheSkinFeeHolds() {
        start()
        val photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        for (y in 0 until 200) for (x in 0 until 200) photo.setPixel(x, y, if (x / 10 % 2 == 0) Color.rgb(230, 180, 150) else Color.rgb(90, 60, 50))
        ComponentRouter.openBeautify(ImageParcelable(path = photoFile(photo).path))
        val activity = openedEditor()
        val binding = activity.binding as ActivityBeautifyBinding
        val steps = BeautifyTransitionStack.getInstance().getState().undoCount
        val base = steps.size
        val tools = listOf(0 to R.id.ctl_beautify_one_key, 1 to R.id.ctl_beautify_face, 2 to R.id.ctl_beautify_skin,
            4 to R.id.ctl_beautify_wrinkle_killer, 6 to R.id.ctl_beautify_whiten, 7 to R.id.ctl_beautify_filter)
        tools.forEachIndexed { i, (position, id) ->
            openTool(activity, position)
            val panel = Screens.waitFor { activity.findViewById<View>(id)?.takeIf { it.isShown } }
            rendered()
            panel.findViewById<View>(R.id.iv_beautify_bottom_confirm).performClick()
            idleUntil("tool $position confirmed") { !panel.isShown && steps.size == base + i + 1 }
            // the step's picture is rendered off the main thread
            if (i == 0) idleUntil("one-key smoothing the skin") { changedPixels(photo, current(activity)) > 0 }
        }
        repeat(tools.size) { binding.btnLast.performClick() }
        idleUntil("undone to the photo") { steps.size == base }
        assertEquals(0, changedPixels(photo, current(activity)))

        val fee = Gson().fromJson("""{"feePoint":"portrait_beauty_skin","paymentAmount":1.0}""", FeeConfig::class.java)
        runBlocking { DatabaseManager.feeConfigDao().insertWithReset(fee) }
        try {
            openTool(activity, 2)
            val panel = Screens.waitFor { activity.findViewById<View>(R.id.ctl_beautify_skin)?.takeIf { it.isShown } }
            val slider = Screens.waitFor { panel.findViewById<View>(R.id.sb_skin).takeIf { it.width > 0 } }
            // The fifth and sixth skin items are the paid ones.
            val items = panel.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_skin_functions)
            @Suppress("UNCHECKED_CAST")
            (items.adapter as BaseQuickAdapter<Any, *>).let { it.getOnItemClickListener()!!.onItemClick(it, items, 4) }
            drag(slider, 1f, slider.width * 0.8f, slider.height / 2f)
            assertTrue(BeautyParams.getInstance().hasChanges())
            val ops = OperationHistory.getInstance().size
            panel.findViewById<View>(R.id.iv_beautify_bottom_confirm).performClick()
            repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
            assertTrue("locked: the panel stays open, no step kept", panel.isShown && OperationHistory.getInstance().size == ops)
        } finally {
            runBlocking { DatabaseManager.feeConfigDao().delete(fee) }
        }
    }

    /**
     * Skin smoothing: a skin-toned face with dark blemishes, the skin panel's first item (smooth) dragged to 94 and
     * ticked: the blemishes are softened into the skin around them, as one undo step.
     */
    @Test
    fun skinSmoothingSoftensBlemishes() {
        start()
        val skin = Color.rgb(230, 190, 160)
        val photo = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(skin) }
        for (k in 0 until 12) for (dy in 0..1) for (dx in 0..1) photo.setPixel(10 + k * 9 + dx, 20 + k * 11 + dy, Color.rgb(120, 60, 50))
        ComponentRouter.openBeautify(ImageParcelable(path = photoFile(photo).path))
        val activity = openedEditor()
        val steps = BeautifyTransitionStack.getInstance().getState().undoCount
        val base = steps.size

        openTool(activity, 2)
        val panel = Screens.waitFor { activity.findViewById<View>(R.id.ctl_beautify_skin)?.takeIf { it.isShown } }
        val slider = Screens.waitFor { panel.findViewById<android.widget.SeekBar>(R.id.sb_skin).takeIf { it.width > 0 } }
        val x94 = slider.paddingLeft + 0.94f * (slider.width - slider.paddingLeft - slider.paddingRight)
        drag(slider, slider.paddingLeft.toFloat(), x94, slider.height / 2f)
        assertEquals("94", panel.findViewById<android.widget.TextView>(R.id.tv_skin_progress).text.toString())
        rendered()
        panel.findViewById<View>(R.id.iv_beautify_bottom_confirm).performClick()
        idleUntil("skin confirmed") { !panel.isShown && steps.size == base + 1 }
        // the step's picture is rendered off the main thread: the blemish lightens once it lands
        idleUntil("the blemish lighter") { current(activity).getPixel(10, 20).let { Color.red(it) > 140 && Color.green(it) > 80 } }
    }

    /**
     * A 2000 px photo is edited at half size: the full-size save replays the skin smoothing onto the decoded
     * original, rendered at full size rather than the preview blown up.
     */
    @Test
    fun fullSizeSaveReplaysTheEditsOnTheOriginal() {
        start()
        val photo = Bitmap.createBitmap(2000, 2000, Bitmap.Config.ARGB_8888)
        photo.setPixels(IntArray(2000 * 2000) { if (it % 2000 / 4 % 2 == 0) Color.rgb(230, 190, 160) else Color.rgb(120, 60, 50) }, 0, 2000, 0, 0, 2000, 2000)
        ComponentRouter.openBeautify(ImageParcelable(path = photoFile(photo).path))
        val activity = openedEditor()
        val binding = activity.binding as ActivityBeautifyBinding
        openTool(activity, 2)
        val panel = Screens.waitFor { activity.findViewById<View>(R.id.ctl_beautify_skin)?.takeIf { it.isShown } }
        val slider = Screens.waitFor { panel.findViewById<View>(R.id.sb_skin).takeIf { it.width > 0 } }
        drag(slider, 1f, slider.width * 0.9f, slider.height / 2f)
        rendered()
        val ops = OperationHistory.getInstance().size
        panel.findViewById<View>(R.id.iv_beautify_bottom_confirm).performClick()
        idleUntil("skin confirmed") { !panel.isShown && OperationHistory.getInstance().size > ops }

        Thread.sleep(600)
        binding.btnShare.performClick()
        Screens.waitFor { activity.findViewById<View>(com.ralsato.common_ui.R.id.tv_ordinary_action)?.takeIf { it.isShown } }
        val save = activity.supportFragmentManager.fragments.filterIsInstance<com.ralsato.common_ui.save.SaveFragment>().single()
        // what the save screen's full-size button loads once the member check passes
        val saved = runBlocking { save.loadBitmap(2)!!.run(null) }!!
        assertEquals(2000, saved.width)
        assertTrue("the smoothing is in the full-size save", !photo.sameAs(saved))
        assertTrue("rendered at full size", !Bitmap.createScaledBitmap(current(activity), 2000, 2000, true).sameAs(saved))
    }

    /** Reads the picture a uri holds (the host's MediaStore hands back a blank 100x100 bitmap instead). */
    @Implements(MediaStore.Images.Media::class)
    class DecodingMedia {
        companion object {
            @JvmStatic
            @Implementation
            fun getBitmap(resolver: ContentResolver, uri: Uri): Bitmap = resolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        }
    }

    /**
     * As graft calls it with its cache and key: the edit item hands the photo to the eraser, a stroke erases the
     * object and the eraser's result comes back; saving hands the photo back under the caller's cache and key.
     */
    @Test
    @Config(shadows = [DecodingMedia::class])
    fun erasedPhotoComesBackAndIsHandedBackUnderTheCallersKey() {
        start()
        val photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        for (y in 95 until 105) for (x in 95 until 105) photo.setPixel(x, y, Color.BLUE)
        var result: CCResult? = null
        ComponentRouter.openBeautifyWithKeys(ImageParcelable(path = photoFile(photo).path), arrayOf("graft_layers", "beautified", null)) { _, r -> result = r }
        val activity = openedEditor()
        val binding = activity.binding as ActivityBeautifyBinding

        openTool(activity, 3)
        val intent = Screens.waitFor { shadowOf(app).nextStartedActivity }
        val eraser = Robolectric.buildActivity(EraseActivity::class.java, intent).setup().get()
        val eraseBinding = eraser.binding as ActivityEraseBinding
        val view = eraseBinding.eraseView
        Screens.waitFor { view.eraseContent }
        drag(view, view.width / 2f - 30, view.width / 2f + 30, view.height / 2f)
        idleUntil("the erase") { eraseBinding.undoButton.isSelected }
        eraser.save(eraseBinding.saveButton)
        val erased: (Bitmap) -> Boolean = { Color.blue(it.getPixel(100, 100)) < 100 && Color.red(it.getPixel(100, 100)) > 150 }
        idleUntil("the erased photo back") { eraser.isFinishing && erased(current(activity)) }

        Thread.sleep(600)
        binding.btnShare.performClick()
        idleUntil("the hand-back") { result != null }
        assertTrue(result!!.isSuccess)
        assertTrue(erased(BitmapCache.of("graft_layers").getBitmap("beautified")!!))
    }
}
