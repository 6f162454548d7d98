/*
 * Works like ShadowFrameLayout, but on a RelativeLayout. At construction it parses shadow
 * attributes and, depending on their visible flag, either attaches a ShadowHelper or applies a
 * BackgroundBuilder background once. The ShadowHelper draws around the children in dispatchDraw
 * and tracks the size. findCachedView keeps found child views by id until clearViewCache is
 * called.
 */
package widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import adjust.AdjustParams
import ui.shape.BackgroundBuilder
import ui.shape.ShadowAttributeReader
import ui.shape.ShadowHelper

class ShadowRelativeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    var shadowHelper: ShadowHelper? = null
    var attributeSetData: AdjustParams = AdjustParams()
    var shapeBuilder: BackgroundBuilder? = null

    init {
        attributeSetData = ShadowAttributeReader().readAttributes(context, attrs)
        // Exactly one helper is created; with visible false, shadowHelper stays null and
        // dispatchDraw and onSizeChanged add nothing.
        if (attributeSetData.visible){
            shadowHelper = ShadowHelper().apply { attach(this@ShadowRelativeLayout,attributeSetData) }
        }else{
            shapeBuilder = BackgroundBuilder().apply { apply(this@ShadowRelativeLayout,attributeSetData) }
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The shadow must come before super.dispatchDraw to appear under the children, and the
        // overlay after it to appear over them.
        shadowHelper?.drawShadow(canvas)
        super.dispatchDraw(canvas)
        shadowHelper?.drawOverlay(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Called after super so the helper always tracks the current width and height.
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
        // Null results are stored too, so an absent id is looked up again each time, while a found
        // view is returned from the map afterwards.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
