/*
 * Holds a flat set of mutable adjustment values with no behaviour of its own; numbers start at
 * zero, flags at false, and colors at white except the gray shadow color.
 */
package adjust

import android.graphics.Color

class AdjustParams {
    var visible = false
    var shadowRadius = 0f
    var shadowDy = 0f
    var shadowDx = 0f
    var rotation = 0f
    var scaleX = 0f
    var scaleY = 0f
    var skewX = 0f
    var skewY = 0f
    var alpha = 0f
    var left = 0f
    var top = 0f
    var right = 0f
    var bottom = 0f
    var pivotX = 0f
    var pivotY = 0f
    var offsetX = 0f
    var paddingLeft = 0
    var paddingTop = 0
    var paddingRight = 0
    var paddingBottom = 0
    var locked = false
    var gravity = 0
    var marginLeft = 0
    var marginTop = 0
    var enabled = false

    var strokeColor = Color.WHITE
    var fillColor = Color.WHITE
    var textColor = Color.WHITE
    var hintColor = Color.WHITE
    var tintColor = Color.WHITE
    /**
     * These five integers start at -1 rather than 0; nothing in this class reads them, so what -1
     * means is left to the code that does.
     */
    var maxLines = -1
    var minLines = -1
    var widthPx = -1
    var heightPx = -1
    var cornerRadius = -1
    var shadowColor = Color.GRAY
    var strokeWidth = 0.2f
}
