/*
 * Drives the white-balance temperature adjustment and restyles the shared seek bar while it is
 * bound. On bind it stores the bar's background and progress drawables, shows a two-colour stroke
 * track with no progress fill, and then defers to the base bind. On unbind it runs the base unbind
 * and puts the stored drawables back. The nested data keeps a temperature whose untouched value is
 * 5000, moves it by 500 per percent point and writes it into an attached white-balance filter.
 */
package com.ralsato.graft.controller.toning.operate

import com.blankj.utilcode.util.SizeUtils
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.Range
import com.ralsato.common_ui.dialog.drawable.ShadowStrokeDrawable
import com.ralsato.common_ui.utils.LinearGradientBean
import com.ralsato.graft.blend.LayerController2
import com.ralsato.graft.databinding.GraftCtlToningBinding
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter

class TemperatureOperate(context: ToningOperateController, itemId: Int) :
    ToningOperate<GPUImageWhiteBalanceFilter, TemperatureOperate.TemperatureData>(
        context, itemId
    ) {

    override fun createData(): TemperatureData {
        return TemperatureData()
    }

    override fun unbindTask(binding: GraftCtlToningBinding, currentLayout: LayerController2, data: TemperatureData) {
        super.unbindTask(binding, currentLayout, data)

        // Only drawables that were captured are restored, so an unbind without a prior bind leaves
        // the bar as it is.
        savedBackground?.run {
            binding.seekBar.progressBackgroundDrawable = this
        }

        savedProgress?.run {
            binding.seekBar.progressDrawable = this
        }
    }

    /**
     * Both hold the seek bar's drawables from the last bind and are shared between bindTask and
     * unbindTask.
     */
    private var savedBackground: Drawable? = null
    private var savedProgress: Drawable? = null

    override suspend fun bindTask(
        binding: GraftCtlToningBinding,
        currentLayout: LayerController2,
        data: TemperatureData,
    ): Boolean {
        // The originals are saved before being replaced so that unbindTask can put them back.
        savedBackground = binding.seekBar.progressBackgroundDrawable
        savedProgress = binding.seekBar.progressDrawable
        binding.seekBar.progressBackgroundDrawable = trackDrawable
        binding.seekBar.progressDrawable = null

        return super.bindTask(binding, currentLayout, data)
    }

    /**
     * The drawable is built once on first use and reused across binds, with a corner radius of 2
     * dp converted to pixels.
     */
    private val trackDrawable by lazy {
        ShadowStrokeDrawable().apply {
            cornerRadius = SizeUtils.dp2px(2F).toFloat()
            secondShape.setTwoColors(
                Color.parseColor("#459CFF"),
                Color.parseColor(/*yellow*/"#FCC831")
            )
        }
    }

    override fun resolveFilterIndex(filter: GPUImageFilter): Int {
        return if (filter is GPUImageWhiteBalanceFilter) index else -1
    }

    class TemperatureData : ToningData<GPUImageWhiteBalanceFilter>() {
        var temperature: Float = getIntensity()
            set(value) {
                if (value != field) {
                    filter?.setTemperature(value)
                    field = value
                }
            }


        override fun isFilterEnabled(): Boolean {
            return temperature != 5000.0F
        }

        override fun getIntensity(): Float {
            return 5000.0F
        }

        override fun getRange(): Range<Float> {
            return Range.create(-100f, 100f)
        }

        override fun getValue(): Float {
            return temperature
        }

        override fun toPercent(value: Float): Float {
            // For example, 6000 gives 2 percent and 4000 gives -2; this is the inverse of
            // applyPercent.
            return (value - 5000) / 500
        }

        override fun applyPercent(percent: Float): Boolean {
            // Slider progress 1 becomes percent 2 in applyProgress, which gives 6000 here.
            val newValue = 5000F + percent * 500F
            if (newValue == temperature) {
                return false
            }
            temperature = newValue
            return true
        }

        override fun createFilter(): GPUImageWhiteBalanceFilter {
            // Tint is fixed at 0, and this class only changes the temperature afterwards.
            return GPUImageWhiteBalanceFilter(temperature, 0.0F)
        }

        override fun applyToFilter(filter: GPUImageWhiteBalanceFilter) {
            filter.setTemperature(temperature)
        }

        override fun toString(): String {
            return "TemperatureData(temperature=$temperature)"
        }
    }
}
