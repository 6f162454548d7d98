package com.ralsato.newidphoto

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.ralsato.album.TestMediaStore
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.newidphoto.ui.NewIDPhotoFragment
import com.ralsato.newidphoto.ui.save.IDPhotoSaveFragment
import java.io.File
import kotlin.math.abs
import org.robolectric.RuntimeEnvironment
import app.codes.ComponentRouter
import com.billy.cc.core.component.CC
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.PurchaseManager
import com.ralsato.knockout.google.GooglePayManager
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
 * or album; given a cut-out portrait, the face is found and the photo saved at the size's pixels.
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
        PurchaseManager.purchaseType = GooglePayManager(app)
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

    /** A cut-out portrait (transparent background): a skin-coloured face with two dark eyes over dark shoulders. */
    private fun portrait(): ImageParcelable {
        val bitmap = Bitmap.createBitmap(400, 500, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.color = 0xFF303060.toInt()
        canvas.drawRect(80f, 300f, 320f, 500f, paint)
        paint.color = 0xFFE0AC8C.toInt()
        canvas.drawOval(120f, 100f, 280f, 300f, paint)
        paint.color = 0xFF202020.toInt()
        canvas.drawCircle(170f, 180f, 8f, paint)
        canvas.drawCircle(230f, 180f, 8f, paint)
        val file = File(app.cacheDir, "portrait.png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        return ImageParcelable(path = file.path)
    }

    @Test
    fun cutoutPortraitIsSavedAtTheChosenSize() {
        TestMediaStore.install(app.cacheDir)
        // From a save screen's ID-photo route, with the cut-out portrait.
        ComponentRouter.openId_PhotoWithImage(portrait())
        val activity = Robolectric.buildActivity(IdPhotoMainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val type = IDTypeFactory.getOneInchType(25, 35, 300)
        activity.onTypeSelected(type)

        // The face is found and the portrait fitted to the frame; the mask is the cut-out's own.
        val editor = Screens.waitFor(20_000) {
            activity.supportFragmentManager.fragments.filterIsInstance<NewIDPhotoFragment>().firstOrNull()?.takeIf { it.binding?.idPhotoView?.mask != null }
        }
        Thread.sleep(600)
        editor.binding!!.saveText.performClick()
        val save = Screens.waitFor(20_000) {
            activity.supportFragmentManager.fragments.filterIsInstance<IDPhotoSaveFragment>().firstOrNull()?.takeIf { it.binding?.fragment != null }
        }
        Thread.sleep(600)
        save.binding!!.cardText.performClick()

        // Free without HD, clothing or extra colours: the photo is saved on the size's background colour.
        val photo = Screens.waitFor(20_000) { TestMediaStore.saved.firstOrNull()?.takeIf { save.paid } }
        val saved = BitmapFactory.decodeFile(photo.path)
        assertEquals(type.pixelW to type.pixelH, saved.width to saved.height)
        val bg = editor.binding!!.idPhotoView.bgColor
        val corner = saved.getPixel(1, 1)
        assertTrue("the size's background colour under the cut-out", listOf(Color::red, Color::green, Color::blue).sumOf { abs(it(corner) - it(bg)) } < 30)
    }
}
