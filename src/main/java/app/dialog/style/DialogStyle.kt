/*
 * Collects colors, text sizes, button labels and drawables for a dialog, most of them read from
 * resources when the style is constructed, and copies them onto a DialogTextStyle in applyTo.
 * Callers change the public vars first and then call applyTo. Sizes and colors are copied at that
 * moment, so later changes don't reach a style that was already applied. useDefaultColors decides
 * whether both buttons get the shared text color and the gradient drawable from
 * getButtonBackground, or the per-button color vars.
 */
package app.dialog.style

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import com.ralsato.common_ui.R
import com.ralsato.common_ui.dialog.drawable.ShadowStrokeDrawable
import com.ralsato.common_ui.utils.UiUtils
import dialog.DialogTextStyle
import dialog.TextBean

class DialogStyle(private val context: Context) {
    var titleBold = false

    /**
     * Copied to the style's italic flag in applyTo, and read by getButtonBackground to decide
     * whether the cached drawable gets its shadow.
     */
    var contentBold = true

    // 看看是否设置颜色为默认
    var useDefaultColors = true

    @ColorInt
    var titleColor = UiUtils.getColorCompat(context, R.color.dialog_title_color)

    /**
     * getDimensionPixelSize gives a whole pixel count, which is converted to Float; sp dimensions
     * also follow the user's font scale.
     */
    var titleSize = pxDimension(R.dimen.sp_17)

    @ColorInt
    var messageColor = UiUtils.getColorCompat(context, R.color.dialog_item_right)
    var messageSize = pxDimension(R.dimen.sp_15)

    @ColorInt
    var hintColor = UiUtils.getColorCompat(context, R.color.dialog_purple_level_2)
    var hintSize = pxDimension(R.dimen.sp_13)

    @ColorInt
    var negativeButtonColor: Int = UiUtils.getColorCompat(context, R.color.dialog_purple_level_1)
    var negativeButtonSize = pxDimension(R.dimen.sp_14)

    @ColorInt
    var positiveButtonColor: Int = UiUtils.getColorCompat(context, R.color.dialog_item_right)
    /**
     * Takes negativeButtonSize's value during construction, so later changes to negativeButtonSize
     * don't carry over.
     */
    var positiveButtonSize = negativeButtonSize

    @StringRes
    var negativeButtonText: Int = R.string.dialog_confirm

    @StringRes
    var positiveButtonText: Int = R.string.dialog_cancel

    @ColorInt
    var subtitleColor: Int = UiUtils.getColorCompat(context, R.color.dialog_bottom_prompt)
    var subtitleSize = pxDimension(R.dimen.sp_12)  // 可设置的底部尺寸

    /**
     * Read through getDimension, so it can keep a fractional pixel value; it is used only as the
     * corner radius in createButtonDrawable.
     */
    private val titleBoldUnused: Float = dpDimension(R.dimen.dp_12)
    private val strokeWidth: Float = UiUtils.dpToPx(1f)

    @ColorInt
    private val defaultBackgroundColor = UiUtils.getColorCompat(context, R.color.dialog_background)
    /**
     * Built during construction; createButtonDrawable reads titleBoldUnused and strokeWidth, so
     * both must stay declared above this line, or they would still be 0 when it runs.
     */
    var backgroundDrawable: ShadowStrokeDrawable = createButtonDrawable(defaultBackgroundColor)
    /**
     * Filled lazily by getButtonBackground; that one instance is shared by both buttons and by
     * every DialogTextStyle this style is applied to.
     */
    private var cachedButtonDrawable: ShadowStrokeDrawable? = null

    /**
     * Passes the same color to the fill and to setFillShadow, together with strokeWidth.
     */
    private fun createButtonDrawable(@ColorInt color: Int): ShadowStrokeDrawable =
        ShadowStrokeDrawable().apply {
            cornerRadius = titleBoldUnused
            secondShape.setSolidColor(color)
            setFillShadow(strokeWidth, 0F, 0F, color)
        }

    private fun dpDimension(@DimenRes id: Int): Float = context.resources.getDimension(id)

    private fun pxDimension(@DimenRes id: Int): Float = context.resources.getDimensionPixelSize(id).toFloat()

    /**
     * Header, title, negativeText and neutralText are styled only when present, while positiveText
     * and message are created as new TextBean objects when null, so both always get a label, size
     * and color. positiveText is filled from the negativeButton values and message from the
     * positiveButton values. A label id is written only while textResId is still null, so ids the
     * caller set are kept.
     */
    fun applyTo(alertBean: DialogTextStyle) {
        alertBean.apply {
            bold = titleBold
            italic = contentBold
            header?.apply {
                textSize = titleSize
                textColor = titleColor
            }
            title?.apply {
                textSize = subtitleSize
                textColor = subtitleColor
            }
            negativeText?.apply {
                textSize = messageSize
                textColor = messageColor
            }
            neutralText?.apply {
                textSize = hintSize
                textColor = hintColor
            }
            positiveText = (positiveText ?: TextBean()).apply {
                if (textResId == null) textResId = negativeButtonText
                textSize = negativeButtonSize
                textColor = getNegativeButtonColorValue()
                // With useDefaultColors off, the button keeps whatever background the caller gave
                // it.
                if (useDefaultColors) background = getButtonBackground()
            }

            message = (message ?: TextBean()).apply {
                if (textResId == null) textResId = positiveButtonText
                textSize = positiveButtonSize
                textColor = getPositiveButtonColorValue()
                if (useDefaultColors) background = getButtonBackground()
            }
            this.background = backgroundDrawable
        }
    }

    /**
     * Builds the gradient drawable once and returns the same instance afterwards. contentBold is
     * read only on that first call, so changing it later neither adds nor removes the shadow.
     */
    fun getButtonBackground(): ShadowStrokeDrawable {
        var drawable: ShadowStrokeDrawable? = this.cachedButtonDrawable
        if (drawable == null) {
            drawable = ShadowStrokeDrawable()
            this.cachedButtonDrawable = drawable
            val startColor = UiUtils.getColorCompat(context, R.color.dialog_button_start_color)
            val endColor = UiUtils.getColorCompat(context, R.color.dialog_button_end_color)
            drawable.secondShape.setTwoColors(startColor, endColor)
            drawable.cornerRadius = UiUtils.dpToPx(25F)
            if (contentBold) {
                val i = Color.parseColor("#4d9244fa")
                drawable.setFillShadow(strokeWidth, 0F, UiUtils.dpToPx(3F), i)
            }
        }

        return drawable
    }

    /**
     * Ignores positiveButtonColor while useDefaultColors is true; that flag must be false for a
     * custom color to show.
     */
    fun getPositiveButtonColorValue(): Int {
        return if (useDefaultColors) {
            UiUtils.getColorCompat(context, R.color.dialog_button_text_color)
        } else {
            positiveButtonColor
        }
    }

    fun getNegativeButtonColorValue(): Int {
        return if (useDefaultColors) {
            UiUtils.getColorCompat(context, R.color.dialog_button_text_color)
        } else {
            negativeButtonColor
        }
    }
}
