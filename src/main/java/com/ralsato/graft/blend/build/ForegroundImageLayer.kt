/*
 * Turns a bitmap, an image source, a saved draft or an existing bitmap delegate into a new
 * BitmapLayerDelegate stored in secondaryLayer. The companion factory picks the constructor, and
 * prepareLayout then takes the first matching path in a fixed order: existing delegate, then
 * draft, then source or bitmap. Copying a delegate re-stores its first cached bitmap under a fresh
 * key in the folder named after the copy's layer id. updateLayout fits and titles only layers
 * built from a bitmap or source.
 */
package com.ralsato.graft.blend.build

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.text.TextUtils
import com.ralsato.common_utils.LogHelper
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.graft.blend.LayerActions
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.draft.GraftDraft
import com.ralsato.graft.blend.util.DelegateFitter
import java.util.UUID

class ForegroundImageLayer : LayerBuilder<BitmapLayerDelegate> {
    private var source: ImageSource? = null
    private var bitmap: Bitmap? = null
    /**
     * Overrides the source paths recorded on the delegate, but only when a source was given and
     * this path is non-empty.
     */
    private var fallbackPath: String? = null
    private var draft: GraftDraft? = null

    private constructor(context: Context, cacheName: String, bitmap: Bitmap) : super(context, cacheName) {
        this.bitmap = bitmap
    }

    private constructor(context: Context, cacheName: String, draft: GraftDraft) : super(context, cacheName){
        this.draft = draft
    }

    private constructor(context: Context, cacheName: String, source: ImageSource) : super(context, cacheName) {
        this.source = source
    }

    private constructor(delegate: BitmapLayerDelegate) : super(delegate.context, delegate.cacheDirName) {
        this.primaryLayer = delegate
    }

    /**
     * Returns without setting anything when there is no primaryLayer. The copy's first bitmap is
     * loaded from the original's folder (cacheName/layerId) and stored under the copy's layer id
     * plus a random UUID, e.g. "abc-" followed by the UUID, so the copy gets its own cache entry.
     */
    private fun renderCachedLayer() {
        val delegate = this.primaryLayer ?: return
        val delegate1 = BitmapLayerDelegate(delegate)
        val cacheKey = delegate1.firstCacheKey
        // Copy the first cached bitmap under a new key for the copied layer
        if (cacheKey != null && cacheKey != delegate1.cacheKey) {
            var srcBmp = BitmapCache.forDir(cacheName + "/" + delegate.layerId).load(cacheKey, true)
            if (srcBmp != null) {
                val key =  delegate1.layerId + "-" + UUID.randomUUID()
                BitmapCache.forDir(cacheName + "/" + delegate1.layerId).store(key, srcBmp)
                delegate1.firstCacheKey = key
            }
        }

        // The last argument is true when firstCacheKey equals cacheKey, which holds when they were
        // already equal or both null. It is false after the rekey above, or when the load failed
        // while the keys differed.
        val srcRender = delegate1.srcRender
        if (srcRender != null) {
            saveLayer(srcRender, delegate1, delegate1.firstCacheKey == delegate1.cacheKey)
        }

        this.secondaryLayer = delegate1
        LogHelper.logTest("--getRenderLayer---" + (matrix!=null) + "--")
    }

    /**
     * Does nothing when draft is null. Layer props are restored before the draft content, and the
     * layer is titled with the draft's layerType.
     */
    private fun renderDraft(point: Point) {
        draft?.let {
            val layerDelegate = BitmapLayerDelegate(context, point)
            LayerActions.draftBinder.restoreLayerProps(it, layerDelegate)
            LayerActions.draftBinder.restoreDraft(it, cacheName, layerDelegate)
            this.secondaryLayer = layerDelegate
            withTitle(it.layerType)
        }
    }

    fun withFallbackPath(fallbackPath: String?): ForegroundImageLayer {
        this.fallbackPath = fallbackPath
        return this
    }

    /**
     * Copies and drafts keep their restored geometry, so only bitmap or source layers are handled
     * here. Fitting runs only until a position has been set, but the title is copied on every
     * call.
     */
    override fun updateLayout(viewWH: Point) {
        if(primaryLayer==null && draft==null){
            val layerDelegate = secondaryLayer
            if (layerDelegate != null) {
                if (!positionSet) {
                    DelegateFitter.fitWithin(viewWH, bounds, layerDelegate)
                }
                layerDelegate.layerTitle = title
            }
        }
    }

    /**
     * The default title is set before branching so that a draft's withTitle can replace it.
     */
    override fun prepareLayout(viewSize: Point) {
        if (TextUtils.isEmpty(title)) {
            withTitle("FG_IMAGE_LAYER")
        }
        if (primaryLayer != null) {
            renderCachedLayer()
            return
        }
        if (this.draft != null) {
            renderDraft(viewSize)
            return
        }
        System.currentTimeMillis()
        // A failed decode keeps any bitmap given at construction; with neither a decoded image nor
        // a bitmap, no delegate is made.
        source?.let {
            val decoded = it.decodeDefault()
            if (decoded != null) {
                this.bitmap = decoded
            }
        }
        bitmap?.let {
            val layerDelegate = BitmapLayerDelegate(context, viewSize, it)
            // Both paths start as the source path, and a non-empty fallbackPath replaces them.
            // This happens only when a source exists.
            source?.let { src ->
                layerDelegate.firstSrcPath = src.getPath()
                layerDelegate.srcPath = src.getPath()
                if (!TextUtils.isEmpty(fallbackPath)) {
                    layerDelegate.firstSrcPath = fallbackPath!!
                    layerDelegate.srcPath = fallbackPath!!
                }
            }

            cacheLayer(it, layerDelegate)


            this.secondaryLayer = layerDelegate
        }
        secondaryLayer?.let {

        }
    }

    companion object ForegroundImageLayerFactory {
        fun createFromBitmap(context: Context, cacheName: String, bmpSource: Bitmap): ForegroundImageLayer {
            return ForegroundImageLayer(context, cacheName, bmpSource)
        }

        fun createFromSource(context: Context, cacheName: String, source: ImageSource): ForegroundImageLayer {
            return ForegroundImageLayer(context, cacheName, source)
        }

        fun createFromDraft(context: Context, cacheName: String, graftDraft: GraftDraft): ForegroundImageLayer {
            return ForegroundImageLayer(context, cacheName, graftDraft)
        }

        /**
         * Reuses the delegate's context and cache directory name; prepareLayout then builds a copy
         * rather than using this delegate directly.
         */
        fun createFromDelegate(delegate: BitmapLayerDelegate): ForegroundImageLayer {
            return ForegroundImageLayer(delegate)
        }
    }
}
