/*
 * Base for slider-driven tonal adjustments. Binding configures a shared seek bar from the data's
 * range and default, and the bar's callbacks feed rounded slider positions back into the data and
 * trigger layer bitmap refreshes. Slider progress is half the data's percent, so a -100..100
 * percent range shows as -50..50 and each slider step moves the percent by 2. Subclasses supply
 * the data type and decide which filters belong to them, while ToningData converts between each
 * subclass's own value and that percent.
 */
package com.ralsato.graft.controller.toning.operate

import android.util.Range
import android.view.View
import com.ralsato.common_ui.simple.SimpleSeekBar
import com.ralsato.graft.blend.LayerController2
import com.ralsato.graft.databinding.GraftCtlToningBinding
import eventbus.EventBus
import java.text.DecimalFormat
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import kotlin.math.roundToInt
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class ToningOperate<F : GPUImageFilter, T : ToningOperate.ToningData<F>>(
    context: ToningOperateController, itemId: Int,
) : ToningOperation2<F, T>(context, itemId),
    SimpleSeekBar.OnSeekBarChangeListener {

    /**
     * This is set at drag start and then overwritten by each pushChangeBitmapTask result during
     * the drag; onStopTrackingTouch only cancels and re-pushes the job when it ends false.
     */
    private var needsRefresh = true

    override suspend fun bindTask(
        binding: GraftCtlToningBinding,
        currentLayout: LayerController2,
        data: T,
    ): Boolean {
        // View changes run on the main dispatcher whatever context the caller uses.
        withContext(Dispatchers.Main) {
            binding.seekBar.apply {
                onSeekBarChangeListener = this@ToningOperate

                val range = data.getRange()
                setRangeValues(range.lower / 2F, range.upper / 2F)

                originValues = data.defaultProgress

                setPattern("#")
                progressTextFormat = this@ToningOperate::getProgressText

                visibility = View.VISIBLE
            }
        }
        return true
    }

    override fun unbindTask(binding: GraftCtlToningBinding, currentLayout: LayerController2, data: T) {
        binding.seekBar.apply {
            visibility = View.GONE
            progressTextFormat = null
            onSeekBarChangeListener = null
        }
    }

    override fun previewTask(binding: GraftCtlToningBinding, data: T) {
        binding.seekBar.apply {
            progress = data.toProgress()
        }
    }

    override fun onStartTrackingTouch(seekBar: SimpleSeekBar) {
        needsRefresh = true
        context.activity.lifecycleScope.launch { refreshLayerBitmap() }
    }

    override fun onStopTrackingTouch(seekBar: SimpleSeekBar) {
        context.activity.lifecycleScope.launch { refreshLayerBitmap() }

        // Snaps the bar to the whole-number position that applyProgress actually used.
        activeTask?.let {
            //onStopTrackingTouch时提交修改值
            context.binding.seekBar.progress = seekBar.progress.roundToInt().toFloat()
        }

        //拖动刷新
        if (!needsRefresh) {
            EventBus.processingEvent().post(true)
            // The running job is cancelled, and a fresh change task is pushed only after it
            // completes; that task's callback ends the processing state posted above.
            job?.run {
                cancel()
                invokeOnCompletion {
                    pushChangeBitmapTask {
                        EventBus.finishProcessing()
                    }
                }
            }
        }
    }

    override fun onProgressChanged(
        seekBar: SimpleSeekBar,
        progress: Float,
        fromUser: Boolean,
    ) {
        if (fromUser) {
            activeTask?.let { data ->
                data.attachFilter(context)
                // Only a real value change pushes a bitmap task.
                if (data.applyProgress(progress)) {
                    needsRefresh = pushChangeBitmapTask()
                }
            }
        }
    }

    open fun getProgressText(decimalFormat: DecimalFormat, progress: Float): String {
        return decimalFormat.format(progress.roundToInt())
    }

    abstract class ToningData<F : GPUImageFilter> : ToningOperation.FilterToningTask<F>() {
        abstract fun getRange(): Range<Float>

        abstract fun getValue(): Float
        abstract fun toPercent(value: Float): Float


        abstract fun applyPercent(percent: Float): Boolean

        fun toProgress(value: Float = getValue()): Float {
            // For example, saturation 1.5 gives percent 50 and progress 25.
            return (toPercent(value) / 2).roundToInt().toFloat()
        }

        val defaultProgress: Float
            get() {
                return toProgress(getIntensity())
            }

        fun applyProgress(progress: Float): Boolean {
            // For example, progress 12.6 rounds to 13, giving percent 26.
            return applyPercent(progress.roundToInt() * 2F)
        }
    }
}
