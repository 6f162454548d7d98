package com.ralbenex.editvideo

import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.view.View
import app.codes.ComponentRouter
import com.billy.cc.core.component.CC
import com.ralsato.album.AlbumActivity
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.knockout.Screens
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageSource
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
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

/**
 * Video editing from the home page's "video" route: the cut and cutout editor takes an album video,
 * crops it and saves; the "green" route's green-screen editor takes a video and a background and saves.
 * Saving runs VideoClipper's encoding thread: the extractor finds the video track and the codecs are made, but
 * no decoded frame reaches the OutputSurface, whose awaitNewImage times out, so no frame is encoded and the
 * clipper ends with its error message.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application::class, qualifiers = "w360dp-h720dp-xhdpi")
class VideoEditJobTest {

    private fun open(route: () -> Unit): VideoEditBaseActivity {
        val app = RuntimeEnvironment.getApplication()
        // The app's start (com.lyy.lantu.BaseApp) runs the utils init and registers the component;
        // its account init needs the hidden natives, so the test does these steps itself.
        com.ralsato.common_utils.BuildEnv.initBuildConfig(com.ralsato.common_utils.AppBuildConfig(false, "com.lyy.lantu", "release", "inappGlobalGoogle", 46, "2.4.2", "inapp", "global", "google"))
        com.ralsato.common_utils.BaseApp().onCreate(app)
        CC.registerComponent(ComponentVideoEditor())
        route()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(VideoEditBaseActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(VideoEditBaseActivity::class.java, intent).setup().visible().get()
    }

    /** What the album posts for a pick under [code] (1006 video, 1007 background picture). */
    private fun pick(code: Int, file: File) = AlbumActivity.getImageObservers()[code].post(ImageBean(ImageSource.SD, MediaFile(file.path)))

    /** An album video: the host's extractor and metadata reader know what a test tells them, one second of 64x64 H.264 here. */
    private val video get() = File(RuntimeEnvironment.getApplication().cacheDir, "clip.mp4").apply {
        writeBytes(ByteArray(64))
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path),
            MediaFormat.createVideoFormat("video/avc", 64, 64).apply { setLong(MediaFormat.KEY_DURATION, 1_000_000) }, ByteArray(64))
        mapOf(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH to "64", MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT to "64",
            MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION to "0", MediaMetadataRetriever.METADATA_KEY_DURATION to "1000")
            .forEach { (key, value) -> ShadowMediaMetadataRetriever.addMetadata(path, key, value) }
    }

    /** The saved MP4 goes to a new MediaStore row; the encoder can't run here, so the clipper reports an error. */
    private fun assertSaveRunsToEncoder(clipper: () -> com.ralbenex.editvideo.record.VideoClipper?) {
        assertNotNull(Screens.waitFor { clipper() }.getmOutputVideoPath().uri)
        val error = RuntimeEnvironment.getApplication().getString(R.string.error_save_error)
        Screens.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == error } }
    }

    @Test
    fun cutVideoIsCroppedAndSaved() {
        val screen = open { ComponentRouter.openVideoEditorVideo() }
        val fragment = Screens.waitFor { screen.supportFragmentManager.findFragmentById(R.id.base_video_edit) as? VideoCutAndCutoutFragment }
        pick(1006, video)
        val root = fragment.requireView()
        Screens.waitFor { fragment.videoView?.imageParcelable }
        root.findViewById<View>(R.id.btn_crop).performClick()
        val cutList = root.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.cut_recycler_view)
        Screens.waitFor { cutList.findViewHolderForAdapterPosition(1)?.itemView }.findViewById<View>(R.id.item_root).performClick()
        Screens.save(screen, "video-cut")
        root.findViewById<View>(R.id.save).performClick()
        assertTrue(fragment.videoInfo.cropTextureVertexData != null)
        // The 1:1 frame drawn over the video crops the frame square.
        assertEquals(fragment.videoInfo.cropWidth, fragment.videoInfo.cropHeight)
        assertSaveRunsToEncoder { fragment.clipper }
        // The output's folder is made, not a folder under the output's own name.
        assertTrue(!File(com.ralsato.common_utils.MediaShareUtils.knockoutDir, "knockout_clip.mp4").isDirectory)
    }

    @Test
    fun greenScreenVideoWithBackgroundIsSaved() {
        val screen = open { ComponentRouter.openVideoEditorGreen() }
        val fragment = Screens.waitFor { screen.supportFragmentManager.findFragmentById(R.id.base_video_edit) as? GreenVideoFragment }
        pick(1006, video)
        Screens.waitFor { fragment.view?.findViewById<com.ralbenex.editvideo.widget.VideoView>(R.id.videoView)?.imageParcelable }
        val background = File(RuntimeEnvironment.getApplication().cacheDir, "bg.png")
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            .compress(Bitmap.CompressFormat.PNG, 100, background.outputStream())
        val root = fragment.requireView()
        Screens.waitFor { root.findViewById<View>(R.id.btn_choose_img_replace_bg)?.takeIf { it.hasOnClickListeners() } }.performClick()
        pick(1007, background)
        // The first visit's guide, four pages, each passed with its Next.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
        Screens.save(screen, "video-green-guide")
        repeat(4) { screen.window.decorView.findViewById<View>(R.id.btn_next).performClick() }
        Screens.save(screen, "video-green")
        root.findViewById<View>(R.id.save).performClick()
        assertSaveRunsToEncoder { fragment.clipper }
    }
}
