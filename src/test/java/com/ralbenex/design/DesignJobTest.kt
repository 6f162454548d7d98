package com.ralbenex.design

import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.codes.ComponentRouter
import com.billy.cc.core.component.CC
import com.ralbenex.design.cup.CupDesignActicity
import com.ralbenex.design.phone.ChoosePhoneMaterialActivity
import com.ralbenex.design.phone.EditCreativeHardShellFragment
import com.ralbenex.design.phone.PhoneCropFragment
import com.ralbenex.design.phone.PhoneFilterFragment
import com.ralbenex.design.phone.ProductPhoneFragment
import com.ralbenex.design.shirt.ChooseTShirtMaterialFragment
import com.ralbenex.design.shirt.TShirtEditFragment
import com.ralsato.album.AlbumActivity
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.common_utils.source.ImageParcelable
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
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Product design from the home page's route: the chooser asks the album for a photo and shows the
 * phone case, cup and T-shirt mock-ups made from it; each product's editor runs to its saved mock-up.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application::class, qualifiers = "w360dp-h720dp-xhdpi")
class DesignJobTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val photo by lazy { File(app.cacheDir, "design.png") }

    /**
     * Opens the design route, picks the photo (red, its bottom quarter [bottom]) in the album and clicks the pager's product
     * page [tag] (30 phone, 31 cup, 32 T-shirt).
     */
    private fun chooseProduct(tag: Int, bottom: Int = Color.RED): BaseChooseProductActivity {
        // The app's start (com.lyy.lantu.BaseApp) runs utilcode's, the utils and material inits and registers the component;
        // its account init needs the hidden natives, so the test does these steps itself.
        com.ralsato.common_utils.BuildEnv.initBuildConfig(com.ralsato.common_utils.AppBuildConfig(false, "com.lyy.lantu", "release", "inappGlobalGoogle", 46, "2.4.2", "inapp", "global", "google"))
        com.blankj.utilcode.util.Utils.init(app)
        com.ralsato.common_utils.BaseApp().onCreate(app)
        com.ralsato.material.BaseApp().onAppCreate(app)
        CC.registerComponent(ComponentDesign())
        // The device has GL ES 2, which GPUImage (the filters) asks for.
        shadowOf(app.getSystemService(android.app.ActivityManager::class.java))
            .setDeviceConfigurationInfo(android.content.pm.ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            .apply { android.graphics.Canvas(this).drawRect(0f, 120f, 120f, 160f, android.graphics.Paint().apply { color = bottom }) }
            .compress(Bitmap.CompressFormat.PNG, 100, photo.outputStream())

        ComponentRouter.openDesign()
        val open = shadowOf(app).nextStartedActivity
        assertEquals(BaseChooseProductActivity::class.java.name, open.component?.className)
        val choose = Robolectric.buildActivity(BaseChooseProductActivity::class.java, open).setup().visible().get()
        assertEquals(AlbumActivity::class.java.name, shadowOf(choose).nextStartedActivity.component?.className)

        // What the album posts when a photo is picked.
        AlbumActivity.getImageObservers()[1001].post(ImageBean(ImageSource.SD, MediaFile(photo.path).apply { uri = android.net.Uri.fromFile(photo) }))
        val pager = choose.binding.vpProductType
        Screens.waitFor { pager.adapter }
        assertEquals(View.GONE, choose.binding.pdLoad.visibility)
        val page = Screens.waitFor { (0 until pager.childCount).map { pager.getChildAt(it) }.firstOrNull { it.tag == tag } }
        Screens.save(choose, "design-chooser")
        page.performClick()
        return choose
    }

    private inline fun <reified F : Fragment> FragmentActivity.fragment(): F = Screens.waitFor {
        supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<F>().lastOrNull()?.takeIf { it.isResumed && it.view != null }
    }

    private fun Fragment.click(id: Int) = requireView().findViewById<View>(id).performClick()

    /** A tap on the list row at [position], as the lists' RecyclerItemClickListener reads it. */
    private fun tap(list: RecyclerView, position: Int) {
        val row = Screens.waitFor { list.findViewHolderForAdapterPosition(position)?.itemView }
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val now = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** Scrolls [list] one row at a time up to [position], laying it out as the next frames would, so rows bind in order. */
    private fun scrollTo(list: RecyclerView, position: Int) {
        Screens.waitFor { list.adapter }
        for (row in 0..position) {
            list.scrollToPosition(row)
            list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
            list.layout(list.left, list.top, list.right, list.bottom)
        }
    }

    private fun assertSaved() {
        Screens.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == app.getString(R.string.label_save_success) } }
    }

    @Test
    fun phoneCaseFromPhotoIsSaved() {
        val choose = chooseProduct(30)
        val intent = shadowOf(choose).nextStartedActivity
        assertEquals(ChoosePhoneMaterialActivity::class.java.name, intent.component?.className)
        assertEquals(photo.path, intent.getParcelableExtra<ImageParcelable>("imagePath")?.path)
        val phone = Robolectric.buildActivity(ChoosePhoneMaterialActivity::class.java, intent).setup().visible().get()
        Screens.save(phone, "design-phone-material")
        phone.findViewById<View>(R.id.btn_creativeScale).performClick()
        val edit = phone.fragment<EditCreativeHardShellFragment>()
        Screens.waitFor { edit.phoneTypeAdapter }
        // Model: the model lists, then the second model of the first brand.
        edit.click(R.id.tool_type)
        tap(edit.phoneTypeList, 1)
        assertEquals(1, edit.clickType)
        // The grind design's silver case has a picture for each brand's models, as gold and rose have.
        assertEquals(R.drawable.phone_grind_yin78plus, com.ralbenex.design.widgets.utils.PhoneModelUtil.getPhones(3, 1, 0, com.ralbenex.design.widgets.utils.PhoneModelUtil.PHONE_YIN))
        // Crop 1:1, then the filter list's grey entry (14), each confirmed: the red photo turns grey (its luminance).
        edit.click(R.id.tool_crop)
        val crop = phone.fragment<PhoneCropFragment>()
        crop.click(R.id.btn_crop_style1)
        Screens.save(phone, "design-phone-crop")
        crop.click(R.id.btn_crop_confirm)
        // 1:1 gives a square picture.
        Screens.waitFor { edit.editView.bmpSrc.takeIf { it.width == it.height } }
        edit.click(R.id.tool_Filter)
        val filters = phone.fragment<PhoneFilterFragment>().requireView().findViewById<RecyclerView>(R.id.filterList)
        scrollTo(filters, 14)
        tap(filters, 14)
        Screens.waitFor { edit.editView.bmpSrc.takeIf { it.getPixel(it.width / 2, it.height / 2) == Color.rgb(54, 54, 54) } }
        edit.click(R.id.tool_confirm)
        // Adjust starts at its neutral 128, the grey kept; brightness darkens and brightens it, 160 confirmed.
        edit.click(R.id.tool_adjustment)
        val adjust = phone.fragment<com.ralbenex.design.phone.PhoneAdjustmentFragment>().sb
        assertEquals(128, adjust.progress)
        for ((progress, grey) in listOf(96 to 22, 128 to 54, 160 to 86)) {
            adjust.progress = progress
            Screens.waitFor { edit.editView.bmpSrc.takeIf { Math.abs(Color.red(it.getPixel(it.width / 2, it.height / 2)) - grey) <= 1 } }
        }
        edit.click(R.id.tool_confirm)
        Screens.save(phone, "design-phone-edit")
        edit.click(R.id.ivEditProductConfirm)

        val show = phone.fragment<ProductPhoneFragment>()
        show.click(R.id.tool_addSticker)
        tap(show.stickerCtl.stickerList, 0)
        show.click(R.id.tool_text)
        show.textCtl.textLayout.findViewById<View>(R.id.addText).performClick()
        show.edText.setText("Mine")
        show.textCtl.textLayout.findViewById<View>(R.id.text_confirm).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        Screens.save(phone, "design-phone-case")
        com.ralsato.album.TestMediaStore.install(app.cacheDir)
        show.click(R.id.tool_save)
        assertSaved()
        // The mock-up: the model's frame with the brightened grey photo in its window, here away from the sticker and text in the middle.
        val mockUp = android.graphics.BitmapFactory.decodeFile(com.ralsato.album.TestMediaStore.saved.single().path)
        fun at(x: Double, y: Double) = mockUp.getPixel((mockUp.width * x).toInt(), (mockUp.height * y).toInt()).let { Triple(Color.red(it), Color.green(it), Color.blue(it)) }
        fun near(c: Triple<Int, Int, Int>, r: Int, g: Int, b: Int) = Math.abs(c.first - r) < 16 && Math.abs(c.second - g) < 16 && Math.abs(c.third - b) < 16
        assertTrue("photo ${at(0.3, 0.3)}", near(at(0.3, 0.3), 86, 86, 86))
        assertTrue("frame ${at(11.5 / 72, 0.45)}", near(at(11.5 / 72, 0.45), 40, 53, 147))

        // Swiped ten pages on, the chooser's pages are the ones around page 40, each showing its own product's label.
        val products = choose.binding.vpProductType
        products.setCurrentItem(40, false)
        val pages = (0 until products.childCount).map { products.getChildAt(it) }
        assertEquals((35..45).toList(), pages.map { it.tag as Int }.sorted())
        for (page in pages) assertEquals(app.getString(BaseChooseProductActivity.strLists[(page.tag as Int) % 3]), page.findViewById<android.widget.TextView>(R.id.product_type).text.toString())
        Screens.save(choose, "design-chooser-far")
    }

    @Test
    fun cupFromPhotoIsSaved() {
        val intent = shadowOf(chooseProduct(31, Color.BLUE)).nextStartedActivity
        assertEquals(CupDesignActicity::class.java.name, intent.component?.className)
        assertEquals(photo.path, intent.getParcelableExtra<ImageParcelable>("imagePath")?.path)
        val cup = Robolectric.buildActivity(CupDesignActicity::class.java, intent).setup().visible().get()
        Screens.waitFor { cup.mCupDesign?.mainBitmap }
        Screens.save(cup, "design-cup-edit")
        val toolbar = cup.fragment<com.ralbenex.design.cup.CupDesignToolbarFragment>()
        // The filter tab's last entry (colour invert) turns the red photo cyan; the toolbar's tick applies it.
        val options = cup.fragment<com.ralbenex.design.cup.CupDesignOptionsFragment>()
        options.mBottomNavigationBar.selectTab(0)
        val filters = options.requireView().findViewById<RecyclerView>(R.id.mFilterRecycler)
        scrollTo(filters, 13)
        Screens.waitFor { filters.findViewHolderForAdapterPosition(13)?.itemView }.findViewById<View>(R.id.mFilterRoot).performClick()
        val shown = cup.findViewById<View>(R.id.mMainImage)
        fun shows(r: Int, g: Int, b: Int) = Screens.waitFor {
            Bitmap.createBitmap(shown.width, shown.height, Bitmap.Config.ARGB_8888).also { shown.draw(android.graphics.Canvas(it)) }
                .getPixel(shown.width / 2, shown.height / 2).takeIf { Math.abs(Color.red(it) - r) + Math.abs(Color.green(it) - g) + Math.abs(Color.blue(it) - b) <= 3 }
        }
        shows(0, 255, 255)
        toolbar.click(R.id.m_make_done)
        assertEquals(Color.CYAN, cup.mCupDesign.mainBitmap.getPixel(0, 0))
        fun Bitmap.yellowAt(x: Int, y: Int) = getPixel(x, y).let { Color.red(it) > 240 && Color.green(it) > 240 && Color.blue(it) < 16 }
        fun openRotate() {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
            options.mBottomNavigationBar.selectTab(3)
        }
        // Rotate's Flip upside down, applied with the header's tick, brings the photo's bottom quarter (yellow once inverted) to the top.
        openRotate()
        options.click(R.id.mSymmetryX)
        toolbar.click(R.id.m_make_done)
        Screens.waitFor { cup.mCupDesign.mainBitmap.takeIf { it.yellowAt(60, 0) && !it.yellowAt(60, 159) } }
        // Turn right with Flip upside down lands both: 120 x 160 becomes 160 x 120, the yellow quarter flipped down and turned to the left.
        openRotate()
        options.click(R.id.mRightRotate)
        options.click(R.id.mSymmetryX)
        toolbar.click(R.id.m_make_done)
        Screens.waitFor { cup.mCupDesign.mainBitmap.takeIf { it.width == 160 && it.height == 120 && it.yellowAt(0, 60) && !it.yellowAt(159, 60) } }
        // Rotate opened again shows the picture as it is, its bar at 0, and Apply with no tap changes nothing.
        val turned = cup.mCupDesign.mainBitmap
        openRotate()
        assertEquals(0, cup.mCupDesign.mCupDesignRotate.mRotateSeekBar.progress)
        toolbar.click(R.id.m_make_done)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        assertTrue(turned === cup.mCupDesign.mainBitmap)
        // The Adjust tab, once the bars have slid back, is titled Adjust and starts its Light at the neutral 128; Light darkens and brightens the cyan, 160 applied.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        options.mBottomNavigationBar.selectTab(1)
        assertEquals("Adjust", toolbar.mTitle.text.toString())
        val light = cup.mCupDesign.mCupDesignEnhance.mEnhanceSeekBar
        assertEquals(128, light.progress)
        for ((progress, rgb) in listOf(96 to Triple(0, 223, 223), 128 to Triple(0, 255, 255), 160 to Triple(32, 255, 255))) {
            light.progress = progress
            shows(rgb.first, rgb.second, rgb.third)
        }
        toolbar.click(R.id.m_make_done)
        // A cup shape clear in its top rows: the saved design keeps the photo only inside the shape.
        val shape = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)
        shape.eraseColor(Color.BLACK)
        for (x in 0 until 48) for (y in 0 until 4) shape.setPixel(x, y, Color.TRANSPARENT)
        cup.mCupView.setmCupBmp(shape)
        toolbar.click(R.id.m_done)
        val share = cup.fragment<com.ralbenex.design.cup.CupDesignShareFragment>()
        val design = android.graphics.BitmapFactory.decodeFile(share.requireArguments().getString("cache"))
        assertEquals(0, Color.alpha(design.getPixel(design.width / 2, 1)))
        Screens.save(cup, "design-cup")
        share.mBottomNavigationBar.selectTab(3)
        Screens.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == app.getString(R.string.stringSaveDone) } }
        // The mock-up: the first cup model's picture with the filtered, brightened photo printed in its rect (371,752)-(965,1523),
        // the flipped and turned strip at its left.
        val saved = File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM), "knockout")
            .listFiles()!!.single { it.name.startsWith("cup_") }
        val mockUp = android.graphics.BitmapFactory.decodeFile(saved.path)
        assertEquals(1100 to 1600, mockUp.width to mockUp.height)
        assertEquals(Color.rgb(32, 255, 255), mockUp.getPixel(668, 1137))
        assertEquals(Color.rgb(255, 255, 32), mockUp.getPixel(380, 1137))
    }

    @Test
    fun tShirtFromPhotoIsSaved() {
        val choose = chooseProduct(32)
        val material = choose.fragment<ChooseTShirtMaterialFragment>()
        val pager = material.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_Tshirt_man)
        Screens.save(choose, "design-t-shirt-choose")
        Screens.waitFor { (0 until pager.childCount).map { pager.getChildAt(it) }.firstOrNull { it.getTag(R.id.shirt_position) == 5 } }.performClick()
        val edit = choose.fragment<TShirtEditFragment>()
        Screens.save(choose, "design-t-shirt")
        edit.click(R.id.tool_save)
        assertSaved()
    }
}
