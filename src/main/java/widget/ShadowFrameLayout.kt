/*
 * A FrameLayout that reads shadow attributes at construction and takes one of two paths. When the
 * parsed params are visible, a ShadowHelper draws a shadow under the children and an overlay above
 * them, and it is given each new size. Otherwise a BackgroundBuilder applies a background once and
 * no extra drawing happens. It also memoises findViewById results by id.
 */
package widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import adjust.AdjustParams
import ui.shape.BackgroundBuilder
import ui.shape.ShadowAttributeReader
import ui.shape.ShadowHelper

class ShadowFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var shadowHelper: ShadowHelper? = null
    var attributeSetData: AdjustParams = AdjustParams()
    var shapeBuilder: BackgroundBuilder? = null

    init {
        attributeSetData = ShadowAttributeReader().readAttributes(context, attrs)
        // Only one of shadowHelper and shapeBuilder is set here, so the ?. calls below do nothing
        // in the background-only case.
        if (attributeSetData.visible){
            shadowHelper = ShadowHelper().apply { attach(this@ShadowFrameLayout,attributeSetData) }
        }else{
            shapeBuilder = BackgroundBuilder().apply { apply(this@ShadowFrameLayout,attributeSetData) }
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Drawing the shadow before super puts it beneath the children; the overlay drawn
        // afterwards sits on top of them.
        shadowHelper?.drawShadow(canvas)
        super.dispatchDraw(canvas)
        shadowHelper?.drawOverlay(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        shadowHelper?.setSize(w, h)
    }

    private var viewCache: HashMap<Int, View>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A missing id caches null and is searched again on the next call; found views stay cached
        // until clearViewCache.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

}
