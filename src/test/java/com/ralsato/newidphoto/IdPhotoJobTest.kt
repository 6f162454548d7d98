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
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.newidphoto.utils.IdPhotoHosts
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowWebView
import android.webkit.WebView
import com.google.gson.Gson
import com.ralsato.material.room.DatabaseManager
import com.ralsato.material.room.FeeConfig
import kotlinx.coroutines.runBlocking
import android.webkit.WebChromeClient
import android.content.Intent
import android.net.Uri
import com.ralsato.album.AlbumActivity
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageSource
import android.widget.ListView
import android.widget.TextView
import com.ralsato.common_ui.spinner.materialspinner.MaterialSpinner
import com.ralsato.newidphoto.dialog.NewCustomSizeDialog
import com.ralsato.newidphoto.ui.save.OrderData
import com.ralsato.newidphoto.ui.save.SaveIDType
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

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
        DatabaseManager.init(app)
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
        // The types screen: the size groups of the bundled list over its sizes.
        Screens.waitFor { activity.binding.topIdPhotoType.adapter!!.itemCount.takeIf { it == 3 } }
        Screens.waitFor { activity.binding.bottomIdPhotoType.adapter!!.itemCount.takeIf { it > 3 } }
        val type = IDTypeFactory.getOneInchType(25, 35, 300)
        Thread.sleep(600) // isFastClick drops a tap within 500 ms of the last one, an earlier test's included
        activity.onTypeSelected(type)
        val sheet = Screens.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertTrue(sheet is AlertBottomSheetDialog)
        assertSame(type, activity.idType)
        // All three sources are laid out in the sheet.
        listOf(R.string.label_id_manual_camera, R.string.label_id_automatic_camera, R.string.album).forEach { Screens.waitForDialogText(app.getString(it)) }
    }

    /** Custom size: the unit list opens with its rows, and millimetres picked from it become the spinner's unit. */
    @Test
    fun customSizeUnitListOpens() {
        val activity = openIdPhoto()
        Thread.sleep(600)
        activity.onCustomSizeClick()
        val dialog = Screens.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } as? NewCustomSizeDialog }
        val spinner = dialog.findViewById<MaterialSpinner>(R.id.mp_size)!!
        spinner.performClick()
        val list = Screens.waitFor { (shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView as? ListView)?.takeIf { it.childCount == 2 } }
        val mm = list.getChildAt(1)
        assertEquals("mm", mm.findViewById<TextView>(R.id.tv_tinted_spinner).text.toString())
        list.performItemClick(mm, 1, 1)
        assertEquals(1, spinner.selectedIndex)
        assertEquals("mm", spinner.text.toString())
    }

    /** A cut-out portrait (transparent background): a skin-coloured face with two dark eyes over dark shoulders. */
    private fun portrait(scale: Int = 1): ImageParcelable {
        val bitmap = Bitmap.createBitmap(400 * scale, 500 * scale, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.scale(scale.toFloat(), scale.toFloat())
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

    /** From a save screen's ID-photo route with the cut-out portrait: the editor, once the face is fitted to the frame. */
    private fun editorWithPortrait(scale: Int = 1): Pair<IdPhotoMainActivity, NewIDPhotoFragment> {
        ComponentRouter.openId_PhotoWithImage(portrait(scale))
        val activity = Robolectric.buildActivity(IdPhotoMainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // A tap within 500 ms of the last one (another test's) is dropped.
        Thread.sleep(600)
        activity.onTypeSelected(IDTypeFactory.getOneInchType(25, 35, 300))
        // The face is found and the portrait fitted to the frame; the mask is the cut-out's own.
        val editor = Screens.waitFor(20_000) {
            activity.supportFragmentManager.fragments.filterIsInstance<NewIDPhotoFragment>().firstOrNull()?.takeIf { it.binding?.idPhotoView?.mask != null }
        }
        return activity to editor
    }

    /** Taps a tool of the editor's tool row and waits for its panel. */
    private fun <V : View> openTool(editor: NewIDPhotoFragment, position: Int, panelView: Int): V {
        Thread.sleep(600)
        val tools = editor.binding!!.controllerList
        tools.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST))
        tools.layout(0, 0, 1080, tools.measuredHeight)
        tools.getChildAt(position).performClick()
        val panel = Screens.waitFor { editor.requireView().findViewById<V>(panelView)?.takeIf { it.isShown && it.width > 0 } }
        // The panel slides in.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        return panel
    }

    private fun drag(view: View, fromX: Float, fromY: Float, toX: Float, toY: Float, end: Int = MotionEvent.ACTION_UP) {
        val t = android.os.SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0))
        for (i in 1..10) view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, end, toX, toY, 0))
    }

    @Test
    fun cutoutPortraitIsSavedAtTheChosenSize() {
        TestMediaStore.install(app.cacheDir)
        val (activity, editor) = editorWithPortrait()
        val type = editor.binding!!.idPhotoView.idType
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

    /**
     * The HD fee holds: with its row as the server's fee config gives it, an HD save (a large portrait has
     * an HD size, chosen by default) asks for payment; the billing stand-in answers unpaid, nothing is saved.
     */
    @Test
    fun unpaidHdSaveSavesNothing() {
        TestMediaStore.install(app.cacheDir)
        val fee = Gson().fromJson("""{"feePoint":"id_card_hd","paymentAmount":1.0}""", FeeConfig::class.java)
        runBlocking { DatabaseManager.feeConfigDao().insertWithReset(fee) }
        try {
            val (activity, editor) = editorWithPortrait(4)
            Thread.sleep(600)
            editor.binding!!.saveText.performClick()
            val save = Screens.waitFor(20_000) {
                activity.supportFragmentManager.fragments.filterIsInstance<IDPhotoSaveFragment>().firstOrNull()?.takeIf { it.binding?.fragment != null }
            }
            assertTrue("HD chosen", save.binding!!.imageLeft.isSelected)
            Thread.sleep(600)
            save.binding!!.cardText.performClick()
            Screens.click(Screens.waitForDialogText(app.getString(R.string.id_photo_pay_immediately), 20_000))
            Screens.waitForDialogText(app.getString(R.string.id_photo_payment_failed))
            assertFalse(save.paid)
            assertTrue(TestMediaStore.saved.isEmpty())
        } finally {
            runBlocking { DatabaseManager.feeConfigDao().delete(fee) }
        }
    }

    /** Clothing: the list comes from the bundled material JSON, the picked clothes from the material server (a setting). */
    @Test
    fun clothingFromTheMaterialServerIsWorn() {
        val clothes = java.io.ByteArrayOutputStream().also { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(Buffer().write(clothes))
        }
        server.start()
        IdPhotoHosts.materials = server.url("/").toString()
        try {
            val (_, editor) = editorWithPortrait()
            val list = openTool<RecyclerView>(editor, 1, R.id.clothing_list)
            // "No clothing" first, then the women's clothes of the JSON.
            Screens.waitFor { list.takeIf { it.adapter!!.itemCount == 3 } }
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, list.measuredHeight)
            Thread.sleep(600)
            list.getChildAt(1).performClick()
            val view = editor.binding!!.idPhotoView
            val sticker = Screens.waitFor(20_000) { view.sticker }
            assertEquals(Color.BLUE, sticker.getPixel(150, 100))
            assertTrue("a free piece", view.isFreeSticker)
            val paths = (0 until server.requestCount).map { server.takeRequest().path }
            assertTrue(paths.toString(), "/clothes/female/3xImage/f1.png" in paths)
        } finally {
            server.shutdown()
        }
    }

    /**
     * Eraser: a stroke across the face clears the mask under it, and undo puts the pre-stroke mask back.
     */
    @Test
    fun eraserStrokeClearsTheMask() {
        val (_, editor) = editorWithPortrait()
        val undo = openTool<View>(editor, 2, R.id.siv_previous)
        val view = editor.binding!!.idPhotoView
        // The face centre (200, 200 of the portrait) on the screen; the brush sits its offset (200 px) above the finger.
        val p = floatArrayOf(200f, 200f).also { view.drawMatrix.mapPoints(it) }
        assertEquals(255, Color.alpha(view.mask!!.getPixel(200, 200)))
        drag(view, p[0] - 30, p[1] + 200, p[0] + 30, p[1] + 200)
        assertTrue(Color.alpha(view.mask!!.getPixel(200, 200)) < 128)
        assertEquals(255, Color.alpha(view.mask!!.getPixel(200, 420)))
        Screens.waitFor { undo.takeIf { it.isSelected } }
        undo.performClick()
        Screens.waitFor { view.mask?.takeIf { Color.alpha(it.getPixel(200, 200)) == 255 } }
    }

    /** A stroke the system cancels (a parent takes the gesture) still ends: it can be undone. */
    @Test
    fun cancelledEraserStrokeCanBeUndone() {
        val (_, editor) = editorWithPortrait()
        val undo = openTool<View>(editor, 2, R.id.siv_previous)
        val view = editor.binding!!.idPhotoView
        val p = floatArrayOf(200f, 200f).also { view.drawMatrix.mapPoints(it) }
        drag(view, p[0] - 30, p[1] + 200, p[0] + 30, p[1] + 200, MotionEvent.ACTION_CANCEL)
        Screens.waitFor { undo.takeIf { it.isSelected } }
    }

    /** Beauty: smoothing the skin with the slider redraws the photo, brightness is baked in on confirm. */
    @Test
    fun beautySmoothsAndBrightensThePhoto() {
        val (_, editor) = editorWithPortrait()
        val smoothing = openTool<IndicatorSeekBar>(editor, 3, R.id.isb_dermabrasion)
        val view = editor.binding!!.idPhotoView
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val before = view.src!!
        drag(smoothing, 1f, smoothing.height / 2f, smoothing.width * 0.8f, smoothing.height / 2f)
        val smoothed = Screens.waitFor(20_000) { view.src?.takeIf { it !== before } }
        assertFalse(smoothed.sameAs(before))

        val brightness = editor.requireView().findViewById<IndicatorSeekBar>(R.id.isb_brightness)
        drag(brightness, brightness.width / 2f, brightness.height / 2f, brightness.width * 0.9f, brightness.height / 2f)
        assertTrue(view.colorFilter != null)
        val skin = Color.green(smoothed.getPixel(200, 260))
        Thread.sleep(600)
        editor.binding!!.bottomController.ivConfirm.performClick()
        assertEquals(null, view.colorFilter)
        assertTrue(Color.green(view.src!!.getPixel(200, 260)) > skin)
    }

    /** Pro ID photo: its page comes from the page setting (a server on this machine); a long-pressed picture of it is saved into the gallery. */
    @Test
    fun proIdPhotoPageOpensAndALongPressedPictureIsSaved() {
        val picture = java.io.ByteArrayOutputStream().also { Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(Buffer().write(picture))
        }
        server.start()
        IdPhotoHosts.proIdPage = server.url("/photo?mid=test").toString()
        TestMediaStore.install(app.cacheDir)
        try {
            ComponentRouter.openProId_Photo()
            val intent = Screens.waitFor { shadowOf(app).nextStartedActivity }
            assertEquals(ProIDActivity::class.java.name, intent.component?.className)
            val pro = Robolectric.buildActivity(ProIDActivity::class.java, intent).setup().get()
            val web = pro.binding.webView
            assertEquals(IdPhotoHosts.proIdPage, shadowOf(web).lastLoadedUrl)

            // A long press on a picture of the page (the host's WebView hands it to the page's long-click listener).
            shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, server.url("/result/id-photo.jpg").toString()))
            pro.onLongClick(web)
            val saved = Screens.waitFor(20_000) { TestMediaStore.saved.firstOrNull()?.takeIf { it.length() == picture.size.toLong() } }
            val red = BitmapFactory.decodeFile(saved.path).getPixel(30, 40)
            assertTrue(Color.red(red) > 240 && Color.green(red) < 20)
            assertEquals("/result/id-photo.jpg", server.takeRequest().path)
        } finally {
            server.shutdown()
        }
    }

    /** Pro ID photo's upload: the page's file chooser opens the album, the picked photo goes back to the page. */
    @Test
    fun proIdPhotoUploadHandsTheAlbumPhotoToThePage() {
        IdPhotoHosts.proIdPage = "http://127.0.0.1:1/photo"
        val photo = File(app.cacheDir, "upload.png").apply { writeBytes(byteArrayOf(1)) }
        ComponentRouter.openProId_Photo()
        val pro = Robolectric.buildActivity(ProIDActivity::class.java, Screens.waitFor { shadowOf(app).nextStartedActivity }).setup().get()
        var picked: Array<Uri>? = null
        fun chooser(capture: Boolean) = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = capture
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent(): Intent? = null
        }
        val params = chooser(false)
        assertTrue(shadowOf(pro.binding.webView).webChromeClient.onShowFileChooser(pro.binding.webView, { picked = it }, params))
        val album = Screens.waitFor { shadowOf(pro).nextStartedActivity }
        assertEquals(AlbumActivity::class.java.name, album.component?.className)
        AlbumActivity.getImageObservers()[1001].post(ImageBean(ImageSource.SD, MediaFile(photo.path)))
        assertEquals(Uri.fromFile(photo), Screens.waitFor { picked }.single())

        // The album backed out of, and a capture that gives no picture: each answers the page null, as a cancelled chooser.
        TestMediaStore.install(app.cacheDir)
        var cancelled = 0
        val client = shadowOf(pro.binding.webView).webChromeClient
        assertTrue(client.onShowFileChooser(pro.binding.webView, { if (it == null) cancelled++ }, params))
        Robolectric.buildActivity(AlbumActivity::class.java, Screens.waitFor { shadowOf(pro).nextStartedActivity }).setup().get().onBackPressedSupport()
        Screens.waitFor(5_000) { cancelled.takeIf { it == 1 } }
        val capture = chooser(true)
        assertTrue(client.onShowFileChooser(pro.binding.webView, { if (it == null) cancelled++ }, capture))
        Screens.waitFor { AlbumActivity.getImageObservers()[1004] }.post(ImageBean(ImageSource.SD))
        Screens.waitFor(5_000) { cancelled.takeIf { it == 2 } }
    }

    /** A save that fails (the order's photo is missing) ends at the retry dialog, which says that saving failed. */
    @Test
    fun failedOrderSaveSaysSo() {
        val activity = openIdPhoto()
        activity.lifecycleScope.launch { OrderData(false, SaveIDType(), mutableListOf(Color.WHITE)).processOrder(activity) }
        Screens.waitForDialogText(app.getString(R.string.dialog_retry))
        Screens.save(activity, "idphoto_order_failed")
        Screens.waitForDialogText(app.getString(R.string.label_save_error), 2_000)
    }
}
