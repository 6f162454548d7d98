/*
 * Holds mutable settings for a dialog: background, visibility and animation flags, size, gravity,
 * padding, text items and click listeners. Reading items fills each item's text beans in place
 * with the config's default or selected background, color and size wherever a bean leaves them
 * null, so those style fields should be set before items is read.
 */
package dialog

import android.app.Dialog
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import com.ralsato.common_ui.dialog.drawable.ShadowStrokeDrawable

class DialogConfig {

    var background: ShadowStrokeDrawable? = null
    var visible = false
    var animated = false
    var width: Int? = null
    var height: Int? = null
    var gravity: Int? = null
    var padding: Rect? = null

    var defaultBackground: ShadowStrokeDrawable? = null
    var selectedBackground: ShadowStrokeDrawable? = null
    var defaultTextSize: Float? = null
    var selectedTextSize: Float? = null
    @ColorInt
    var defaultColor: Int? = null
    @ColorInt
    var selectedColor: Int? = null
    var leftItem: TextBean? = null
    var rightItem: TextBean? = null
    var centerItem: TextBean? = null

    // 读取时为每一项补上未设置的默认与选中样式
    var items: ArrayList<MultipleTipsItemBean>? = null
        get() {
            // A null list stays null; an empty list is returned with nothing to style.
            if (field == null) return null
            // Runs on every read and only fills nulls, so values a bean got on an earlier read
            // stay even if the config's styles change later.
            field?.forEach {
                applyItemStyles(it)
            }
            return field
        }

    var clickListeners: ArrayList<(View, Dialog) -> Unit>? = null
    var bottomItem: TextBean? = null

    fun setSize(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    /**
     * The rightTextBean of an item gets no style.
     */
    private fun applyItemStyles(item: MultipleTipsItemBean) {
        applyDefaultStyle(item.defaultTextBean)
        applySelectedStyle(item.selectTextBean)
    }

    private fun applySelectedStyle(textStyle: TextBean?) {
        if (textStyle == null) return
        // For example, with selectedColor set and a bean whose textColor is null, the bean takes
        // selectedColor; a bean with its own color keeps it.
        selectedBackground?.let {
            if (textStyle.background == null) {
                textStyle.background = it
            }
        }
        selectedColor?.let {
            if (textStyle.textColor == null) {
                textStyle.textColor = it
            }
        }
        selectedTextSize?.let {
            if (textStyle.textSize == null) {
                textStyle.textSize = it
            }
        }
    }

    private fun applyDefaultStyle(textStyle: TextBean?) {
        if (textStyle == null) return
        defaultBackground?.let {
            if (textStyle.background == null) {
                textStyle.background = it
            }
        }
        defaultColor?.let {
            if (textStyle.textColor == null) {
                textStyle.textColor = it
            }
        }
        defaultTextSize?.let {
            if (textStyle.textSize == null) {
                textStyle.textSize = it
            }
        }
    }
}
