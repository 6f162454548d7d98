/*
 * Brightens and warms photos on the GPU by chaining white balance, saturation and contrast filters
 * in one filter group, which runs them in the order they are added. Each setter forwards its value
 * to the matching inner filter, so the look can be tuned after construction.
 */
package com.ralsato.newidphoto.filter

import androidx.annotation.FloatRange
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter

/**
 * @Description: 美白滤镜：由gpu处理
 */
class GPUImageWhiteningFilter private constructor(filters: MutableList<GPUImageFilter>?) :
    GPUImageFilterGroup(filters) {
    /**
     * Starts at temperature 5409 and tint 37; setTemperature and setTint replace these values
     * later.
     */
    private val whiteBalanceFilter = GPUImageWhiteBalanceFilter(5409f, 37f)
    private val saturationFilter = GPUImageSaturationFilter(1.24f)
    private val contrastFilter = GPUImageContrastFilter(1.4f)

    /**
     * Passes no initial list; the three filters are added in init instead.
     */
    constructor() : this(null)

    /**
     * Runs after the three fields above are set, because Kotlin runs initializers in declaration
     * order; the add order is the processing order.
     */
    init {
        addFilter(whiteBalanceFilter)
        addFilter(saturationFilter)
        addFilter(contrastFilter)
    }

    /**
     * @param value 取值范围：0 ~ 2
     */
    fun setSaturation(@FloatRange(from = 0.0, to = 2.0) value: Float) {
        saturationFilter.setSaturation(value)
    }

    /**
     * @param value 取值范围：0 ~ 4
     */
    fun setContrast(@FloatRange(from = 0.0, to = 4.0) value: Float) {
        contrastFilter.setContrast(value)
    }

    /**
     * @param value 取值范围：0 ~ 10000
     */
    fun setTemperature(@FloatRange(from = 0.0, to = 10000.0) value: Float) {
        whiteBalanceFilter.setTemperature(value)
    }

    /**
     * @param value 取值范围：-200 ~ 200
     */
    fun setTint(@FloatRange(from = -200.0, to = 200.0) value: Float) {
        whiteBalanceFilter.setTint(value)
    }
}
