/*
 * One data class serves two sliders on a shared highlight/shadow filter. type 5 edits shadows,
 * whose neutral value is 0, and any other type edits highlights, whose neutral value is 1. Both
 * values are always written to the filter together, so each instance keeps the other value at its
 * default. Highlights are shown inverted, so moving the slider up lowers the highlights value. The
 * operation passes its own index as type, so the position of the operation decides which value it
 * drives.
 */
package com.ralsato.graft.controller.toning.operate

import android.util.Range
import androidx.annotation.FloatRange
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter

class HighlightShadowOperation(context: ToningOperateController, index: Int) :
    ToningOperate<GPUImageHighlightShadowFilter, HighlightShadowOperation.HighlightShadowData>(
        context,
        index
    ) {

    // type 为 5 时调整阴影，否则调整高亮
    class HighlightShadowData(private val type: Int) :
        ToningData<GPUImageHighlightShadowFilter>() {

        /**
         * 阴影强度
         *
         * 阴影强度，取值范围为[0.0, 1.0]
         */
        @FloatRange(from = 0.0, to = 1.0)
        private var shadows = 0f

        /**
         * 高亮强度
         *
         * 高亮强度，取值范围为[0.0, 1.0]
         */
        @FloatRange(from = 0.0, to = 1.0)
        private var highlights = 1f



        /**
         * Both fields are written so that a fresh or rebound filter reflects the full state, not
         * just the value this instance edits.
         */
        override fun applyToFilter(filter: GPUImageHighlightShadowFilter) {
            filter.setShadows(shadows)
            filter.setHighlights(highlights)
        }

        /**
         * This is the neutral value for whichever field this instance drives: 0 for shadows and 1
         * for highlights.
         */
        override fun getIntensity(): Float =  if (type == 5) 0f else 1f


        /**
         * 设置新的高亮强度
         *
         * @param highlights 新的高亮强度，取值范围为[0.0, 1.0]
         */
        fun setHighlightsInternal(highlights: Float) {
            // Only a changed value is pushed; with no filter bound, only the field is updated.
            if (highlights != this.highlights) {
                filter?.setHighlights(highlights)
                this.highlights = highlights
            }
        }

        /**
         * 设置新的阴影强度
         *
         * @param shadows 新的阴影强度，取值范围为[0.0, 1.0]
         */
        fun setShadowsInternal(shadows: Float) {
            if (shadows != this.shadows) {
                filter?.setShadows(shadows)
                this.shadows = shadows
            }
        }

        /**
         * 检查阴影是否已调整
         *
         * @return 是否已调整阴影
         */
        fun isShadowsAdjusted(): Boolean = shadows != 0f



        fun isHighlightsAdjusted(): Boolean = highlights != 1f



        /**
         * The filter is enabled when either value leaves its neutral default, even though
         * applyPercent changes only one of them.
         */
        override fun isFilterEnabled(): Boolean = isShadowsAdjusted() || isHighlightsAdjusted()


        override fun getValue(): Float = if (type == 5) shadows else highlights

        override fun getRange(): Range<Float> = Range.create(0f, 100f)

        /**
         * Shadows scale directly, while highlights are inverted. For example, shadows 0.3 gives
         * 30, and highlights 0.7 also gives 30.
         */
        override fun toPercent(value: Float): Float = if (type == 5) value * 100f else 100 * (1 - value)


        fun getShadows(): Float = shadows

        fun getHighlights(): Float = highlights

        /**
         * 获取文本表示
         *
         * @return 文本表示
         */
        override fun toString(): String {
            return "HighlightShadowData(type=$type, shadows=$shadows, highlights=$highlights)"
        }

        override fun applyPercent(percent: Float): Boolean {
            // The percent is reduced to a fraction first. For example, 30 becomes 0.3, which sets
            // shadows to 0.3 when type is 5 and otherwise sets highlights to 1 - 0.3 = 0.7.
            val percent = percent / 100f
            if (type == 5) {
                if (percent == this.shadows) {
                    return false
                }
                setShadowsInternal(percent)
            } else {
                val highlights = 1 - percent
                if (highlights == this.highlights) {
                    return false
                }
                setHighlightsInternal(highlights)
            }
            return true
        }

        override fun createFilter(): GPUImageHighlightShadowFilter
        = GPUImageHighlightShadowFilter(shadows, highlights)

    }

    /**
     * The operation's index is used as the type, so only the operation at index 5 adjusts shadows.
     */
    override fun createData(): HighlightShadowData = HighlightShadowData(index)

    override fun resolveFilterIndex(filter: GPUImageFilter): Int =
        if( filter is GPUImageHighlightShadowFilter) index else -1
}
