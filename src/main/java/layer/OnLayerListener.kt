/*
 * Routes the canvas's BlendTouchListener events to handlers named after layer actions. An
 * implementer writes only the eleven abstract methods. Each default override passes its event's
 * arguments to one handler and returns that handler's result. Two events, onItemSwipe and
 * onItemDoubleTap, both arrive as onLayerAdded.
 */
package layer

import android.view.MotionEvent
import app.graft.touch.BlendTouchListener
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.delegate.DrawableLayer
import com.ralsato.graft.blend.delegate.LayerIcon

/**
 * The graft screen's view of the canvas events: the same events as BlendTouchListener, which the
 * canvas sends, under the names the screen and its controllers handle them by.
 */
interface OnLayerListener : BlendTouchListener {
    /**
     * Only this handler returns nothing; onItemRelease forwards to it without a layer.
     */
    fun initRenderLayer(renderContent: RenderContent)
    /**
     * Each Boolean returned by these handlers becomes the result of the canvas event that called
     * it.
     */
    fun onLayerAdded(renderContent: RenderContent, index: Int, renderLayer: RenderLayer): Boolean
    fun onLayerRemoved(renderContent: RenderContent, index: Int, renderLayer: RenderLayer): Boolean
    fun onLayerMoved(renderContent: RenderContent, index: Int, renderLayer: RenderLayer): Boolean
    fun onClickLayer(renderContent: RenderContent, renderLayer: RenderLayer?): Boolean
    fun onDoubleClickLayer(renderContent: RenderContent, renderLayer: RenderLayer): Boolean
    fun onLayerUpdated(renderContent: RenderContent, renderLayer: RenderLayer): Boolean
    fun onIconClick(renderContent: RenderContent, loadedLayer: DrawableLayer?): Boolean
    fun onTouch(renderContent: RenderContent, event: MotionEvent): Boolean
    fun onLayerSelected(renderContent: RenderContent, renderLayer: RenderLayer?): Boolean
    fun onLayerStateChanged(renderContent: RenderContent, state: Int): Boolean

    override fun onItemRelease(content: RenderContent) = initRenderLayer(content)
    /**
     * The swipe's position goes through unchanged as the index of the added layer.
     */
    override fun onItemSwipe(content: RenderContent, position: Int, layer: RenderLayer) = onLayerAdded(content, position, layer)
    override fun onItemDrop(content: RenderContent, position: Int, layer: RenderLayer) = onLayerRemoved(content, position, layer)
    override fun onItemScroll(content: RenderContent, position: Int, layer: RenderLayer) = onLayerMoved(content, position, layer)
    /**
     * A null layer from the canvas reaches onClickLayer as null.
     */
    override fun onItemClick2(content: RenderContent, layerId: RenderLayer?) = onClickLayer(content, layerId)
    // The canvas sends onItemDoubleTap after a layer is added (LayerManager) and onLayerPressed on a double tap.
    override fun onItemDoubleTap(content: RenderContent, layer: RenderLayer) = onLayerAdded(content, content.fgRenderLayers.indexOf(layer), layer)
    override fun onLayerPressed(content: RenderContent, layer: RenderLayer) = onDoubleClickLayer(content, layer)
    override fun onItemHover(content: RenderContent, layerId: RenderLayer) = onLayerUpdated(content, layerId)
    /**
     * The LayerIcon of a long press, which may be null, arrives as the loadedLayer of onIconClick.
     */
    override fun onItemLongPress(content: RenderContent, layerId: LayerIcon?) = onIconClick(content, layerId)
    override fun onItemMotion(content: RenderContent, event: MotionEvent) = onTouch(content, event)
    override fun onItemFocus(content: RenderContent, layer: RenderLayer?) = onLayerSelected(content, layer)
    /**
     * The Int of onItemIndexChange, named layerId, is handed on as the state of
     * onLayerStateChanged.
     */
    override fun onItemIndexChange(content: RenderContent, layerId: Int) = onLayerStateChanged(content, layerId)
}
