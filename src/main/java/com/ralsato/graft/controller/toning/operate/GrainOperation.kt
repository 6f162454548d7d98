/*
 * Keeps the grain mix for the project's GPUImageGrainFilter, a value in [0, 1] shown to the user
 * as a percent in [0, 100]. applyPercent divides by 100, stores the mix through setMixInternal,
 * which also updates any bound filter, and returns whether anything changed. createFilter and
 * applyToFilter seed a filter from the stored mix. The filter is enabled only while mix is not 0.
 */
package com.ralsato.graft.controller.toning.operate

import android.util.Range
import com.ralsato.graft.controller.toning.filter.GPUImageGrainFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

class GrainOperation(
    context: ToningOperateController,
    index: Int
) : ToningOperate<GPUImageGrainFilter, GrainOperation.GrainData>(context, index) {

    class GrainData  : ToningData<GPUImageGrainFilter>() {

        private var mix = getIntensity()
        override fun getIntensity(): Float = 0f

        override fun getValue(): Float = mix

        override fun getRange(): Range<Float> = Range.create(0f, 100f)

        override fun toPercent(value: Float): Float = value * 100f


        /**
         * 设置新的强度
         *
         * @param mix 新的强度，取值范围为[0, 1.0]
         */
        private fun setMixInternal(mix: Float) {
            // Only a changed mix is stored and sent to the filter; if no filter is bound, only the
            // field is updated.
            if (mix != this.mix) {
                this.mix = mix
                filter?.setMix(mix)
            }
        }

        override fun createFilter(): GPUImageGrainFilter
                = GPUImageGrainFilter(mix)

        override fun applyPercent(percent: Float): Boolean {
            // For example, percent 25 gives mix 0.25; a repeat of the current mix returns false.
            val mix = percent / 100
            if( mix == this.mix ){
                return false
            }
            setMixInternal(mix)
            return true
        }

        override fun applyToFilter(filter: GPUImageGrainFilter) {
            filter.setMix(mix)
        }

        override fun isFilterEnabled(): Boolean = mix != 0f


        /**
         * 获取文本表示
         *
         * @return 文本表示
         */
        override fun toString(): String {
            return "GrainData(mix=$mix)"
        }
    }

    override fun createData(): GrainData = GrainData()

    /**
     * Any filter that is not a grain filter maps to -1.
     */
    override fun resolveFilterIndex(filter: GPUImageFilter): Int = if( filter is GPUImageGrainFilter) index else -1
}
