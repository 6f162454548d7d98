package com.ralsato.photoedit

import com.ralsato.material.MaterialCdn
import android.app.ActivityManager
import android.app.Application
import android.content.pm.ConfigurationInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.codes.ComponentRouter
import com.billy.cc.core.component.CC
import com.ralsato.album.AlbumActivity
import com.ralsato.common_utils.AppBuildConfig
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.common_ui.magicindicator.buildins.commonnavigator.CommonNavigator
import com.ralsato.common_ui.save.utils.BitmapEncoder
import com.ralsato.graft.databinding.ActivityPhotoEditingBinding
import com.ralsato.photoedit.controller.EditToolController
import com.ralsato.photoedit.controller.GradientToolController
import com.ralsato.photoedit.controller.MirrorToolController
import com.ralsato.photoedit.controller.ToneCurveTool
import com.ralsato.photoedit.widget.curve.CurveView
import com.ralsato.knockout.Screens
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageSource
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
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.time.Duration

/**
 * Photo edit from Home's route: the album's photo (red left half, blue right half) opens in the
 * editor, the rotate tool's horizontal flip swaps the halves, undo brings the photo back, redo flips
 * it again, the colour tool (GPUImage, its confirm reads the GL frame back) greys it, and the save
 * screen writes the flipped grey photo into the gallery folder.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class PhotoEditJobTest {

    private fun leftIsRed(bitmap: Bitmap?) =
        bitmap?.let { Color.red(it.getPixel(it.width / 4, it.height / 2)) > 200 && Color.blue(it.getPixel(it.width / 4, it.height / 2)) < 60 }

    private fun isGrey(pixel: Int) = Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel)

    /** Runs the main looper (its clock drives the tool panel's animations) until [done]. */
    private fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Clicks closer than 500 ms of wall clock are dropped as repeats (BaseActivity.isFastClick). */
    private fun click(view: View) {
        Thread.sleep(600)
        view.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /**
     * A GPU tool's confirm: renderAt (on an IO thread) takes the next layout after it registers for it as
     * the relayout at the photo's size it posts, so no layout may be pending then (the frame would be read
     * at the view's size): the looper is run before the click, and again only once renderAt has posted.
     */
    private fun confirmGl(tool: EditToolController) {
        Thread.sleep(600)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        tool.toolBinding.ivConfirm.performClick()
        // renderAt has registered and posted once its IO thread blocks for that layout
        val end = System.currentTimeMillis() + 20_000
        while (Thread.getAllStackTraces().none { (t, s) -> t.state == Thread.State.WAITING && s.any { it.methodName == "renderAt" } }) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for renderAt to post")
            Thread.sleep(20)
        }
    }

    /** Home's route: the editor opens on the album, which hands back the photo picked there. */
    private fun openEditor(): Pair<PhotoEditingActivity, ActivityPhotoEditingBinding> {
        ShadowLog.stream = System.out
        val app = RuntimeEnvironment.getApplication()
        BuildEnv.initBuildConfig(AppBuildConfig(false, "com.lyy.lantu", "release", "inappGlobalGoogle", 46, "2.4.2", "inapp", "global", "google"))
        // the module hooks the app's start runs
        listOf(BaseApp(), com.ralsato.graft.BaseApp(), com.ralsato.material.BaseApp()).forEach { it.onCreate(app); it.onAppCreate(app) }
        CC.registerComponent(PhotoEditComponent())
        // the device reports OpenGL ES 2 (GPUImage asks); no GL surface is ever created here
        shadowOf(app.getSystemService(ActivityManager::class.java)).setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        val photo = Bitmap.createBitmap(160, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        for (y in 0 until 100) for (x in 0 until 80) photo.setPixel(x, y, Color.RED)
        val file = File(app.cacheDir, "photo_edit.png")
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }

        ComponentRouter.openPhotoEdit()
        val activity = Robolectric.buildActivity(PhotoEditingActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals(AlbumActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        AlbumActivity.getImageObservers()[1001].post(ImageBean(ImageSource.SD, MediaFile(file.path)))
        val binding = activity.binding as ActivityPhotoEditingBinding
        idleUntil("the photo") { leftIsRed(binding.glPhotoEditingView.photoContent.photoBitmap) == true }
        return activity to binding
    }

    private fun openTool(binding: ActivityPhotoEditingBinding, position: Int): EditToolController {
        val tools = binding.footMainControl.toolList.recyclerView
        idleUntil("the tool grid") { tools.findViewHolderForAdapterPosition(position) != null }
        click(tools.findViewHolderForAdapterPosition(position)!!.itemView)
        idleUntil("tool $position") { binding.glPhotoEditingView.controller?.interactive == true && !EditToolController.isToolBusy() }
        return binding.glPhotoEditingView.controller
    }

    /** The foot bar's save, then the save screen's ordinary save: the photo written into the gallery folder. */
    private fun save(activity: PhotoEditingActivity, binding: ActivityPhotoEditingBinding): Bitmap {
        val gallery = File(BitmapEncoder.getSaveDirectory())
        ShadowEnvironment.setExternalStorageDirectory(gallery.parentFile!!.parentFile!!.toPath())
        click(binding.footMainControl.tvSave)
        idleUntil("the save screen") { activity.findViewById<View>(com.ralsato.common_ui.R.id.tv_ordinary_action)?.isShown == true }
        click(activity.findViewById<View>(com.ralsato.common_ui.R.id.tv_ordinary_action)!!)
        // the file is written on a background thread: it is read once it decodes
        var decoded: Bitmap? = null
        idleUntil("the saved file") { decoded = gallery.listFiles()?.singleOrNull()?.let { BitmapFactory.decodeFile(it.path) }; decoded != null }
        return decoded!!
    }

    @Test
    fun flipUndoRedoAndSave() {
        val (activity, binding) = openEditor()
        val editor = binding.glPhotoEditingView.photoContent

        // the rotate tool (ToolId.ROTATE) from the tool grid: flip horizontally, confirm
        val rotate = openTool(binding, 8)
        click(rotate.imageTwo)
        // the preview the tool draws is what its confirm applies (Robolectric draws no frames itself)
        Screens.save(activity, "photo-edit-flip")
        click(rotate.toolBinding.ivConfirm)
        idleUntil("the flip") { leftIsRed(editor.photoBitmap) == false }
        idleUntil("undo offered") { binding.undoBar.isSelected }

        click(binding.undoBar)
        idleUntil("the undo") { leftIsRed(editor.photoBitmap) == true }
        click(binding.redoBar)
        idleUntil("the redo") { leftIsRed(editor.photoBitmap) == false }

        // the colour tool (ToolId.COLOR, GPUImage): saturation 0, confirm reads the GL frame back
        click(binding.footMainControl.tvTool)
        val colour = openTool(binding, 4)
        binding.tsbBottom.setProgress(0f)
        confirmGl(colour)
        idleUntil("the grey photo") { editor.photoBitmap.let { isGrey(it.getPixel(10, 50)) && isGrey(it.getPixel(150, 50)) } }

        val saved = save(activity, binding)
        assertEquals(160, saved.width)
        assertEquals(100, saved.height)
        // flipped: the blue half, greyed darker than the red one, is on the left
        assertTrue(isGrey(saved.getPixel(10, 50)) && Color.red(saved.getPixel(10, 50)) < Color.red(saved.getPixel(150, 50)))
    }

    /**
     * The grid's last item is help (SourceDispatcher), the ones before it the twelve tools: the tone
     * curve (ToolId.CURVE) opens as a tool, and the mirror tool's mode applies through the GL capture.
     */
    @Test
    fun toneCurveOpensAndMirrorApplies() {
        val (_, binding) = openEditor()
        assertTrue(openTool(binding, 11) is ToneCurveTool)
        click(binding.glPhotoEditingView.controller.imageFour)
        idleUntil("the curve closed") { binding.glPhotoEditingView.controller.isEditorReleased && !EditToolController.isToolBusy() }
        // a tool hides the grid; the foot bar's tools button shows it again
        click(binding.footMainControl.tvTool)
        idleUntil("the grid") { binding.footMainControl.toolList.root.isShown }
        val mirror = openTool(binding, 9) as MirrorToolController
        // mode 1 mirrors the right half onto the left (GPUImage): the photo turns all blue
        idleUntil("the mirror modes") { mirror.recyclerView.findViewHolderForAdapterPosition(1) != null }
        click(mirror.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView)
        confirmGl(mirror)
        idleUntil("the mirrored photo") { binding.glPhotoEditingView.photoContent.photoBitmap.getPixel(10, 50) == Color.BLUE }
    }

    /** Graffiti: a stroke across the photo is drawn into it; crop 3:2 (the ratio list's third item) cuts it to 150x100. */
    @Test
    fun graffitiAndCrop() {
        val (activity, binding) = openEditor()
        val editor = binding.glPhotoEditingView.photoContent
        val graffiti = openTool(binding, 7)
        val bounds = editor.contentBounds
        val t = android.os.SystemClock.uptimeMillis()
        val view = binding.glPhotoEditingView
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bounds.left + 5, bounds.centerY(), 0))
        for (i in 1..10) view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, bounds.left + 5 + (bounds.width() - 10) * i / 10, bounds.centerY(), 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, bounds.right - 5, bounds.centerY(), 0))
        click(graffiti.toolBinding.ivConfirm)
        idleUntil("the stroke") { editor.photoBitmap.let { it.getPixel(10, 50) != Color.RED && it.getPixel(150, 50) != Color.BLUE } }
        assertEquals(Color.RED, editor.photoBitmap.getPixel(10, 10))

        click(binding.footMainControl.tvTool)
        val crop = openTool(binding, 6)
        val ratios = activity.findViewById<RecyclerView>(com.ralsato.graft.R.id.cutting_ratio_list)
        idleUntil("the crop ratios") { ratios.findViewHolderForAdapterPosition(2) != null }
        click(ratios.findViewHolderForAdapterPosition(2)!!.itemView)
        click(crop.toolBinding.ivConfirm)
        idleUntil("the crop") { editor.photoBitmap.width == 150 && editor.photoBitmap.height == 100 }
    }

    /** The photo is red and blue only: dark pixels are the letters of a text drawn over it. */
    private fun darkPixels(b: Bitmap) = (0 until b.width).sumOf { x -> (0 until b.height).count { y -> b.getPixel(x, y).let { Color.red(it) < 100 && Color.blue(it) < 100 } } }

    /** Text: the grid's text tool, a text typed and confirmed is drawn into the photo; undo takes it back, redo and save keep it. */
    @Test
    fun textOnThePhoto() {
        val (activity, binding) = openEditor()
        val editor = binding.glPhotoEditingView.photoContent
        val text = openTool(binding, 1)
        editor.textController.binding!!.inputEditText.setText("TEXT")
        // One title bar: the photo tool's; the graft panel's own stays hidden.
        assertEquals(View.GONE, editor.textController.getGraftBinding().bottomTitleBinding.root.visibility)
        click(text.toolBinding.ivConfirm)
        idleUntil("the text") { darkPixels(editor.photoBitmap) > 100 }
        idleUntil("undo offered") { binding.undoBar.isSelected }
        click(binding.undoBar)
        idleUntil("the undo") { darkPixels(editor.photoBitmap) == 0 }
        click(binding.redoBar)
        idleUntil("the redo") { darkPixels(editor.photoBitmap) > 100 }
        assertTrue(darkPixels(save(activity, binding)) > 100)
    }

    /**
     * Filter: the panel's second tab lists its filters in its pager's page; the third, Soft (saturation
     * 0.8), picked there is drawn by the renderer stand-in on confirm: the red half pales, and is saved so.
     */
    @Test
    fun filterPickedAndSaved() {
        val (activity, binding) = openEditor()
        val editor = binding.glPhotoEditingView.photoContent
        val filter = openTool(binding, 3)
        val panel = editor.filterController!!
        click((panel.binding!!.magicIndicator.navigator as CommonNavigator).getPagerTitleView(1) as View)
        val row = panel.recyclerViews[1]
        idleUntil("the tab's filters") { row.findViewHolderForAdapterPosition(2) != null }
        click(row.findViewHolderForAdapterPosition(2)!!.itemView)
        confirmGl(filter)
        val pale = { p: Int -> Color.red(p) in 200..230 && Color.green(p) in 4..25 }
        idleUntil("the paler photo") { pale(editor.photoBitmap.getPixel(10, 50)) }
        assertTrue(pale(save(activity, binding).getPixel(10, 50)))
    }

    /**
     * Tone curve: a point inserted on the curve's middle and dragged up, then the curve's dark end raised;
     * confirmed through the GL capture, the red half's black channels come up. Robolectric draws no
     * frames, and the curve view samples its curve as it draws, so the test draws it as a device's frame would.
     */
    @Test
    fun toneCurveDragChangesThePhoto() {
        val (activity, binding) = openEditor()
        val tool = openTool(binding, 11)
        val curve = activity.findViewById<CurveView>(com.ralsato.graft.R.id.curves_view)
        val frame = { curve.draw(android.graphics.Canvas(Bitmap.createBitmap(curve.width, curve.height, Bitmap.Config.ARGB_8888))) }
        idleUntil("the curve") { curve.width > 0 }
        frame()
        val b = curve.boundRectF
        val drag = { x: Float, y: Float, toY: Float ->
            val t = android.os.SystemClock.uptimeMillis()
            curve.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
            curve.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, toY, 0))
            frame()
            curve.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, toY, 0))
        }
        drag(b.centerX(), b.centerY(), b.top + b.height() / 4)
        drag(b.left, b.bottom, b.centerY())
        confirmGl(tool)
        idleUntil("the toned photo") { binding.glPhotoEditingView.photoContent.photoBitmap.getPixel(10, 50).let { Color.red(it) > 200 && Color.green(it) > 100 } }
    }

    /** A frame of the editor as a device draws it (the tools' previews draw into their masks as they draw). */
    private fun frame(view: View) = view.draw(android.graphics.Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))

    /** A stroke across the photo at [y], drawn into the tool as a device draws it, ended by [end]. */
    private fun brushStroke(view: com.ralsato.photoedit.widget.GLPhotoEditingView, y: Float, end: Int = MotionEvent.ACTION_UP) {
        val bounds = view.photoContent.contentBounds
        val t = android.os.SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bounds.left + 5, y, 0))
        for (i in 1..10) view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, bounds.left + 5 + (bounds.width() - 10) * i / 10, y, 0))
        frame(view)
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, end, bounds.right - 5, y, 0))
    }

    /** Colour brush: the photo is greyed but for a stroke across its middle, which the brush paints back in colour. */
    @Test
    fun colourBrushStrokeKeepsItsColour() {
        val (_, binding) = openEditor()
        val editor = binding.glPhotoEditingView.photoContent
        val brush = openTool(binding, 2)
        val view = binding.glPhotoEditingView
        brushStroke(view, editor.contentBounds.centerY())
        click(brush.toolBinding.ivConfirm)
        idleUntil("the greyed photo") { isGrey(editor.photoBitmap.getPixel(10, 1)) && isGrey(editor.photoBitmap.getPixel(150, 1)) }
        assertEquals(Color.RED, editor.photoBitmap.getPixel(10, 50))
        assertEquals(Color.BLUE, editor.photoBitmap.getPixel(150, 50))
    }

    /** Colour brush: a stroke the system cancels stays painted; the eraser's next stroke, along the bottom, leaves its top. */
    @Test
    fun cancelledColourStrokeSurvivesTheEraser() {
        val (_, binding) = openEditor()
        val editor = binding.glPhotoEditingView.photoContent
        val brush = openTool(binding, 2)
        val view = binding.glPhotoEditingView
        brushStroke(view, editor.contentBounds.centerY(), MotionEvent.ACTION_CANCEL)
        // the left button turns the eraser on for the second stroke
        click(brush.imageOne)
        brushStroke(view, editor.contentBounds.bottom - 1)
        click(brush.toolBinding.ivConfirm)
        idleUntil("the greyed photo") { isGrey(editor.photoBitmap.getPixel(150, 99)) }
        assertEquals(Color.RED, editor.photoBitmap.getPixel(10, 45))
    }

    /** Rotate: a 90° turn cancelled; at the tool's next opening one tap on 90° turns the photo. */
    @Test
    fun rotateTurnsAgainAfterACancel() {
        val (_, binding) = openEditor()
        val editor = binding.glPhotoEditingView.photoContent
        val rotate = openTool(binding, 8)
        click(rotate.imageOne)
        click(rotate.imageFour)
        idleUntil("the rotate closed") { rotate.isEditorReleased && !EditToolController.isToolBusy() }
        click(binding.footMainControl.tvTool)
        idleUntil("the grid") { binding.footMainControl.toolList.root.isShown }
        val again = openTool(binding, 8)
        click(again.imageOne)
        // the preview the tool draws is what its confirm applies
        frame(binding.glPhotoEditingView)
        click(again.toolBinding.ivConfirm)
        // the red left half turns to the top or the bottom: the middle column's ends differ
        idleUntil("the turned photo") { editor.photoBitmap.let { it.getPixel(80, 10) != it.getPixel(80, 90) } }
    }

    /** Lighting: the brightness bar raised; confirmed through the GL capture, the red half brightens. */
    @Test
    fun lightingBrightens() {
        val (activity, binding) = openEditor()
        val light = openTool(binding, 5)
        activity.findViewById<com.ralsato.common_ui.palette.verticalseekbar.VerticalSeekBar>(com.ralsato.graft.R.id.rsb_left).setProgressAndNotify(0.4f, true)
        confirmGl(light)
        idleUntil("the brighter photo") { binding.glPhotoEditingView.photoContent.photoBitmap.getPixel(10, 50).let { Color.red(it) > 200 && Color.green(it) > 80 } }
    }

    /** Gradient: the top end's hue dragged to green; confirmed, the top turns half green and the bottom half blue (the bottom end's default). */
    @Test
    fun gradientOverThePhoto() {
        val (_, binding) = openEditor()
        val gradient = openTool(binding, 10) as GradientToolController
        val hue = gradient.hueSeekBar.seekBar
        idleUntil("the hue bar") { hue.width > 0 }
        val t = android.os.SystemClock.uptimeMillis()
        hue.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, hue.width * 2 / 3f, hue.height / 2f, 0))
        hue.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, hue.width * 2 / 3f, hue.height / 2f, 0))
        click(gradient.toolBinding.ivConfirm)
        val photo = { binding.glPhotoEditingView.photoContent.photoBitmap }
        idleUntil("the gradient") { Color.green(photo().getPixel(10, 2)) > 90 }
        assertTrue(Color.blue(photo().getPixel(10, 97)) > 90 && Color.green(photo().getPixel(10, 97)) < 30)
    }

    /**
     * Sticker: the tool's add button opens the album (its sticker mode, 1008); the album's sticker
     * row lists the bundled Hot list; its first tile, tapped, downloads the sticker from the material
     * CDN (served on this machine) and hands it back; it lies over the photo's middle and is confirmed into it.
     */
    @Test
    fun stickerFromTheHotList() {
        val server = MaterialCdn.serve { path -> MaterialCdn.png(40, 40, Color.GREEN).takeIf { path.startsWith("/StickerLib/Category/Hot/") } }
        try {
            val (activity, binding) = openEditor()
            val sticker = openTool(binding, 0)
            click(activity.findViewById(com.ralsato.graft.R.id.add_image))
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA)
            val album = Robolectric.buildActivity(AlbumActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
            val title = album.getString(com.ralsato.album.R.string.sticker_title)
            val row = Screens.waitFor { album.window.decorView.run { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
                album.findViewById<RecyclerView?>(com.ralsato.album.R.id.rv_album)?.children
                ?.firstOrNull { it.findViewById<TextView?>(com.ralsato.album.R.id.tv_classification_name)?.text == title }
                ?.findViewById<RecyclerView>(com.ralsato.album.R.id.recycler_view)?.takeIf { it.childCount > 0 } }
            click(row.getChildAt(0))
            val editor = binding.glPhotoEditingView.photoContent
            idleUntil("the sticker layer") { editor.blendLayer.fgRenderLayers.size == 2 }
            click(sticker.toolBinding.ivConfirm)
            idleUntil("the sticker in the photo") { editor.photoBitmap.getPixel(80, 50) == Color.GREEN }
            assertEquals(Color.RED, editor.photoBitmap.getPixel(2, 2))
        } finally {
            server.shutdown()
        }
    }
}
