/*
 * Job tests for the album and sticker library screens. Each test repeats the same setup: build
 * config, MMKV and BaseApp. It then puts files where the screen looks for them: TestMediaStore for
 * photos, a folder for the user's stickers, and MaterialCdn for library downloads. Next it builds
 * the screen from a started intent, lays out its lists with laidOut, taps children, and waits for
 * the ImageBeans handed back. Sleeps of 600 spread the taps out past the screens' click debounce.
 */
package com.ralsato.album

import com.ralsato.material.MaterialCdn
import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseBinderAdapter
import com.ralsato.common_ui.camera.CameraActivity
import com.ralsato.common_utils.AppBuildConfig
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.BuildEnv
import com.ralsato.knockout.Screens
import com.ralsato.material.bean.ImageBean
import com.tencent.mmkv.MMKV
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import app.codes.ComponentRouter
import com.billy.cc.core.component.CC
import com.ralsato.public_component.PublicComponentHandler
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
 * Album picker from a caller: the photo grid lists the media store's photo after the camera tile,
 * the camera tile opens the camera, and the photo tapped comes back to the caller, the album closed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class AlbumPickerJobTest {

    /**
     * Measures the list at exactly 1080 px wide and at most 1600 px tall, then lays it out so its
     * adapter binds child views the test can click. childCount then counts only the items that
     * fit, which is why tests wait on a child count.
     */
    private fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list
    }

    @Test
    fun tappedPhotoComesBack() {
        val app = RuntimeEnvironment.getApplication()
        BuildEnv.initBuildConfig(AppBuildConfig(false, "com.lyy.lantu", "release", "inappGlobalGoogle", 46, "2.4.2", "inapp", "global", "google"))
        MMKV.initialize(app)
        BaseApp().onCreate(app)
        // Grants storage, media and camera permissions up front so the album and its camera tile
        // meet granted permissions.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA)
        val photo = File(app.cacheDir, "Camera/IMG_1.png").apply { parentFile!!.mkdirs() }
        photo.outputStream().use { Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // TestMediaStore drops photos from earlier tests and lists this file as id 1, in the
        // bucket named after its Camera folder.
        TestMediaStore.install(app.cacheDir, photo)

        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val picked = mutableListOf<ImageBean>()
        // The choice starts the album from the caller, so the album's intent is read back from the
        // caller's shadow and built by hand.
        AlbumChoiceFactory.createChoice1001(caller).choice().observeSingleResult { picked += it }.start()
        val album = Robolectric.buildActivity(AlbumActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // Two children: the camera tile at position 0 and the photo at position 1.
        val grid = Screens.waitFor { album.findViewById<RecyclerView>(R.id.image_list)?.let(::laidOut)?.takeIf { it.childCount == 2 } }

        grid.getChildAt(0).performClick()
        // The camera is started for a result, so it appears as nextStartedActivityForResult rather
        // than as a plain start; the camera activity itself is never built.
        val camera = shadowOf(album).nextStartedActivityForResult
        assertEquals(CameraActivity::class.java.name, camera.intent.component?.className)

        // Waits out the click debounce left by the camera tap before the photo is tapped.
        Thread.sleep(600)
        grid.getChildAt(1).performClick()
        Screens.waitFor { picked.takeIf { it.size == 1 } }
        // The pick carries the path that TestMediaStore gave in its DATA column.
        assertEquals(photo.path, picked[0].mediaBean?.absolutePath)
        assertTrue("a single pick returns to the caller", album.isFinishing)
    }

    /**
     * Multiple choice as batch cutout asks for it: multiple on, two photos tapped, confirmed, both
     * come back. Colours as graft's background asks for them: the solid-colour row's "more" opens
     * the colour grid, and the colour tapped there comes back as its colour resource.
     */
    @Test
    fun multipleChoiceAndColoursComeBack() {
        val app = RuntimeEnvironment.getApplication()
        BuildEnv.initBuildConfig(AppBuildConfig(false, "com.lyy.lantu", "release", "inappGlobalGoogle", 46, "2.4.2", "inapp", "global", "google"))
        MMKV.initialize(app)
        BaseApp().onCreate(app)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA)
        // Two 60 x 80 PNGs, IMG_1 and IMG_2, which TestMediaStore lists as ids 1 and 2.
        val photos = (1..2).map { i ->
            File(app.cacheDir, "Camera/IMG_$i.png").apply { parentFile!!.mkdirs() }
                .also { f -> f.outputStream().use { Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        }
        TestMediaStore.install(app.cacheDir, *photos.toTypedArray())
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The album's loader is shared across the process and may still hold an earlier test's
        // one-photo scan, so it is made to scan again before the album opens.
        TestMediaStore.rescan(caller)

        val list = mutableListOf<ImageBean>()
        // closeAfterSelection = false keeps the album open after confirming, which the isFinishing
        // check below expects.
        AlbumChoiceFactory.createChoice1001(caller).build().observeMultipleResult { list += it }
            .apply { canMultiple = true; closeAfterSelection = false }.startAlbum()
        val album = Robolectric.buildActivity(AlbumActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // Three children: the camera tile, then the two photos.
        val grid = Screens.waitFor { album.findViewById<RecyclerView?>(R.id.image_list)?.let(::laidOut)?.takeIf { it.childCount == 3 } }
        Thread.sleep(600) // clicks closer than 500 ms are dropped
        album.findViewById<View>(R.id.first_action_text).performClick()
        grid.getChildAt(1).performClick()
        grid.getChildAt(2).performClick()
        Thread.sleep(600)
        // A ticked photo shows its number in a small badge in its corner, the photo in view.
        val tile = laidOut(grid).getChildAt(1).let { v -> Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) } }
        val dp = app.resources.displayMetrics.density
        // The badge sits near the top-left corner, about 5 dp in and 12 dp down. The centre must
        // not be white, so a badge or overlay covering the whole tile fails the check.
        assertTrue("a corner badge", tile.getPixel((5 * dp).toInt(), (12 * dp).toInt()) == Color.WHITE && tile.getPixel(tile.width / 2, tile.height / 2) != Color.WHITE)
        album.findViewById<View>(R.id.title_text).performClick()
        Screens.waitFor { list.takeIf { it.size == 2 } }
        // Compared as sets, so the order of the returned list does not matter.
        assertEquals(photos.map { it.path }.toSet(), list.map { it.mediaBean?.absolutePath }.toSet())
        assertTrue("batch cutout's album stays open", !album.isFinishing)

        val picked = mutableListOf<ImageBean>()
        // A second choice from the same caller; its album is read from the caller's next started
        // intent, like the first.
        AlbumChoiceFactory.createChoice1009(caller).choice().observeSingleResult { picked += it }.start()
        val colours = Robolectric.buildActivity(AlbumActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val solid = app.getString(R.string.album_solid_color)
        val row = Screens.waitFor {
            // The whole window is measured at 1080 x 1920 and laid out on each poll, so the
            // classification list has room before laidOut is applied to it.
            colours.window.decorView.run { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
            // Finds the row by its solid-colour label rather than by position.
            colours.findViewById<RecyclerView?>(R.id.rv_album)?.let(::laidOut)?.children
                ?.firstOrNull { (it.findViewById<View?>(R.id.tv_classification_name) as? android.widget.TextView)?.text?.toString() == solid }
        }
        Thread.sleep(600)
        row.findViewById<View>(R.id.tv_more).performClick()
        // More than one child, because position 0 is the custom-colour tile.
        val grid2 = Screens.waitFor { colours.findViewById<RecyclerView?>(R.id.color_list)?.let(::laidOut)?.takeIf { it.childCount > 1 } }
        Thread.sleep(600)
        grid2.getChildAt(1).performClick() // the first colour, after the custom-colour tile
        Screens.waitFor { picked.firstOrNull() }
        // Resource id of the first entry of all_colors; recycle releases the TypedArray once the
        // id is read.
        val first = app.resources.obtainTypedArray(R.array.all_colors).run { getResourceId(0, 0).also { recycle() } }
        // A colour comes back as resId, not as a media file.
        assertEquals(first, picked[0].resId)
    }

    /**
     * The user's own stickers in the sticker library's edit grid: two ticked and deleted with the
     * dustbin leave the selection, so the one left, ticked next, is number 1.
     */
    @Test
    fun deletedStickersLeaveTheSelection() {
        val app = RuntimeEnvironment.getApplication()
        BuildEnv.initBuildConfig(AppBuildConfig(false, "com.lyy.lantu", "release", "inappGlobalGoogle", 46, "2.4.2", "inapp", "global", "google"))
        MMKV.initialize(app)
        BaseApp().onCreate(app)
        // Three 40 x 40 PNGs in the user's sticker folder, which the library's edit grid lists.
        val mine = com.ralsato.common_utils.files.FileUtils2.getFileDir(app, "mine_sticker").apply { mkdirs() }
        for (i in 1..3) File(mine, "mine$i.png").outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val library = Robolectric.buildActivity(StickerActivity::class.java).setup().get()
        val grid = Screens.waitFor { library.findViewById<RecyclerView>(R.id.rv_edit_mine).let(::laidOut).takeIf { it.childCount == 3 } }
        grid.getChildAt(0).performClick()
        grid.getChildAt(1).performClick()
        // The dustbin removes the two ticked stickers.
        library.findViewById<View>(R.id.item_edit_dustbin).performClick()
        // Lays the grid out again on each poll until only the remaining sticker shows.
        val left = Screens.waitFor { laidOut(grid).takeIf { it.childCount == 1 } }.getChildAt(0)
        left.performClick()
        // Lays out once more so the tick's number is bound to the remaining tile before it is
        // read.
        laidOut(grid)
        // The count is 1, not 3, because the deleted stickers no longer take places in the
        // selection.
        assertEquals(1, left.findViewById<com.ralsato.album.widget.NumView>(R.id.iv_mine_select).numValues)
    }

    /**
     * Sticker and background library from their routes: the lists come from the bundled material
     * JSON, the picked material is fetched from the material CDN (a server on this machine) and
     * handed back to the caller.
     */
    @Test
    fun stickerAndBackgroundComeFromTheLibrary() {
        val app = RuntimeEnvironment.getApplication()
        BuildEnv.initBuildConfig(AppBuildConfig(false, "com.lyy.lantu", "release", "inappGlobalGoogle", 46, "2.4.2", "inapp", "global", "google"))
        MMKV.initialize(app)
        BaseApp().onCreate(app)
        CC.registerComponent(PublicComponentHandler())
        // Every request gets the same 40 x 40 magenta PNG, whatever its path. try/finally shuts
        // the server down even when an assertion fails.
        val server = MaterialCdn.serve { MaterialCdn.png(40, 40, Color.MAGENTA) }
        try {
            val picked = mutableListOf<ImageBean>()
            fun pick(open: () -> Unit, page: Int): ImageBean {
                open()
                // The routes start from the application, so the library's intent comes from the
                // app's shadow, not from a caller activity.
                val library = Robolectric.buildActivity(StickerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
                // A tab tap scrolls the pager there; the page's list loads when the scroll settles.
                Screens.waitFor { StickerActivity.getMenuRecycler(library).let(::laidOut).getChildAt(page) }.performClick()
                val pager = library.viewPager
                // computeScroll moves the pager on at each poll. The grid used is the pager's
                // first RecyclerView whose adapter holds data, which passes over pages not yet
                // loaded.
                val grid = Screens.waitFor { pager.computeScroll(); pager.children.filterIsInstance<RecyclerView>().firstOrNull { (it.adapter as BaseBinderAdapter).data.isNotEmpty() }?.let(::laidOut)?.takeIf { it.childCount > 0 } }
                Thread.sleep(600)
                grid.getChildAt(0).performClick()
                // The result only arrives after the download, so this wait gets a longer limit.
                // picked is cleared so the next call starts empty.
                return Screens.waitFor(10_000) { picked.firstOrNull() }.also { picked.clear() }
            }
            // Sticker library: tab 0 is the user's own stickers, tab 1 the first class of the library.
            val sticker = pick({ ComponentRouter.openStickersActivity(false) { _, r -> picked += r.getDataItemWithNoKey<ImageBean>() } }, 1)
            assertEquals("star.png", sticker.netImageBean!!.bigName)
            // The saved file decodes to the server's magenta, so the stored file is the one that
            // was downloaded.
            assertEquals(Color.MAGENTA, BitmapFactory.decodeFile(sticker.netImageBean!!.getFile().path).getPixel(20, 20))
            // Spreads the second route's taps out from the first route's last tap.
            Thread.sleep(600)
            val background = pick({ ComponentRouter.openBackgroundForResult(false) { _, r -> picked += r.getDataItemWithNoKey<ImageBean>() } }, 0)
            assertEquals("sky.jpg", background.netImageBean!!.bigName)
            assertTrue(background.netImageBean!!.getFile().length() > 0)
            // Reads back each request the server recorded, in the order they came.
            val paths = (0 until server.requestCount).map { server.takeRequest().path }
            // Each material is fetched by its category path and Big folder; the message shows
            // every path that was requested if the check fails.
            assertTrue(paths.toString(), paths.containsAll(listOf("/StickerLib/Category/Hot/Big/star.png", "/BackGroundLib/Category/Plain/Big/sky.jpg")))
        } finally {
            server.shutdown()
        }
    }
}
