/*
 * Tests ShapeController in a real AppCompat activity whose controller panel is inflated from
 * IncludeGraftControllerBinding. Each test starts with a cyan background, a selected yellow layer
 * and a 50x50 PNG shape written to the app cache. That shape is fed into the controller's content
 * list and clicked, and the test waits until its bitmap is loaded. After that, hide(null) must cut
 * the layer's source bitmap to the shape, and show(null) must leave the layer whole. Results are
 * read from the delegate's srcRender and from a composite drawn into a fresh bitmap.
 */
package com.ralsato.graft.controller.shape

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.Utils
import com.ralsato.graft.BlendView
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.build.ForegroundImageLayer
import com.ralsato.graft.blend.build.ImageLayer
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.ralsato.knockout.Screens
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.NetImageBean
import com.ralsato.material.utils.ImageType
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The graft editor's shape tool on a yellow layer over a cyan background: a downloaded shape (its
 * left half opaque) is picked from the shape list; applying cuts the layer to the shape, cancelling
 * gives the layer back whole.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class ShapeControllerTest {

    private lateinit var content: RenderContent
    private lateinit var layer: RenderLayer
    private lateinit var shape: ShapeController

    private fun solid(color: Int) = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    /**
     * Draws the whole content into a new 100x100 bitmap and reads row 50 at column x.
     */
    private fun composite(x: Int): Int {
        val out = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        content.draw(Canvas(out))
        return out.getPixel(x, 50)
    }

    /**
     * Both !! require the yellow layer to keep a BitmapLayerDelegate that has a source render.
     */
    private fun layerBitmap() = layer.getDelegateOfType(BitmapLayerDelegate::class.java)!!.srcRender!!

    @Before
    fun openShapeToolAndPickAShape() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        com.ralsato.common_utils.BaseApp().onCreate(app)
        com.ralsato.graft.BaseApp().onCreate(app)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            // The theme is set before setup runs the lifecycle, because AppCompat views need an
            // AppCompat theme.
            it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        }.setup().get()
        val panel = IncludeGraftControllerBinding.inflate(activity.layoutInflater)
        activity.setContentView(FrameLayout(activity).apply { addView(panel.root) })
        val view = BlendView(activity)
        view.layout(0, 0, 100, 100)
        content = view.renderContent!!
        content.layerManager.replaceLayer(content.fgRenderLayers[0], ImageLayer.createFromBitmap(app, content.workDir, solid(Color.CYAN)))
        layer = content.layerManager.addLayer(ForegroundImageLayer.createFromBitmap(app, content.workDir, solid(Color.YELLOW)))!!
        content.layerManager.setSelectedLayer(layer)
        // Exact equality holds because the yellow layer is fully opaque over cyan.
        assertEquals(Color.YELLOW, composite(60))

        // a shape the list downloaded before: 50x50, its left half opaque
        val dir = File(app.cacheDir, "shape")
        // The parent directories are created before the PNG is written to dir/big/half.png.
        val shapeFile = File(dir, "big/half.png").apply { parentFile!!.mkdirs() }
        // A new ARGB_8888 bitmap starts fully transparent, so only the black rect from x 0 to 25
        // is opaque.
        Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).apply {
            Canvas(this).drawRect(0f, 0f, 25f, 50f, Paint().apply { color = Color.BLACK })
        }.let { bmp -> shapeFile.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // The dir path and the "big"/"half.png" arguments match the path the PNG was written to.
        val bean = ImageBean(ImageType.NET, null, NetImageBean("http://127.0.0.1/", "small", "half.png", "big", "half.png", dir.absolutePath, false), 1, false, false, 0)

        shape = ShapeController(activity, panel.root, panel, view, {}, {})
        shape.canHide()
        shape.checkVisibilityDefault()
        // The list holds one shape bean, wrapped in ShapeContentBean.
        shape.contentAdapter.setNewInstance(mutableListOf(ShapeContentBean(bean)))
        // the list puts "none" and "original" before the shapes
        shape.onItemClick(shape.contentAdapter, View(activity), 2)
        // Waiting for width 50 confirms that the loaded bitmap is this shape and not some other
        // bitmap.
        Screens.waitFor { shape.shapeBitmap?.takeIf { it.width == 50 } }
    }

    @Test
    fun applyCutsTheLayerToTheShape() {
        // hide(null) is the apply path.
        shape.hide(null)
        val cut = layerBitmap()
        // The opaque half of the 50-pixel shape is expected to cover columns 0–50 of the 100-pixel
        // layer, so x=10 stays yellow and x=90 becomes transparent.
        assertEquals(Color.YELLOW, cut.getPixel(10, 50))
        assertEquals(0, Color.alpha(cut.getPixel(90, 50)))
        assertEquals(Color.YELLOW, composite(40))
        // At x=60 the cut layer is transparent, so the cyan background shows through.
        assertEquals(Color.CYAN, composite(60))
    }

    @Test
    fun cancelGivesTheLayerBackWhole() {
        // show(null) is the cancel path, which leaves the right half yellow again.
        shape.show(null)
        assertEquals(Color.YELLOW, layerBitmap().getPixel(90, 50))
        assertEquals(Color.YELLOW, composite(60))
    }
}
