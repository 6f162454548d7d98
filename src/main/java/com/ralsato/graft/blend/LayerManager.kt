package com.ralsato.graft.blend

import android.graphics.Rect
import androidx.annotation.Size
import com.ralsato.graft.blend.build.ForegroundImageLayer
import com.ralsato.graft.blend.build.LayerBuilder
import com.ralsato.graft.blend.build.TextLayer
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.LayerIcon
import com.ralsato.graft.blend.delegate.NoOpDelegate
import com.ralsato.graft.blend.delegate.TextDelegate

class LayerManager(var renderContent: RenderContent) {

    companion object {
        const val NO_INDEX = -1
    }

    /**
     * Builds a layer from [renderLayerBuilder] and inserts it at [index].
     * Use [addLayer] to insert at the default index ([NO_INDEX]).
     *
     * @param matchBounds copy the first layer's bounds to the builder when true
     */
    fun <T : NoOpDelegate<*, *>> insertLayer(
        index: Int,
        renderLayerBuilder: LayerBuilder<T>,
        matchBounds: Boolean
    ): RenderLayer? {
        val layers = renderContent.fgRenderLayers
        // Requires a non-empty list, since layers[0] throws on an empty one. index must lie in
        // 0..size.
        val lastRenderLayer = layers[0]
        syncBuilderSource(renderLayerBuilder, lastRenderLayer, matchBounds)
        return renderLayerBuilder.buildLayer(renderContent.viewSize)?.apply {
            this.delegate?.bindUiListener(renderContent.updateUIListener)
            layers.add(index, this)
            // Sent only after the layer is in the list.
            renderContent.touchListener?.onItemDoubleTap(renderContent, this)
        }
    }


    /**
     * Builds a layer from [renderLayerBuilder] and appends it, or inserts it at [index] when
     * [index] is not negative. When there are two layers and the second one is the default
     * foreground layer, that one is replaced instead.
     *
     * @param constrain  copy the first layer's bounds to the builder when [constrain] is true
     */
    fun <T : NoOpDelegate<*, *>> addLayer(
        renderLayerBuilder: LayerBuilder<T>,
        constrain: Boolean = false,
        index: Int = NO_INDEX,
    ): RenderLayer? {
        val layers = renderContent.fgRenderLayers
        if (constrain && layers.isNotEmpty()) {
            val lastRenderLayer = layers[0]
            syncBuilderSource(renderLayerBuilder, lastRenderLayer, constrain)
        }

        val newLayer = renderLayerBuilder.buildLayer(renderContent.viewSize)

        // Replace the default foreground layer when it sits at index 1
        if (layers.size == 2) {
            val last = layers.lastOrNull()
            if (last?.getLayerType() == "DEFAULT_FG_LAYER" && newLayer != null) {
                // The listener is told about the outgoing layer before it is overwritten.
                renderContent.touchListener?.onItemSwipe(renderContent, 1, last)

                newLayer.delegate.bindUiListener(renderContent.updateUIListener)
                layers[1] = newLayer
                return newLayer
            }
        }
        // A null build leaves the list untouched and returns null.
        newLayer?.apply {
            this.delegate.bindUiListener(renderContent.updateUIListener)

            when {
                index >= 0 -> layers.add(index, this)
                else -> layers.add(this)
            }

            renderContent.touchListener?.onItemDoubleTap(renderContent, this)
        }

        return newLayer
    }

    /**
     * Simple Index for icons
     */
    fun putIcons(
        title: String,
        vararg icons: LayerIcon,
    ) {
        // Icons for each tag or action
        val iconList = renderContent.layerIconGroups[title]
        // old stays null when no list exists for title, so the fallback below stores icons as a
        // fresh list. When a list exists, put returns that previous list, so the fallback is
        // skipped.
        var old: List<LayerIcon>? = null
        if (iconList != null) {
            val updateList = ArrayList(iconList)
            // Remove item at same position
            val iterator = updateList.iterator()
            // Old icons whose position matches any new icon are dropped, then the new icons are
            // appended. Example: old positions [0,1,2] with new [1,3] give [0,2,1,3].
            while (iterator.hasNext()) {
                val oldIc = iterator.next()
                val findIcPos = icons.find { it.position == oldIc.position }
                if (findIcPos != null) {
                    iterator.remove()
                }
            }
            updateList.addAll(icons)
            // 插入新的添加
            old = renderContent.layerIconGroups.put(title, updateList)
        }
        if (old == null) {
            renderContent.layerIconGroups[title] = icons.toList()
        }
    }


    /**
     * stop animation if it is running and reset the selection color
     */
    fun stopAnimation() {
        try {
            renderContent.currentLayer?.apply {
                this.getDelegateHolder().apply {
                    if (selectLayerAnimator.isRunning) {
                        selectLayerAnimator.cancel()
                    }
                    selLayerAnimColor = 0
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * @param renderLayer bitmap or text layer
     * @param position Position in layers list
     * @return new Duplicated layer
     */
    fun duplicateLayer(renderLayer: RenderLayer, position: Int = NO_INDEX): RenderLayer? {
        var newDupLayer: RenderLayer? = null
        try {
            val delegate = renderLayer.delegate
            // Layer types not listed here return null.
            when (renderLayer.getLayerType()) {
                "FG_TEXT_LAYER" -> {
                    val newLayer1 =
                        TextLayer.createFromDelegate(delegate as TextDelegate)
                    newDupLayer = addLayer(newLayer1, false, position)
                    if (null != newDupLayer) {
                        LayerHelper.transform.setLayerPosition(newDupLayer, 50f, 50f)
                    }
                }

                "FG_IMAGE_LAYER", "FG_PAINT_LAYER" -> {
                    val newLayer2 =
                        ForegroundImageLayer.createFromDelegate(delegate as BitmapLayerDelegate)
                    newDupLayer = addLayer(newLayer2, false, position)
                    if (null != newDupLayer) {
                        // The shadow state is read from the source delegate before any of its
                        // fields are cleared below.
                        newDupLayer.getDelegateOfType(
                            BitmapLayerDelegate::class.java
                        )?.copyShadow((delegate as BitmapLayerDelegate).shadowState)
                        LayerHelper.transform.setLayerPosition(newDupLayer, 50f, 50f)
                    }
                }

                "BG_IMAGE_LAYER", "BG_PAINT_LAYER" -> {
                    val newLayer3 =
                        ForegroundImageLayer.createFromDelegate(delegate as BitmapLayerDelegate)
                    newDupLayer = addLayer(newLayer3, false, position)

                    if (null != newDupLayer) {
                        newDupLayer.getDelegateOfType(
                            BitmapLayerDelegate::class.java
                        )?.copyShadow((delegate as BitmapLayerDelegate).shadowState)
                        LayerHelper.transform.setLayerPosition(newDupLayer, 50f, 50f)
                        // This branch releases the source delegate's srcRender and cacheKey and
                        // detaches the copy after positioning it.
                        delegate.srcRender?.recycle()
                        delegate.srcRender = null
                        delegate.cacheKey = null
                        newDupLayer.deactivate()
                    }
                }
            }

        } catch (e: Exception) {
        }
        return newDupLayer
    }

    /**
     * remove layer at [index]
     */
    fun removeLayerAt(index: Int, releaseBitmap: Boolean) {
        // This also covers -1 from indexOf, so removing a layer that is not in the list does
        // nothing.
        if (index < 0 || index >= renderContent.fgRenderLayers.size) return
        val layer = renderContent.fgRenderLayers[index]
        // Sent before removal, so the listener still sees the layer at index.
        renderContent.touchListener?.onItemDrop(renderContent, index, layer)
        if (releaseBitmap) {
            renderContent.fgRenderLayers[index].refresh()
        }
        renderContent.fgRenderLayers.removeAt(index)
        // Selection is cleared first. It is then set to the sole survivor, or reported as null
        // when the list becomes empty.
        renderContent.currentLayer = null

        // Only one layer left: select it
        if (renderContent.fgRenderLayers.size == 1) {
            selectLayerAt(0)
        }
        if (renderContent.fgRenderLayers.size == 0) {
            setSelectedLayer(null)
        }
    }

    /**
     * remove layer from list. need to call renderContent.invalidateView() explicitly
     *
     * @param renderLayer
     */
    fun removeLayer(renderLayer: RenderLayer) {
        removeLayer(renderLayer, false)
    }

    /**
     * remove layer from list.
     *
     * @param releaseBitmap release the layer before removing it
     */
    fun removeLayer(renderLayer: RenderLayer, releaseBitmap: Boolean) {
        // An unknown layer gives index -1, which removeLayerAt ignores.
        removeLayerAt(renderContent.fgRenderLayers.indexOf(renderLayer), releaseBitmap)
    }

    /**
     * Walks the foreground layers without doing anything with them.
     */
    fun countLayers() {
        renderContent.fgRenderLayers.forEachIndexed { index, renderLayer ->
        }
    }


    /**
     * @param position position of the icon to look up
     */
    fun findIcon(title: String, position: Int): LayerIcon? {
        val icons = renderContent.layerIconGroups[title]
        if (null != icons) {
            for (icon in icons) {
                if (position == icon.position) {
                    return icon
                }
            }
        }
        return null
    }

    fun syncBuilderSource(
        renderLayerBuilder: LayerBuilder<*>,
        lastRenderLayer: RenderLayer?,
        matchBounds: Boolean,
    ) {
        if (matchBounds) {
            // These types keep their own bounds. Every other type copies the reference layer's
            // bounds, which become null when lastRenderLayer is null.
            when (renderLayerBuilder.title) {
                // remain unchanged
                "BG_IMAGE_LAYER", "BG_PAINT_LAYER", "FG_TEXT_LAYER", "DEFAULT_BG_LAYER" -> {}
                else -> {
                    renderLayerBuilder.bounds = lastRenderLayer?.getBounds()
                }
            }
        }
    }

    /**
     * An out-of-range index selects the last layer.
     */
    fun selectLayerAt(index: Int) {
        // The range excludes size, so an index equal to size falls through to selectLastLayer.
        if (index in 0..<renderContent.fgRenderLayers.size) {
            renderContent.currentLayer?.apply { setPinned(false) }
            val newSelectedLayer = renderContent.fgRenderLayers[index]
            renderContent.currentLayer = newSelectedLayer
            renderContent.currentLayer?.setPinned(true)
            renderContent.touchListener?.onItemClick2(renderContent, newSelectedLayer)
        } else {
            selectLastLayer()
        }
    }

    /**
     * Selects [renderLayer] and notifies the touch listener
     */
    fun setSelectedLayer(renderLayer: RenderLayer?){
        select(renderLayer)
        renderContent.touchListener?.onItemClick2(renderContent, renderLayer)
    }

    /**
     * Selects [renderLayer] without notifying the touch listener, for the listener's own handling
     * of a selection.
     */
    fun select(renderLayer: RenderLayer?) {
        renderContent.currentLayer?.apply { setPinned(false) }
        renderContent.currentLayer = renderLayer
        renderContent.currentLayer?.setPinned(true)
    }

    fun selectLastLayer() {
        renderContent.currentLayer?.apply { setPinned(false) }
        renderContent.currentLayer = renderContent.fgRenderLayers.lastOrNull()
        // On an empty list the selection becomes null and the listener is not called, unlike
        // setSelectedLayer(null).
        renderContent.currentLayer?.apply {
            setPinned(true)
            renderContent.touchListener?.onItemClick2(renderContent, this)
        }
    }

    /**
     * API for replacing layer in internal list
     *
     * @return RenderLayer new created and replaced
     */
    fun <T : NoOpDelegate<*, *>> replaceLayer(
        lastRenderLayer: RenderLayer,
        renderLayerBuilder: LayerBuilder<T>,
        matchBounds: Boolean = false,
    ): RenderLayer? {
        // Reads index 0 unconditionally, so the list must not be empty.
        syncBuilderSource(
            renderLayerBuilder,
            renderContent.fgRenderLayers[0],
            matchBounds
        )
        val newLayer = renderLayerBuilder.buildLayer(renderContent.viewSize) ?: return null
        newLayer.delegate?.bindUiListener(renderContent.updateUIListener)
        val indexOfLast = renderContent.fgRenderLayers.indexOf(lastRenderLayer)
        // If lastRenderLayer is not in the list, the new layer is still built and returned but is
        // never inserted or selected.
        if (indexOfLast >= 0) {
            renderContent.touchListener?.onItemSwipe(
                renderContent,
                indexOfLast,
                renderContent.fgRenderLayers[indexOfLast]
            )
            renderContent.fgRenderLayers[indexOfLast] = newLayer
            setSelectedLayer(newLayer)
        }
        // Invalidates whether or not a replacement happened.
        renderContent.invalidateView()
        return newLayer
    }

    /**
     * Moves [renderLayer] one place up (1, drawn later) or down (2) in the layer list.
     */
    fun moveLayer(renderLayer: RenderLayer, direction: Int) {
        val layers = renderContent.fgRenderLayers
        val index = layers.indexOf(renderLayer)
        val target = if (direction == 1) index + 1 else index - 1
        if (index < 0 || target !in layers.indices) return
        java.util.Collections.swap(layers, index, target)
        renderContent.invalidateView()
    }

    /**
     * Sets the layer alpha without invalidating the view
     */
    fun setLayerOpacity(renderLayer: RenderLayer?, @Size(min = 0, max = 255) opacity: Int) {
        // opacity is expected in 0..255.
        renderLayer?.delegate?.alpha = opacity
    }

    /**
     * @param type 1 flips horizontally, 2 flips vertically
     */
    fun flipLayer(renderLayer: RenderLayer, type: Int) {
        // flipType is stored for any value, but only 1 and 2 change the matrix.
        renderLayer.delegate.flipType = type
        when (type) {
            1 -> {
                // Each call toggles the flag and pre-scales by -1 about the original rect's
                // centre, so two calls restore the layer. Example: with a centre x of 50, x=10
                // maps to 90.
                renderLayer.delegate.flipHorizontal = !renderLayer.delegate.flipHorizontal
                val targetRect: Rect =
                    renderLayer.delegate.originalRect
                // flip horizontal
                renderLayer.delegate.layerMatrix.preScale(
                    -1f, 1f,
                    targetRect.centerX().toFloat(), targetRect.centerY().toFloat()
                )
            }

            2 -> {
                renderLayer.delegate.flipVertical = !renderLayer.delegate.flipVertical
                val targetRect2: Rect =
                    renderLayer.delegate.originalRect
                // flip vertical
                renderLayer.delegate.layerMatrix.preScale(
                    1f,
                    -1f,
                    targetRect2.centerX().toFloat(),
                    targetRect2.centerY().toFloat()
                )
            }
        }
    }

    fun setLayerVisible(renderLayer: RenderLayer?, hidden: Boolean) {
        renderLayer?.delegate?.showLayer = hidden
    }

    fun setLayerLocked(renderLayer: RenderLayer?, lock: Boolean) {
        renderLayer?.delegate?.lock = lock
    }

    /**
     * @param fgRenderLayer the layer whose bounds are used
     * @param to   the clipping layer
     */
    fun clipLayer(fgRenderLayer: RenderLayer, to: RenderLayer?) {
        // The source is always deactivated. The target is activated with the source's bounds
        // unless it is null or the default background layer.
        fgRenderLayer.deactivate()
        if (to != null && to.getLayerType() != "DEFAULT_BG_LAYER")
            to.activate(
                fgRenderLayer.getBounds()
            )
    }
}
