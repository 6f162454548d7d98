/*
 * Describes one dialog text; each null property counts as unset, and DialogConfig fills a null
 * background, color or size from its own styles.
 */
package dialog

import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.ralsato.common_ui.dialog.drawable.ShadowStrokeDrawable

data class TextBean(
    var background: ShadowStrokeDrawable? = null,
    @StringRes
    var textResId: Int? = null,
    var textString: CharSequence? = null,
    var textSize: Float? = null,
    @ColorInt
    var textColor: Int? = null,
    val gravity: Int? = null,
    var lineSpacingAdd: Float? = null,
    var lineSpacingMult: Float? = null,
    var isEnableFit: Boolean? = null
)
