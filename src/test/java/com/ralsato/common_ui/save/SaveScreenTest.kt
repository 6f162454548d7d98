package com.ralsato.common_ui.save

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.editor.save.AsyncImageSaver
import com.ralsato.common_ui.R
import com.ralsato.common_ui.save.utils.BitmapEncoder
import com.ralsato.common_ui.save.utils.ImageParams
import com.ralsato.common_ui.save.utils.ImageSaver
import com.ralsato.common_ui.save.utils.SaveUtils
import com.ralsato.common_utils.AppBuildConfig
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.draft.DraftCallback
import me.yokeyword.fragmentation.SupportActivity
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
import java.io.File

/**
 * The shared save screen as a job ends in it: the HD save stays locked for an unpaid user, the
 * ordinary save writes the job's image into the gallery folder, then share and "continue in
 * another tool" are offered and share sends the saved file; a paid user's original-size save writes the original size.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class SaveScreenTest {

    private fun idleUntil(done: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(30)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun savesTheJobsImageAndOffersShareAndOtherTools() {
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication()) // as the app's start does
        BaseApp().onCreate(RuntimeEnvironment.getApplication())
        BuildEnv.initBuildConfig(
            AppBuildConfig(false, "com.lyy.lantu", "release", "inappGlobalGoogle", 46, "2.4.2", "inapp", "global", "google")
        )
        val image = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        val job = object : AsyncImageSaver {
            // As graft's: mode 0 renders the original size, 2 the HD size; the ordinary save takes the preview.
            override fun loadBitmap(index: Int): SaveUtils.ProgressTask<Bitmap, Int>? = if (index == 1) null else object : SaveUtils.ProgressTask<Bitmap, Int> {
                override suspend fun run(progress: ImageSaver.ProgressListener<Int>?): Bitmap = Bitmap.createScaledBitmap(image, if (index == 0) 90 else 120, 40, false)
            }
            override fun setDraft(draft: DraftCallback) {}
            override fun save2() {}
            override suspend fun awaitPreview(): ImageParams? =
                ImageParams.ImageParamsBuilder().withPreviewBitmap(image).withCommonSizeFrom(image).withHdSize(120, 80).withOriginalSize(90, 60).build()
        }
        val activity = Robolectric.buildActivity(SupportActivity::class.java).setup().get()
        activity.loadRootFragment(android.R.id.content, SaveFragment.newInstance(7, job))
        val hd = run { idleUntil { activity.findViewById<View>(R.id.tv_hd_action) != null }; activity.findViewById<View>(R.id.tv_hd_action) }
        val gallery = File(BitmapEncoder.getSaveDirectory())
        // As on a device, DCIM lies in the external storage root (the FileProvider's external-path).
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(gallery.parentFile!!.parentFile!!.toPath())
        val before = gallery.list()?.size ?: 0

        hd.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("HD stays locked", before, gallery.list()?.size ?: 0)

        activity.findViewById<View>(R.id.tv_ordinary_action).performClick()
        val share = activity.findViewById<View>(R.id.button7)
        val routing = activity.findViewById<RecyclerView>(R.id.rv_routing)
        idleUntil { routing.isShown } // offered once the image is saved
        assertEquals(before + 1, gallery.list()!!.size)
        val saved = gallery.listFiles()!!.maxBy { it.lastModified() }
        assertTrue("an opaque image is saved as JPEG", saved.name.endsWith(".jpg"))
        assertEquals(60, android.graphics.BitmapFactory.decodeFile(saved.path).width)
        assertTrue(share.isShown && routing.adapter!!.itemCount > 0)

        share.performClick()
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("image/*", sent.type)
        assertTrue(sent.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.path!!.endsWith(saved.name))

        // A paid user's original-size save writes the job's original size, not its HD.
        com.tencent.mmkv.MMKV.mmkvWithID("VV").encode("v", true)
        activity.findViewById<View>(R.id.tv_original_action).performClick()
        idleUntil { (gallery.list()?.size ?: 0) > before + 1 }
        assertEquals(90, android.graphics.BitmapFactory.decodeFile(gallery.listFiles()!!.maxBy { it.lastModified() }.path).width)
    }
}
