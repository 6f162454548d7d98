/*
 * Supplies the tab titles, and an optional underline, for a MagicIndicator tab strip that sits
 * over a ViewPager2; the mode decides whether there are one or two tabs. bindMagicIndicator builds
 * a CommonNavigator that uses this adapter, sets it on the indicator and attaches the indicator to
 * a lazily made FragmentContainerHelper. Title clicks and selectIndex both report the chosen page
 * to that helper. Each title's text size moves between 14 and 16 as the page scrolls.
 */
package com.ralsato.album.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.SizeUtils
import com.ralsato.album.R
import com.ralsato.common_ui.magicindicator.FragmentContainerHelper
import com.ralsato.common_ui.magicindicator.MagicIndicator
import com.ralsato.common_ui.magicindicator.buildins.commonnavigator.CommonNavigator
import com.ralsato.common_ui.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import navigator.CommonNavigatorAdapter
import navigator.IPagerIndicator
import navigator.IPagerTitleView
import indicator.LinePagerIndicator

class FBSelectorAdapter constructor(private val mode: Int, private val mViewPager: ViewPager2) : CommonNavigatorAdapter() {

    @StringRes
    private fun getTitleId(i: Int): Int {
        // Mode 0 always gives the background title and mode 1 the foreground title; any other mode
        // picks by index, so index 0 is background and every other index is foreground.
        return when (mode) {
            0 -> R.string.album_background
            1 -> R.string.album_foreground
            else -> if (i == 0) R.string.album_background else R.string.album_foreground
        }
    }

    private val fragmentContainerHelper: FragmentContainerHelper by lazy {
        FragmentContainerHelper()
    }

    fun bindMagicIndicator(magicIndicator: MagicIndicator): FBSelectorAdapter {
        val commonNavigator = CommonNavigator(mViewPager.context)
        commonNavigator.adapter = this
        magicIndicator.navigator = commonNavigator
        fragmentContainerHelper.attachMagicIndicator(magicIndicator)
        return this
    }


    override fun getCount(): Int {
        // Only mode 2 has two tabs. Every other mode has one, which matches the single title that
        // getTitleId gives for modes 0 and 1.
        return if (mode == 2) {
            2
        } else {
            1
        }
    }

    override fun getIndicator(context: Context): IPagerIndicator? {
        // A single tab gets no underline indicator.
        if (mode != 2) {
            return null
        }
        
        return LinePagerIndicator(mViewPager.context).apply {
            this.mode = 1
            val color = ContextCompat.getColor(context, R.color.base_icon_text_select_color)
            // Keeps the RGB of the select colour with alpha 127, so the line is drawn at about
            // half opacity.
            val colorStateList =  Color.argb(127, Color.red(color), Color.green(color), Color.blue(color))

            this.setColors(colorStateList)
            lineHeight = SizeUtils.dp2px(10f).toFloat()
            // Raises the line by two thirds of its height, so a 10dp line moves up about 6.7dp.
            translationY = (-lineHeight / 1.5f)
        }
    }


    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val pagerTitleView = ScaleColorTransitionPagerTitleView(mViewPager.context).apply {
            normalColor = ContextCompat.getColor(context, R.color.black_alpha_56)
            selectedColor = ContextCompat.getColor(context, R.color.black_alpha_87)
            setText(getTitleId(index))
            typeface = Typeface.DEFAULT_BOLD
            textSize = 16f
            setOnClickListener {
                // Both the pager and the helper are told of the click, so the page and the
                // indicator move together.
                mViewPager.currentItem = index
                fragmentContainerHelper.handlePageSelected(index)
            }
        }
        return pagerTitleView
    }

    fun selectIndex(selectIndex:Int) {
        // Updates only the helper; the pager's current item is left unchanged.
        fragmentContainerHelper.handlePageSelected(selectIndex, false)
    }

    class ScaleColorTransitionPagerTitleView(context: Context) : ColorTransitionPagerTitleView(context) {
        var normalSize = 14f
        var selectSize = 16f

        override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
            super.onEnter(index, totalCount, enterPercent, leftToRight)
            // With enterPercent 0.5, the size is 14 + 2 × 0.5 = 15.
            textSize = normalSize + (selectSize - normalSize) * enterPercent
        }

        override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
            super.onLeave(index, totalCount, leavePercent, leftToRight)
            // With leavePercent 0.25, the size is 16 − 2 × 0.25 = 15.5.
            textSize = selectSize - (selectSize - normalSize) * leavePercent
        }
    }
}
