/*
 * Callback contract for touches on rendered content: swipes, scrolls, drops, clicks, hovers, long
 * presses, double taps, focus and index changes, plus raw MotionEvents. Every handler except
 * onItemRelease returns a Boolean.
 */
package app.graft.touch

import android.view.MotionEvent
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.delegate.LayerIcon

interface BlendTouchListener {
    fun onItemSwipe(content: RenderContent, position: Int, layer: RenderLayer): Boolean

    fun onItemScroll(content: RenderContent, position: Int, layer: RenderLayer): Boolean

    fun onItemDrop(content: RenderContent, position: Int, layer: RenderLayer): Boolean
    fun onItemClick2(content: RenderContent, layerId: RenderLayer?): Boolean
    fun onItemHover(content: RenderContent, layerId: RenderLayer): Boolean
    /**
     * Here the layer comes as a nullable LayerIcon rather than a RenderLayer.
     */
    fun onItemLongPress(content: RenderContent, layerId: LayerIcon?): Boolean
    fun onItemDoubleTap(content: RenderContent, layer: RenderLayer): Boolean
    fun onItemRelease(content: RenderContent)
    fun onItemMotion(content: RenderContent, event: MotionEvent): Boolean
    fun onItemFocus(content: RenderContent, layer: RenderLayer?): Boolean
    fun onItemIndexChange(content: RenderContent, layerId: Int): Boolean

    /**
     * onLayerPressed and onLayerTransform have default bodies returning false, so implementers can
     * leave them out; every other member must be implemented.
     */
    fun onLayerPressed(content: RenderContent, layer: RenderLayer): Boolean = false
    fun onLayerTransform(content: RenderContent, layer: RenderLayer?): Boolean = false
}
