/*
 * Drives the saturation adjustment by mapping a slider percent from -100 to 100 linearly onto a
 * GPUImage saturation from 0 to 2, with 1 as the untouched value. The operate only creates its
 * data object and claims saturation filters for its slot. The nested data keeps the current value,
 * forwards changes to an attached filter and converts between value and percent.
 */
package com.ralsato.graft.controller.toning.operate

import android.util.Range
import androidx.annotation.FloatRange
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter

class SaturationOperate(context: ToningOperateController, itemId: Int) :
    ToningOperate<GPUImageSaturationFilter, SaturationOperate.SaturationData>(context, itemId) {

    override fun createData(): SaturationData {
        return SaturationData()
    }

    override fun resolveFilterIndex(filter: GPUImageFilter): Int {
        // Any other filter type gets -1, so only saturation filters resolve to this operate's
        // index.
        return if (filter is GPUImageSaturationFilter) index else -1
    }

    class SaturationData : ToningData<GPUImageSaturationFilter>() {
        @FloatRange(from = 0.0, to = 2.0)
        var saturation: Float = getIntensity()
            set(value) {
                // Equal values are skipped; while no filter is attached only the field changes.
                if (value != field) {
                    field = value
                    filter?.setSaturation(value)
                }
            }

        override fun isFilterEnabled(): Boolean {
            return saturation != 1.0F
        }

        override fun getIntensity(): Float {
            return 1.0F
        }

        override fun getRange(): Range<Float> {
            return Range.create(-100f, 100f)
        }

        override fun getValue(): Float {
            return saturation
        }

        override fun toPercent(value: Float): Float {
            // This is the inverse of applyPercent: saturation 1.5 gives 50 percent and 0 gives
            // -100.
            return (value - 1) * 100
        }

        override fun applyPercent(percent: Float): Boolean {
            val newSaturation = percent / 100 + 1F
            // A false result tells onProgressChanged not to push a bitmap update.
            if (newSaturation == saturation) {
                return false
            }
            saturation = newSaturation
            return true
        }

        override fun createFilter(): GPUImageSaturationFilter {
            return GPUImageSaturationFilter()
        }

        override fun applyToFilter(filter: GPUImageSaturationFilter) {
            filter.setSaturation(saturation)
        }

        override fun toString(): String {
            return "SaturationData(saturation=$saturation)"
        }
    }
}
