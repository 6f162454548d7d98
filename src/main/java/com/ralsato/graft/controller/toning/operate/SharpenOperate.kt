/*
 * Drives the sharpen adjustment by mapping a slider percent from -100 to 100 linearly onto a
 * GPUImage sharpness from -4 to 4, with 0 as the untouched value. The operate claims sharpen
 * filters for its index. The nested data keeps the current sharpness, forwards changes to an
 * attached filter and converts between sharpness and percent.
 */
package com.ralsato.graft.controller.toning.operate

import android.util.Range
import androidx.annotation.FloatRange
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter

class SharpenOperate(context: ToningOperateController, itemId: Int) :
    ToningOperate<GPUImageSharpenFilter, SharpenOperate.SharpenData>(context, itemId) {

    override fun createData(): SharpenData {
        return SharpenData()
    }

    override fun resolveFilterIndex(filter: GPUImageFilter): Int {
        return if (filter is GPUImageSharpenFilter) index else -1
    }

    class SharpenData : ToningData<GPUImageSharpenFilter>() {
        @FloatRange(from = -4.0, to = 4.0)
        var sharpness: Float = getIntensity()
            set(value) {
                // Unchanged values are ignored; when a filter is present it is updated before the
                // field.
                if (value != field) {
                    filter?.setSharpness(value)
                    field = value
                }
            }

        override fun isFilterEnabled(): Boolean {
            return sharpness != 0.0F
        }

        override fun getIntensity(): Float {
            return 0.0F
        }

        override fun getRange(): Range<Float> {
            return Range.create(-100f, 100f)
        }

        override fun getValue(): Float {
            return sharpness
        }

        override fun toPercent(value: Float): Float {
            // For example, sharpness 2 gives 50 percent and -4 gives -100.
            return value / 4 * 100
        }

        override fun applyPercent(percent: Float): Boolean {
            // This is the inverse of toPercent: 25 percent gives sharpness 1.
            val newSharpness = percent / 100 * 4F
            if (newSharpness == sharpness) {
                return false
            }
            sharpness = newSharpness
            return true
        }

        override fun createFilter(): GPUImageSharpenFilter {
            // The filter starts from the current sharpness, so a filter created after edits
            // already reflects them.
            return GPUImageSharpenFilter(sharpness)
        }

        override fun applyToFilter(filter: GPUImageSharpenFilter) {
            filter.setSharpness(sharpness)
        }

        override fun toString(): String {
            return "SharpeningData(sharpness=$sharpness)"
        }
    }
}
