/*
 * Maps a slider percent in [-100, 100] onto a contrast value around the neutral 1, using a
 * different scale on each side. The negative half covers contrast [0, 1] and the positive half
 * covers [1, 4]. toPercent inverts the mapping that applyPercent uses. applyPercent stores the
 * value and pushes it to any bound filter. The filter is enabled only while contrast is not 1.
 */
package com.ralsato.graft.controller.toning.operate

import android.util.Range
import androidx.annotation.FloatRange
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

class ContrastOperation(
    context: ToningOperateController,
    index: Int
) : ToningOperate<GPUImageContrastFilter, ContrastOperation.ContrastData>(context, index) {

    class ContrastData  : ToningData<GPUImageContrastFilter>() {

        @FloatRange(from = 0.0, to = 4.0)
        private var contrast = getIntensity()

        override fun getIntensity(): Float = 1f

        fun getContrast(): Float = contrast

        override fun getValue(): Float = contrast

        override fun getRange(): Range<Float> = Range.create(-100f, 100f)

        override fun toPercent(value: Float): Float {
            // Below 1, the offset from 1 is used as is; from 1 upward it is divided by 3 because
            // that side spans three units. For example, contrast 0.4 gives -60 and contrast 2.5
            // gives 50.
            val percent = if(value < 1f) value -1 else ( value - 1 ) / 3f
            return percent * 100f
        }

        /**
         * 设置新的对比度值
         *
         * @param contrast 新的对比度值，取值范围为[0.0, 4.0]
         */
        fun setContrastInternal(contrast: Float) {
            // A repeated value is ignored, and a missing filter only skips the push, not the
            // store.
            if (contrast != this.contrast) {
                filter?.setContrast(contrast)
                this.contrast = contrast
            }
        }

        override fun createFilter(): GPUImageContrastFilter {
            return GPUImageContrastFilter(contrast)
        }

        override fun applyPercent(percent: Float): Boolean {
            // Negative percents scale by 1/100 and positive ones by 3/100. For example, -60 gives
            // contrast 0.4, 50 gives 2.5, and 0 gives the neutral 1.
            val percent =
                if (percent < 0) percent / 100f
                else percent / 100f * 3
            val contrast = 1 + percent
            if( contrast == this.contrast ){
                return false
            }
            setContrastInternal(contrast)
            return true
        }

        override fun applyToFilter(filter: GPUImageContrastFilter) {
            filter.setContrast(contrast)
        }

        override fun isFilterEnabled(): Boolean = contrast != 1f

        override fun toString(): String {
            return "ContrastData(contrast=$contrast)"
        }
    }

    override fun createData(): ContrastData = ContrastData()

    /**
     * Any filter that is not a contrast filter maps to -1.
     */
    override fun resolveFilterIndex(filter: GPUImageFilter): Int = if( filter is GPUImageContrastFilter) index else -1
}
