/*
 * Collects placement settings through chainable with* calls. buildLayer then asks the subclass to
 * fill its layers through prepareLayout and updateLayout, in that order, and wraps secondaryLayer
 * in a LayerController2 from RenderLayer.FACTORY. Placement comes from fitting the layer into
 * bounds when bounds is set, and otherwise from zoom, offsets and scale. saveLayer stores bitmaps
 * under cacheName and records that location on the delegate.
 */
package com.ralsato.graft.blend.build

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF

import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.blend.LayerController2
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.delegate.BaseRenderLayerDelegate
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.NoOpDelegate

import java.util.UUID

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class LayerBuilder<T : NoOpDelegate<*, *>>(
    context: Context,
) {
    var primaryLayer: T? = null

    var secondaryLayer: T? = null
    var matrix: Matrix? = null
    var zoom: Float = 1.0f
    var scale: Float = 0.0f
    var offsetX: Float = 0.0f
    var offsetY: Float = 0.0f
    val maxSize= 1500
    var positionSet = false
    var bounds: RectF? = null
    var title = ""
    lateinit var context: Context

    init {
        this.context = context
    }

    fun withTitle(title: String): LayerBuilder<*> {
        this.title = title
        return this
    }

    fun withPosition(
        position: PointF
    ): LayerBuilder<*> {
        this.offsetX = position.x
        this.offsetY = position.y
        positionSet = true
        return this
    }

    fun withOffsetX(offsetX: Float): LayerBuilder<*> {
        this.offsetX = offsetX
        positionSet = true
        return this
    }

    fun withScale(scale: Float): LayerBuilder<*> {
        this.scale = scale
        positionSet = true
        return this
    }

    fun withZoom(zoom: Float): LayerBuilder<*> {
        this.zoom = zoom
        positionSet = true
        return this
    }

    fun withOffsetY(offsetY: Float): LayerBuilder<*> {
        this.offsetY = offsetY
        positionSet = true
        return this
    }

    fun withPositionSet(positionSet: Boolean): LayerBuilder<*> {
        this.positionSet = positionSet
        return this
    }

    /**
     * Assigned only by the secondary constructor when its name is non-null; saveLayer reads it, so
     * calling that on a builder made without a name throws UninitializedPropertyAccessException.
     */
    lateinit var cacheName: String
    constructor(context: Context,name:String?):this(context) {
        name?.let {
            this.cacheName = name
        }
    }
    fun cacheLayer(bmp: Bitmap, delegate: BitmapLayerDelegate) {
        this.saveLayer(bmp, delegate, true)
    }

    fun saveLayer(bmp: Bitmap, delegate: BitmapLayerDelegate, withFirstKey: Boolean) {
        // The UUID suffix gives each save its own key, so earlier bitmaps of the same layer stay
        // cached rather than being overwritten.
        val key = "${delegate.layerId}-${UUID.randomUUID()}"
        // The put runs in a coroutine; the method sets the delegate fields and returns without
        // waiting for the bitmap to be stored.
        GlobalScope.launch {
            BitmapCache.named(cacheName+"/"+delegate.layerId).put(key, bmp)
        }
        delegate.cacheDirName = cacheName
        delegate.cacheDir = cacheName+"/"+delegate.layerId
        delegate.cacheKey = key
        // cacheLayer passes true, so firstCacheKey keeps that save's key, while later saves with
        // false move only cacheKey.
        if (withFirstKey) {
            delegate.firstCacheKey = key
        }
    }


    abstract fun prepareLayout(
        viewSize: Point,
    )

    abstract fun updateLayout(
        viewSize: Point,
    )

    fun buildLayer(
        viewSize: Point,
    ): LayerController2? {
        prepareLayout(viewSize)
        updateLayout(viewSize)
        val layer = secondaryLayer ?: return null


        var layout: BaseRenderLayerDelegate<*, *>? = null
        // Fits and centres the layer while keeping its aspect ratio: bounds 400x200 centred at
        // (200,100) and an original 100x100 rect centred at (50,50) give scaleBy min(4,2)=2,
        // translateX 200-100=100 and translateY 100-100=0.
        bounds?.let { bounds ->
            val scaleX = (bounds.width() * 1.0f) / layer.originalRectF.width()
            val scaleY = (bounds.height() * 1.0f) / layer.originalRectF.height()

            val scaleBy = scaleX.coerceAtMost(scaleY)
            val translateX =
                bounds.centerX() - layer.originalRectF.centerX() * scaleBy
            val translateY =
                bounds.centerY() - layer.originalRectF.centerY() * scaleBy
            layout = layer.setTransform(
                scaleBy,translateX, translateY,0.0f , )

        }

        // Fallback: zoom, offsets and scale apply only when there is no bounds transform and no
        // existing initMatrix, and only after a with* call has set positionSet.
        if (layout == null && layer.initMatrix == null) {
            if (layer.initMatrix == null && positionSet) {
                layer.setTransform(
                    zoom, offsetX,offsetY,scale
                )
            }
        }
        layer.layerTitle = title
        return RenderLayer.FACTORY.create(layer)
    }

}
