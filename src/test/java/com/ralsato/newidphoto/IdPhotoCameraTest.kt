package com.ralsato.newidphoto

import android.Manifest
import android.app.Application
import android.graphics.BitmapFactory
import android.view.SurfaceView
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.standin.StandInCamera
import androidx.core.view.children
import app.codes.ComponentRouter
import com.billy.cc.core.component.CC
import com.ralsato.album.TestMediaStore
import com.ralsato.common_utils.AppBuildConfig
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.BuildEnv
import com.ralsato.knockout.Screens
import com.ralsato.newidphoto.ui.NewIDPhotoCameraFragment
import com.ralsato.newidphoto.ui.NewIDPhotoFragment
import com.ralsato.newidphoto.utils.IDTypeFactory
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The ID photo's camera: a size, then Camera in the source sheet; the camera screen binds CameraX
 * to the stand-in device, the shutter's picture is written through the media store and the editor
 * opens on it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class IdPhotoCameraTest {
    /** CameraX stays configured for the process; the next test configures it anew. */
    @After
    fun shutDownCameraX() {
        val done = ProcessCameraProvider.shutdown()
        Screens.waitFor { done.isDone.takeIf { it } }
    }
    @Test
    fun shotOpensTheEditor() {
        val app = RuntimeEnvironment.getApplication()
        BuildEnv.initBuildConfig(AppBuildConfig(false, "com.lyy.lantu", "release", "inappGlobalGoogle", 46, "2.4.2", "inapp", "global", "google"))
        MMKV.initialize(app)
        BaseApp().onCreate(app)
        CC.registerComponent(IdPhotoComponent())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        TestMediaStore.install(app.cacheDir)
        ProcessCameraProvider.configureInstance(StandInCamera.config())

        ComponentRouter.openId_Photo()
        val activity = Robolectric.buildActivity(IdPhotoMainActivity::class.java, Screens.waitFor { shadowOf(app).nextStartedActivity }).setup().get()
        activity.onTypeSelected(IDTypeFactory.getOneInchType(25, 35, 300))
        Screens.click(Screens.waitForDialogText(app.getString(R.string.label_id_manual_camera)))
        val camera = Screens.waitFor { activity.supportFragmentManager.fragments.filterIsInstance<NewIDPhotoCameraFragment>().firstOrNull()?.binding }
        // Once CameraX has bound the camera, the preview asks for its surface.
        Screens.waitFor { camera.previewView.children.firstOrNull { it is SurfaceView } }
        camera.ivShutter.performClick()

        Screens.waitFor(20_000) { activity.supportFragmentManager.fragments.filterIsInstance<NewIDPhotoFragment>().firstOrNull() }
        assertEquals(StandInCamera.SIZE.width, BitmapFactory.decodeFile(TestMediaStore.saved.single().path).width)
    }
}
