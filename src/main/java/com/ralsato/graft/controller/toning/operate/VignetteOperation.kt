/*
 * Drives a vignette filter from one signed strength in [-1, 1], shown as a percent in [-100, 100].
 * The sign picks the vignette colour, white below 0 and black at 0 or above. The magnitude sets
 * where the vignette starts, as 1 - |strength|, so a larger magnitude moves the start toward the
 * centre. applyPercent stores the strength through setStrengthInternal, which also updates colour
 * and start on any bound filter. The filter is enabled only while strength is not 0.
 */
package com.ralsato.graft.controller.toning.operate

import android.graphics.PointF
import android.util.Range
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter
import kotlin.math.abs

class VignetteOperation(
    context: ToningOperateController,
    index: Int
) : ToningOperate<GPUImageVignetteFilter, VignetteOperation.VignetteData>(context, index) {

    class VignetteData  : ToningData<GPUImageVignetteFilter>() {

        private var strength = 0f

        override fun getIntensity(): Float = 0f

        /**
         * 获取强度
         * @return 强度
         */
        fun getStrength(): Float = strength

        override fun getValue(): Float = strength

        override fun getRange(): Range<Float> = Range.create(-100f, 100f)

        override fun toPercent(value: Float): Float = value * 100f



        /**
         * Colour and start are derived from the current strength. For example, -0.4 gives a white
         * vignette starting at 0.6, and 0.4 gives a black one also starting at 0.6.
         */
        override fun applyToFilter(filter: GPUImageVignetteFilter) {
            //当参数小于0时，背景为白色，大于0时，背景为黑色
            if (strength < 0) {
                //背景为白色
                filter.setVignetteColor(floatArrayOf(1.0f, 1.0f, 1.0f))
                filter.setVignetteStart(1 - abs(strength))
            } else {
                //背景为黑色
                filter.setVignetteColor(floatArrayOf(0.0f, 0.0f, 0.0f))
                filter.setVignetteStart(1 -abs(strength))
            }
        }

        /**
         * 设置新的阴影强度
         *
         * @param strength 新的阴影强度，取值范围为[-1.0, 1.0]
         */
        fun setStrengthInternal(strength: Float) {
                // Unchanged strengths are ignored; otherwise the colour is chosen by sign before
                // the start is set, and the field is updated even when no filter is bound.
                if (strength != this.strength) {
                    if( strength < 0  ){
                        //背景为白色
                        filter?.setVignetteColor(floatArrayOf(1.0f, 1.0f, 1.0f))
                    }
                    else if( strength >= 0 ){
                        //背景为黑色
                        filter?.setVignetteColor(floatArrayOf(0.0f, 0.0f, 0.0f))
                    }

                    // The start depends only on the magnitude, so strengths of opposite sign share
                    // the same start.
                    filter?.setVignetteStart(1 - abs(strength))

                    this.strength = strength
                }
            }

        /**
         * The centre is fixed at the middle of the image (0.5, 0.5), and the vignette end is 1.
         */
        override fun createFilter(): GPUImageVignetteFilter
                = GPUImageVignetteFilter(PointF(0.5f, 0.5f),
                floatArrayOf(0.0f, 0.0f, 0.0f), 1-strength, 1f)

        override fun applyPercent(percent: Float): Boolean {
            // For example, percent -40 gives strength -0.4; an unchanged strength returns false.
            val strength = percent / 100f
            if( strength == this.strength ){
                return false
            }
            setStrengthInternal(strength)
            return true
        }

        override fun isFilterEnabled(): Boolean = strength != 0f

        override fun toString(): String {
            return "DarkAngleData(strength=$strength)"
        }

    }

    override fun createData(): VignetteData = VignetteData()

    /**
     * Any filter that is not a vignette filter maps to -1.
     */
    override fun resolveFilterIndex(filter: GPUImageFilter): Int = if( filter is GPUImageVignetteFilter) index else -1
}
