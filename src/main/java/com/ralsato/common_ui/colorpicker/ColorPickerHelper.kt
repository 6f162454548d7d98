/*
 * Builds the color picker's tab indicator and formats color ints as hex text. setupMagicIndicator
 * fills a FontNavigatorAdapter with the titles from a string-array resource and the picker's
 * colors, then installs it in a CommonNavigator that is set on the indicator. It returns the
 * adapter so the caller can keep using it.
 */
package com.ralsato.common_ui.colorpicker

import android.graphics.Color
import androidx.annotation.ArrayRes
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ColorUtils
import com.ralsato.common_ui.R
import com.ralsato.common_ui.magicindicator.FontNavigatorAdapter
import com.ralsato.common_ui.magicindicator.MagicIndicator
import com.ralsato.common_ui.magicindicator.buildins.commonnavigator.CommonNavigator
import kotlin.math.abs

object ColorPickerHelper {

    @JvmStatic
    fun setupMagicIndicator(
        magicIndicator: MagicIndicator,
        @ArrayRes arrayId: Int,
        callBack: FontNavigatorAdapter.IndicatorListener
    ): FontNavigatorAdapter {
        val context = magicIndicator.context
        val commonNavigator = CommonNavigator(context)
        commonNavigator.setAdjustMode(true)
        // The titles come from arrayId. The item height is read from the dp_26 dimension, while
        // both paddings are converted from dp values.
        val fontNavigatorAdapter = FontNavigatorAdapter(
            context.resources.getStringArray(arrayId),
            ColorUtils.getColor(R.color.color_picker_magic_indicator_text_color),
            ColorUtils.getColor(R.color.color_picker_magic_indicator_sel_text_color),
            ColorUtils.getColor(R.color.color_picker_magic_indicator_slider_color)
        ).bindIndicator(magicIndicator)
            .callBack(callBack)
            .itemHeight(context.resources.getDimension(R.dimen.dp_26))
            .horizontalPadding(SizeUtils.dp2px(12f))
            .verticalPadding(SizeUtils.dp2px(6f))

        commonNavigator.adapter = fontNavigatorAdapter

        magicIndicator.setBackgroundResource(R.drawable.bg_magic_indicator)

        magicIndicator.navigator = commonNavigator
        return fontNavigatorAdapter
    }

    // Six-digit RGB hex without alpha, left-padded with zeros
    fun colorToHex(color: Int): CharSequence {
        if (color == Color.BLACK || color == 0) {
            return "000000"
        }
        // Masking with 0xffffff drops the alpha byte, so the value is never negative. toHexString
        // omits leading zeros: 0xFF00FF00 masks to 0x00FF00, which gives "ff00", and the loop pads
        // it to "00ff00".
        var hexColor = Integer.toHexString(abs(color and 0xffffff))
        if (hexColor.length < 6) {
            val zeroCount = 6 - hexColor.length
            var index = 0
            while (index < zeroCount) {
                index++
                hexColor = "0$hexColor"
            }
        }
        // The digits are lowercase, as toHexString produces them.
        return hexColor
    }
}
