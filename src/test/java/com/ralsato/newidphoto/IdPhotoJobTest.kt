package com.ralsato.newidphoto

import android.Manifest
import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.codes.ComponentRouter
import com.billy.cc.core.component.CC
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.AppBuildConfig
import com.tencent.mmkv.MMKV
import com.ralsato.knockout.Screens
import com.ralsato.newidphoto.dialog.AlertBottomSheetDialog
import com.ralsato.newidphoto.utils.IDTypeFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The ID-photo job from its CC entry: the type screen opens, and a chosen size asks for camera
 * or album.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class IdPhotoJobTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** What the app's start does for this job: the build flavour, storage, and the component. */
    @Before
    fun setUp() {
        BuildEnv.initBuildConfig(
            AppBuildConfig(false, "com.lyy.lantu", "release", "inappGlobalGoogle", 46, "2.4.2", "inapp", "global", "google")
        )
        MMKV.initialize(app)
        BaseApp().onCreate(app)
        CC.registerComponent(IdPhotoComponent())
        shadowOf(app).grantPermissions(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    private fun openIdPhoto(): IdPhotoMainActivity {
        ComponentRouter.openId_Photo()
        val intent = Screens.waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(IdPhotoMainActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(IdPhotoMainActivity::class.java, intent).setup().get()
    }

    @Test
    fun chosenSizeAsksForCameraOrAlbum() {
        val activity = openIdPhoto()
        val type = IDTypeFactory.getOneInchType(25, 35, 300)
        activity.onTypeSelected(type)
        val sheet = Screens.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertTrue(sheet is AlertBottomSheetDialog)
        assertSame(type, activity.idType)
    }
}
