/*
 * Holds text colors, sizes and one rounded background for a simple tips dialog, read from
 * resources at construction, and copies them onto a DialogConfig through applyTo. Unlike the
 * multi-item style, it sets no size, gravity, left item or selected state, and it turns animation
 * off by default.
 */
package app.dialog.style

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import com.ralsato.common_ui.R
import com.ralsato.common_ui.dialog.drawable.ShadowStrokeDrawable
import com.ralsato.common_ui.utils.UiUtils
import dialog.DialogConfig

class SimpleTipsStyle(private val context: Context) {

    @ColorInt
    var itemColor: Int
    var itemSize: Float
    @ColorInt
    var rightItemColor: Int
    var rightItemSize: Float
    @ColorInt
    var titleColor: Int
    var titleSize: Float
    @ColorInt
    var textColor: Int
    var textSize: Float

    private val cornerRadius: Float

    private val strokeWidth: Float

    @ColorInt
    private val backgroundColor: Int

    /**
     * visible feeds the config's animated flag and defaults to false; enabled feeds the config's
     * visible flag.
     */
    var visible: Boolean
    var enabled = true

    var backgroundDrawable: ShadowStrokeDrawable

    init {
        visible = false

        itemColor = UiUtils.getColorCompat(context, R.color.dialog_item_right)
        itemSize = resDimenPixels(R.dimen.sp_15)

        rightItemColor = UiUtils.getColorCompat(context, R.color.dialog_item_right)
        rightItemSize = resDimenPixels(R.dimen.sp_15)

        titleColor = UiUtils.getColorCompat(context, R.color.dialog_title_color)
        titleSize = resDimenPixels(R.dimen.sp_17)

        textColor = UiUtils.getColorCompat(context, R.color.dialog_item_text_color)
        textSize = resDimenPixels(R.dimen.sp_14)

        // Must be assigned before createDrawable runs below, because createDrawable reads
        // cornerRadius and strokeWidth.
        cornerRadius = resDimen(R.dimen.dp_12)

        strokeWidth = UiUtils.dpToPx(1f)

        backgroundColor = UiUtils.getColorCompat(context, R.color.dialog_background)

        backgroundDrawable = createDrawable(backgroundColor)
    }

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

    private fun resDimenPixels(@DimenRes id: Int): Float {
        return context.resources.getDimensionPixelSize(id).toFloat()
    }

    /**
     * Null items on the config are left untouched. The same background drawable instance is handed
     * to every config styled.
     */
    fun applyTo(multipleTipsBean: DialogConfig) {
        multipleTipsBean.animated = visible
        multipleTipsBean.visible = enabled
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
        multipleTipsBean.background = backgroundDrawable
        multipleTipsBean.apply {
            defaultColor = textColor //Default color
            // Only the default text color and size are set here; selected values on the config are
            // left unchanged.
            defaultTextSize = textSize
        }
    }
}
