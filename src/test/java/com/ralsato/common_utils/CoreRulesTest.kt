/*
 * Runs each rule against Robolectric's application with native graphics, after the app's own init
 * has run on that application in setUp. The tests share no state, so they can run in any order.
 * They cover the named bitmap and string cache and its zip round trip, the bundled config and fee
 * list parsed with Gson, an in-memory Room fee table, dp rounding, and the top offsets a list
 * decoration gives. They also cover deleting folders and files, and how a saved count written
 * straight into the stats store decides the user stage.
 */
package com.ralsato.common_utils

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import app.stats.AutoOperationStats
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.decoration.CustomItemDecoration
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.material.room.AppDatabase
import com.ralsato.material.room.FeeConfig
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The shared rules the editors rest on: the disk cache, the bundled config, the fee table and the list spacing. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class CoreRulesTest {
    /**
     * Reassigned before every test; it serves as the Context and supplies cacheDir and filesDir.
     */
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // Runs the app's init against the test application, so the static helpers called below
        // start from the same setup as the app.
        BaseApp().onCreate(app)
    }

    @Test
    fun bitmapCacheKeepsEntriesUnderItsNameWhateverFactoryOpensIt() {
        // All three factories must hand back one instance per name, and the entries live in a
        // folder of that name under cacheDir.
        val cache = BitmapCache.getInstance("graft")
        assertSame(cache, BitmapCache.forDir("graft"))
        assertSame(cache, BitmapCache.of("graft"))
        assertEquals(File(app.cacheDir, "graft"), cache.cacheDir)

        // The bitmap is 4×3 and red. Reading it back with true must give a mutable bitmap of the
        // same width and colour.
        val bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        cache.put("layer", bitmap)
        cache.put("stacks", "[1,2]")
        // A fourth factory, open, is used to read back what put stored, so entries are found by
        // name and not by the instance that wrote them.
        val read = BitmapCache.open("graft").getBitmap("layer", true)!!
        assertEquals(4, read.width)
        assertTrue(read.isMutable)
        assertEquals(Color.RED, read.getPixel(1, 1))
        assertEquals("[1,2]", cache.getString("stacks"))
        // Entries are kept apart per name: "other" does not see "stacks".
        assertNull(BitmapCache.getInstance("other").getString("stacks"))

        // The archive goes under filesDir, apart from the cache's own folder under cacheDir, so
        // clear() leaves it in place and it can restore the entries.
        val zip = File(app.filesDir, "draft.zip")
        cache.exportTo(zip)
        cache.clear()
        assertNull(cache.getBitmap("layer"))
        cache.importFrom(zip)
        assertEquals("[1,2]", cache.getString("stacks"))
        // remove reports true only because the key was present.
        assertTrue(cache.remove("stacks"))
        assertNull(cache.getString("stacks"))
    }

    @Test
    fun bundledConfigGivesTheMattingQuotaAndTheFeePoints() {
        // The !! makes a missing config fail the test at once.
        assertEquals(8, AppConfigManager.getMainConfig()!!.freeNum)
        assertEquals(false, AppConfigManager.getConfig()!!.noLimit)
        // The anonymous TypeToken subclass keeps the List<FeeConfig> element type, which erasure
        // would otherwise drop before Gson sees it.
        val type = object : TypeToken<List<FeeConfig>>() {}.type
        val fees: List<FeeConfig> = Gson().fromJson(AppConfigManager.getFeeConfig(), type)
        // A list comparison checks order too, so the bundled fee JSON must give exactly these
        // seven points in this order.
        assertEquals(
            listOf("batch_cutout_import", "batch_cutout_save", "old_photo_fix_save", "video_cutout_save", "draft_unlock", "draft_delete", "draft_copy"),
            fees.map { it.feePoint })
        assertTrue(fees.all { it.paymentAvailableCount == 0 })
    }

    @Test
    fun feeTableGivesEachPointItsFreeAllowanceOnInsert() = runBlocking {
        // The database lives in memory only and is dropped by close. Main-thread queries are
        // allowed because runBlocking runs the DAO on the test thread.
        val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
        val type = object : TypeToken<List<FeeConfig>>() {}.type
        val fees: List<FeeConfig> = Gson().fromJson(AppConfigManager.getFeeConfig(), type)
        // Every parsed allowance is zeroed first, so the equality checked below can only hold if
        // inserting fills freeAvailableCount from freeCount.
        fees.forEach { it.freeAvailableCount = 0 }
        db.feeConfigDao().insertAll(fees)
        val row = db.feeConfigDao().findByFeePoint("old_photo_fix_save")
        assertNotNull(row)
        assertEquals(row.freeCount, row.freeAvailableCount)
        assertEquals(fees.size, db.feeConfigDao().getAll().size)
        db.close()
    }

    @Test
    fun densityConvertsByTheDisplayDensity() {
        val density = app.resources.displayMetrics.density
        // Rounds half up. At density 1.75, 10 dp gives 17.5 + 0.5 = 18.0, which becomes 18 px.
        assertEquals((10 * density + 0.5f).toInt(), DensityUtils.dp2px(app, 10))
        assertEquals(DensityUtils.dp2px(app, 10), DensityUtils.dpToPx(app, 10f))
    }

    @Test
    fun itemDecorationOffsetsItsPositionsOnEveryLayout() {
        val list = RecyclerView(app).apply {
            layoutManager = LinearLayoutManager(app)
            // Positions 0 and 2 get a 7 px top offset and position 1 gets none.
            addItemDecoration(CustomItemDecoration(intArrayOf(0, 2), 7))
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(View(app).apply { layoutParams = RecyclerView.LayoutParams(10, 10) }) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
                override fun getItemCount() = 3
            }
        }
        val spec = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY)
        // The second pass checks that the offsets are applied again after a data change and
        // relayout, not only on the first layout.
        repeat(2) {
            list.adapter!!.notifyDataSetChanged()
            list.measure(spec, spec)
            list.layout(0, 0, 100, 100)
            assertEquals(listOf(7, 0, 7), (0..2).map { list.layoutManager!!.getTopDecorationHeight(list.getChildAt(it)) })
        }
    }

    @Test
    fun fileDeleteEmptiesAFolderAndRemovesAFile() {
        val folder = File(app.cacheDir, "clear").apply { mkdirs() }
        val inside = File(folder, "a.png").apply { writeText("a") }
        val plain = File(app.cacheDir, "b.png").apply { writeText("b") }
        // Given a folder, delFile empties it but keeps the folder; given a plain file, it removes
        // that file.
        assertTrue(FileUtils2.delFile(folder))
        assertTrue(folder.exists() && !inside.exists())
        assertTrue(FileUtils2.delFile(plain))
        assertTrue(!plain.exists())
    }

    @Test
    fun savedCountReadFromStorageMovesTheUserStage() {
        AutoOperationStats.setInstallTime(System.currentTimeMillis())
        AutoOperationStats.setEnterAppCount(1)
        // The count is written raw under its storage key, so getUserStage has to read it back from
        // storage. Together with a fresh install and one app entry, a count of 4 gives
        // GROWTH_LABEL.
        AutoOperationStats.getMmkv().encode("saved_operation_count", 4)
        assertEquals(AutoOperationStats.UserStage.GROWTH_LABEL, AutoOperationStats.getUserStage())
    }
}
