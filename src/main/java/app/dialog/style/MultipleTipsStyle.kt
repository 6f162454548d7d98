/*
 * Holds the colors, text sizes and backgrounds for a multi-item tips dialog and copies them onto a
 * DialogConfig through applyTo. All values are read from resources when the style is created. The
 * public fields can be changed between construction and applyTo. The three drawables are built
 * once in init from private colors, so later edits never rebuild them. applyTo writes size,
 * gravity and the title, center, right and prompt item styles, then the default and selected text
 * and background pairs, and last the side text of each list item.
 */
package app.dialog.style

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import com.ralsato.common_ui.R
import com.ralsato.common_ui.dialog.drawable.ShadowStrokeDrawable
import com.ralsato.common_ui.utils.UiUtils
import dialog.DialogConfig

class MultipleTipsStyle(private val context: Context) {

    @ColorInt
    var titleColor: Int
    var titleSize: Float
    @ColorInt
    var itemColor: Int
    var itemSize: Float
    @ColorInt
    var rightItemColor: Int
    var rightItemSize: Float
    @ColorInt
    var textColor: Int
    var textSize: Float

    /**
     * Starts equal to textSize at construction but is a separate value, so later edits to textSize
     * leave it unchanged; applyTo uses it as the unselected text size.
     */
    var subTextSize: Float

    @ColorInt
    var sideItemColor: Int
    var sideItemSize: Float

    @ColorInt
    var bottomPromptColor: Int
    var bottomPromptSize: Float

    @ColorInt
    var selectTextColor: Int

    @ColorInt
    private val selectBgColor: Int

    @ColorInt
    private val itemBgColor: Int

    private val cornerRadius: Float

    private val strokeWidth: Float

    @ColorInt
    private val backgroundColor: Int

    /**
     * applyTo writes this to the config's animated flag, not to a visibility flag.
     */
    var visible: Boolean

    var maxWidth: Int

    var tipsGravity: Int

    var padding: Int

    /**
     * Built once in init; assign a new drawable to change a background, since the private colors
     * are not read again.
     */
    var backgroundDrawable: ShadowStrokeDrawable

    var selectDrawable: ShadowStrokeDrawable

    var normalDrawable: ShadowStrokeDrawable

    init {
        visible = true
        maxWidth = 1004
        tipsGravity = 0
        // getDimension keeps the fractional pixel value and toInt truncates it, unlike the rounded
        // sizes from resDimenPixels.
        padding = resDimen(R.dimen.dp_4).toInt()

        titleColor = UiUtils.getColorCompat(context, R.color.dialog_title_color)
        titleSize = resDimenPixels(R.dimen.sp_17)

        itemColor = UiUtils.getColorCompat(context, R.color.dialog_item_right)
        itemSize = resDimenPixels(R.dimen.sp_15)

        rightItemColor = UiUtils.getColorCompat(context, R.color.dialog_item_right)
        rightItemSize = resDimenPixels(R.dimen.sp_15)

        selectTextColor = UiUtils.getColorCompat(context, R.color.dialog_item_select_text_color)
        textColor = UiUtils.getColorCompat(context, R.color.dialog_item_text_color)
        textSize = resDimenPixels(R.dimen.sp_14)
        subTextSize = textSize

        sideItemColor = UiUtils.getColorCompat(context, R.color.dialog_item_right)
        sideItemSize = resDimenPixels(R.dimen.sp_10)

        bottomPromptColor = UiUtils.getColorCompat(context, R.color.dialog_bottom_prompt)
        bottomPromptSize = resDimenPixels(R.dimen.sp_12)

        selectBgColor = UiUtils.getColorCompat(context, R.color.dialog_item_select_bg_color)

        itemBgColor = UiUtils.getColorCompat(context, R.color.dialog_item_bg_color)

        // cornerRadius and strokeWidth must be assigned before the createDrawable calls below,
        // which read both.
        cornerRadius = resDimen(R.dimen.dp_12)

        strokeWidth = UiUtils.dpToPx(1f)

        backgroundColor = UiUtils.getColorCompat(context, R.color.dialog_background)

        backgroundDrawable = createDrawable(backgroundColor)

        selectDrawable = createDrawable(selectBgColor)

        normalDrawable = createDrawable(itemBgColor)
    }

    /**
     * The shape fill and the shadow use the same color, with strokeWidth as the first
     * setFillShadow argument and zero for the other two.
     */
    private fun createDrawable(@ColorInt color: Int): ShadowStrokeDrawable {
        val shadowStrokeDrawable = ShadowStrokeDrawable()
        shadowStrokeDrawable.cornerRadius = cornerRadius
        val drawable = shadowStrokeDrawable.secondShape
        drawable.setSolidColor(color)
        shadowStrokeDrawable.setFillShadow(strokeWidth, 0f, 0f, color)
        return shadowStrokeDrawable
    }

    private fun resDimen(@DimenRes id: Int): Float {
        return context.resources.getDimension(id)
    }

    /**
     * Rounds the dimension to whole pixels, e.g. 14.6 px becomes 15, while resDimen keeps the raw
     * float.
     */
    private fun resDimenPixels(@DimenRes id: Int): Float {
        return context.resources.getDimensionPixelSize(id).toFloat()
    }

    /**
     * Each item section is styled only if the config has it, and a null item is skipped. Title
     * styling goes to bottomItem and bottom-prompt styling to leftItem. The same drawable
     * instances are handed to every config styled, so those configs share them.
     */
    fun applyTo(multipleTipsBean: DialogConfig) {
        multipleTipsBean.animated = visible
        multipleTipsBean.setSize(maxWidth, padding)
        multipleTipsBean.gravity = tipsGravity
        multipleTipsBean.bottomItem?.apply {
            textSize = titleSize
            textColor = titleColor
        }
        multipleTipsBean.centerItem?.apply {
            textSize = itemSize
            textColor = itemColor
        }
        multipleTipsBean.rightItem?.apply {
            textSize = rightItemSize
            textColor = rightItemColor
        }
        multipleTipsBean.leftItem?.apply {
            textSize = bottomPromptSize
            textColor = bottomPromptColor
        }
        multipleTipsBean.background = backgroundDrawable
        multipleTipsBean.apply {
            defaultColor = textColor //Default color
            selectedColor = selectTextColor // Selected color
            defaultTextSize = subTextSize
            // Selected entries use textSize and unselected ones use subTextSize; both are equal
            // until one of them is changed.
            selectedTextSize = textSize
            defaultBackground = normalDrawable // Default background
            selectedBackground = selectDrawable // Selected background
        }
        // A null items list is skipped, and only items with a rightTextBean get the side text
        // style.
        multipleTipsBean.items?.forEach {
            it.rightTextBean?.apply {
                textSize = sideItemSize
                textColor = sideItemColor
            }
        }
    }
}
