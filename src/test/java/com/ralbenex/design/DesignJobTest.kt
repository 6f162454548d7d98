package com.ralbenex.design

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import app.codes.ComponentRouter
import com.billy.cc.core.component.CC
import com.ralbenex.design.cup.CupDesignActicity
import com.ralsato.album.AlbumActivity
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.knockout.Screens
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageSource
import org.junit.Assert.assertEquals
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
 * Product design from the home page's route: the chooser asks the album for a photo, shows the
 * phone case, cup and T-shirt mock-ups made from it, and a click on the cup opens its design screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application::class)
class DesignJobTest {

    @Test
    fun photoGivesProductMockUpsAndOpensCupDesign() {
        val app = RuntimeEnvironment.getApplication()
        // The app's start (com.lyy.lantu.BaseApp) runs the utils and material inits and registers the component;
        // its account init needs the hidden natives, so the test does these steps itself.
        com.ralsato.common_utils.BuildEnv.initBuildConfig(com.ralsato.common_utils.AppBuildConfig(false, "com.lyy.lantu", "release", "inappGlobalGoogle", 46, "2.4.2", "inapp", "global", "google"))
        com.ralsato.common_utils.BaseApp().onCreate(app)
        com.ralsato.material.BaseApp().onAppCreate(app)
        CC.registerComponent(ComponentDesign())
        val photo = File(app.cacheDir, "design.png")
        Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            .compress(Bitmap.CompressFormat.PNG, 100, photo.outputStream())

        ComponentRouter.openDesign()
        val open = shadowOf(app).nextStartedActivity
        assertEquals(BaseChooseProductActivity::class.java.name, open.component?.className)
        val choose = Robolectric.buildActivity(BaseChooseProductActivity::class.java, open).setup().get()
        assertEquals(AlbumActivity::class.java.name, shadowOf(choose).nextStartedActivity.component?.className)

        // What the album posts when a photo is picked.
        AlbumActivity.getImageObservers()[1001].post(ImageBean(ImageSource.SD, MediaFile(photo.path)))
        val pager = choose.binding.vpProductType
        Screens.waitFor { pager.adapter }
        assertEquals(View.GONE, choose.binding.pdLoad.visibility)
        Screens.save(choose, "design-choose-product")

        val cupPage = Screens.waitFor { (0 until pager.childCount).map { pager.getChildAt(it) }.firstOrNull { it.tag == 31 } }
        cupPage.performClick()
        val cup = shadowOf(choose).nextStartedActivity
        assertEquals(CupDesignActicity::class.java.name, cup.component?.className)
        assertEquals(photo.path, cup.getParcelableExtra<ImageParcelable>("imagePath")?.path)
    }
}
