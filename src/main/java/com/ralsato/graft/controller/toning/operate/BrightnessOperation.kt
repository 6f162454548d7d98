/*
 * Holds one brightness value for a GPUImage brightness filter and converts it to and from a slider
 * percent in [-100, 100] by a factor of 100. applyPercent turns a percent into a brightness and
 * stores it, pushes it to any bound filter, and reports whether it changed. createFilter and
 * applyToFilter both build or refresh a filter from the stored value. The filter counts as enabled
 * only while brightness differs from its neutral value 0.
 */
package com.ralsato.graft.controller.toning.operate

import android.util.Range
import androidx.annotation.FloatRange
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

class BrightnessOperation(
    context: ToningOperateController,
    index: Int
) : ToningOperate<GPUImageBrightnessFilter, BrightnessOperation.BrightnessData>(context, index) {

    class BrightnessData  : ToningData<GPUImageBrightnessFilter>() {

        @FloatRange(from = -1.0, to = 1.0)
        private var brightness = getIntensity()

        override fun getIntensity(): Float = 0f

        fun getBrightness(): Float = brightness

        override fun getValue(): Float = brightness

        override fun getRange(): Range<Float> = Range(-100f, 100f)

        override fun toPercent(value: Float): Float = value * 100

        /**
         * 设置新的亮度值
         *
         * @param brightness 新的亮度值，取值范围为[-1.0, 1.0]
         */
        fun setBrightnessInternal(brightness: Float) {
            // Equal values are skipped so the filter is not set again; the safe call means the
            // value is still stored when no filter is bound yet.
            if (brightness != this.brightness) {
                filter?.setBrightness(brightness)
                this.brightness = brightness
            }
        }

        override fun createFilter(): GPUImageBrightnessFilter {
            return GPUImageBrightnessFilter(brightness)
        }

        override fun applyPercent(percent: Float): Boolean {
            // For example, percent 50 gives brightness 0.5 and percent -30 gives -0.3; an
            // unchanged value returns false so the caller can tell nothing was applied.
            val brightness = percent / 100f
            if(brightness == this.brightness){
                return false
            }
            setBrightnessInternal(brightness)
            return true
        }

        override fun applyToFilter(filter: GPUImageBrightnessFilter) {
            filter.setBrightness(brightness)
        }

        override fun isFilterEnabled(): Boolean = brightness != 0.0f

        override fun toString(): String {
            return "BrightnessData(brightness=$brightness,isBind${attached})"
        }
    }

    override fun createData(): BrightnessData = BrightnessData()

    /**
     * Any filter that is not a brightness filter maps to -1.
     */
    override fun resolveFilterIndex(filter: GPUImageFilter): Int = if( filter is GPUImageBrightnessFilter) index else -1
}
