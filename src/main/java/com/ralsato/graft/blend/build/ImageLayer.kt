/*
 * Builds the bitmap delegate for a background image layer from an empty start, a bitmap, a decoded
 * image source, an existing layer controller or a saved draft. prepareLayout gives a draft
 * priority and keeps a delegate taken from a controller as it is. Otherwise it builds a delegate
 * from the bitmap, and ends with an empty delegate when nothing else was built. updateLayout
 * switches off touch and the border whenever a delegate exists. It fits bitmap layers to the view
 * until a position is set, and after that copies the draft's alpha.
 */
package com.ralsato.graft.blend.build

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.text.TextUtils
import androidx.annotation.ColorInt
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.graft.blend.LayerActions
import com.ralsato.graft.blend.LayerController2
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.draft.GraftDraft
import com.ralsato.graft.blend.util.DelegateFitter
import preview.BitmapSource

class ImageLayer : LayerBuilder<BitmapLayerDelegate> {
    private var source: ImageSource? = null
    private var bitmap: Bitmap? = null
    private var draft: GraftDraft? = null
    private var offsetX2 = 0F
    private var offsetY2 = 0F
    private var color: Int = Color.WHITE
    /**
     * Public so callers can set it after a factory call; it fills the delegate's paths only when
     * no source was given.
     */
    var fallbackPath: String? = null

    private constructor(context: Context, cacheName: String) : super(context, cacheName) {

    }

    private constructor(context: Context, cacheName: String, bitmap: Bitmap) : super(context, cacheName) {
        this.bitmap = bitmap
    }

    private constructor(context: Context, cacheName: String, source: ImageSource) : super(context, cacheName) {
        this.source = source
    }

    /**
     * The controller's delegate is reused directly, so prepareLayout returns early and never
     * replaces it. The cast throws if that delegate is not a BitmapLayerDelegate.
     */
    private constructor(context: Context, cacheName: String, layer: LayerController2?) : super(context, cacheName) {
        if (layer != null) {
            this.secondaryLayer = layer.delegate as BitmapLayerDelegate
        }
    }

    private constructor(context: Context, cacheName: String, draft: GraftDraft) : super(context, cacheName) {
        this.draft = draft

    }

    private constructor(context: Context, cacheName: String, offsetX2: Float, offsetY2: Float, @ColorInt color: Int = Color.WHITE) : super(context, cacheName) {
        this.offsetX2 = offsetX2
        this.offsetY2 = offsetY2
        this.color = color
    }

    var alpha: Int = 255

    /**
     * Any exception while restoring is printed and not rethrown, so the delegate built on the
     * first line may keep partly restored props. prepareLayout returns after this call either way.
     */
    fun renderDraft(viewSize: Point) {
        draft?.let { draft ->
            try {
                this.secondaryLayer = BitmapLayerDelegate(context, viewSize)
                LayerActions.draftBinder.restoreLayerProps(draft, secondaryLayer!!)
                LayerActions.draftBinder.restoreDraft(draft, cacheName, secondaryLayer!!)
                withTitle(draft.layerType)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Fitting uses fitTo and needs a bitmap, so draft and controller layers are not fitted; once a
     * position is set, only draft layers get their alpha copied.
     */
    override fun updateLayout(viewSize: Point) {
        (secondaryLayer as BitmapLayerDelegate?)?.let { layer ->
            layer.touch = false
            layer.showLayerBorder = false
        }
        if (!positionSet) {
            this.bitmap?.let {
                this.secondaryLayer?.let { layer ->
                    DelegateFitter.fitTo(viewSize, layer)
                }
            }
        } else {
            (secondaryLayer as BitmapLayerDelegate?)?.let { delegate ->
                draft?.let { draft ->
                    delegate.alpha = draft.alpha
                }
            }
        }
    }

    /**
     * The default title is set first so that a draft's layerType can replace it in renderDraft.
     */
    override fun prepareLayout(viewSize: Point) {
        if (TextUtils.isEmpty(title)) {
            withTitle("BG_IMAGE_LAYER")
        }
        if (this.draft != null) {
            renderDraft(viewSize)
            return
        }

        // A delegate taken from createFromNode is kept unchanged.
        if (this.secondaryLayer != null) {
            return
        }

        source?.let {
            val decoded = it.decodeDefault()
            if (decoded != null) {
                this.bitmap = decoded
            }
        }
        // A bitmap passed at construction is used when there was no source or decoding failed.
        if (bitmap != null) {
            val layerDelegate = BitmapLayerDelegate(context, viewSize, bitmap!!)
            if(source!=null){
                // For a BitmapSource, its bean's size and color are copied onto the delegate, and
                // sizeColor is turned on.
                if(source is BitmapSource ){
                    LogUtils.e("----source.bean.size: " + (source as BitmapSource).bean.size)
                    layerDelegate .sizeColor = true
                    layerDelegate.colorSize = (source as BitmapSource).bean.size
                    layerDelegate.colorType = (source as BitmapSource).bean.color
                    LogUtils.e("----delegate.colorSize : " + layerDelegate.colorSize)
                    LogUtils.e("----delegate.src : " + (source as BitmapSource).bean.image.width.toString() + "   " + (source as BitmapSource).bean.image.height.toString())
                }

                layerDelegate.firstSrcPath = source!!.getPath()
                layerDelegate.srcPath = source!!.getPath()
            }
            // Applies only without a source, the opposite of the foreground builder, where
            // fallbackPath only overrides a source's path.
            if (source == null && !TextUtils.isEmpty(fallbackPath)) {
                layerDelegate.firstSrcPath = fallbackPath!!
                layerDelegate.srcPath = fallbackPath!!
            }
            cacheLayer(bitmap!!, layerDelegate)

            // Sets the title again on this path, replacing any title set before.
            withTitle("BG_IMAGE_LAYER")
            this.secondaryLayer = layerDelegate

        }
        // Empty inputs and failed decodes still yield a blank delegate built with the view size.
        if (secondaryLayer == null) {
            if (offsetX2 == 0f) {

            }

            this.secondaryLayer = BitmapLayerDelegate(context, viewSize)
        }
    }

    companion object ImageLayerFactory {
        fun createEmpty(context: Context, cacheName: String): ImageLayer {
            return ImageLayer(context, cacheName)
        }

        fun createFromBitmap(context: Context, cacheName: String, bmpSource: Bitmap): ImageLayer {
            return ImageLayer(context, cacheName, bmpSource)
        }

        fun createFromSource(context: Context, cacheName: String, source: ImageSource): ImageLayer {
            return ImageLayer(context, cacheName, source)
        }

        /**
         * A null node leaves secondaryLayer unset, which gives the same result as createEmpty.
         */
        fun createFromNode(context: Context, cacheName: String, node: LayerController2?): ImageLayer {
            return ImageLayer(context, cacheName, node)
        }

        fun createFromDraft(context: Context, cacheName: String, graftDraft: GraftDraft): ImageLayer {
            return ImageLayer(context, cacheName, graftDraft)
        }
    }
}
