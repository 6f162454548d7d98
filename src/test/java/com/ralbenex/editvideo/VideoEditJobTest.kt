package com.ralbenex.editvideo

import app.codes.ComponentRouter
import com.billy.cc.core.component.CC
import com.ralsato.knockout.Screens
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

/**
 * Video editing from the home page's "video" route: the video entry screen opens the cut and
 * cutout editor, the "green" route the green-screen editor.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application::class)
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
        return Robolectric.buildActivity(VideoEditBaseActivity::class.java, intent).setup().get()
    }

    @Test
    fun videoRouteOpensCutEditor() {
        val screen = open { ComponentRouter.openVideoEditorVideo() }
        val fragment = Screens.waitFor { screen.supportFragmentManager.findFragmentById(R.id.base_video_edit) }
        assertTrue(fragment is VideoCutAndCutoutFragment && fragment.isResumed)
        Screens.save(screen, "video-cut")
    }

    @Test
    fun greenRouteOpensGreenScreenEditor() {
        val screen = open { ComponentRouter.openVideoEditorGreen() }
        val fragment = Screens.waitFor { screen.supportFragmentManager.findFragmentById(R.id.base_video_edit) }
        assertTrue(fragment is GreenVideoFragment && fragment.isResumed)
        Screens.save(screen, "video-green")
    }
}
