/*
 * Runs the one-key beauty panel, where one seek bar sets every intensity through
 * BeautyParams.setAllIntensity and posts event 5. Each showing resets all params and applies the
 * stored progress. Hiding zeroes the slider and calls resetValues. Close resets all params and
 * posts events 5 and 10. Confirm records an IntensityFilterOperation with the slider value, sets
 * AppConfig.featureEnabled to false and posts event 11.
 */
package com.ralsato.beautify.controller

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.widget.SeekBar
import analytics.Analytics
import app.beauty.BeautyParams
import app.codes.AppConfig
import event.EventBus
import event.EventMessage
import com.ralsato.beautify.R
import com.ralsato.beautify.databinding.ActivityBeautifyBinding
import com.ralsato.beautify.databinding.LayoutCtlBeautifyOneKeyBinding
import com.ralsato.beautify.operation.IntensityFilterOperation
import com.ralsato.beautify.operation.OperationHistory

/**
 * 一键美颜Controller
 */
class OneKeyBeautifyController(DB: ActivityBeautifyBinding) : BaseBeautifyController<LayoutCtlBeautifyOneKeyBinding>(DB) {

    /**
     * Applied on each showing; nothing in this class writes it, so it stays 50 unless set from
     * outside.
     */
    var progress = 50
    private fun reportEvent(name: String) {
        Analytics.trackEventValues("人像美容-一键美颜", "人像美容", "人像美容", "一键美颜", name)
    }


    override fun onShown() {
        BeautyParams.getInstance().resetAll()
        viewBinding?.seekBar?.progress = progress
        viewBinding?.tvProgress?.text = progress.toString()

        BeautyParams.getInstance().setAllIntensity(progress)
        EventBus.getInstance().post(EventMessage(5))
    }

    /**
     * Unlike the filter panel, hiding also calls resetValues on BeautyParams.
     */
    override fun onHidden() {
        viewBinding?.tvProgress?.text = "0"
        viewBinding?.seekBar?.progress = 0

        BeautyParams.getInstance().resetValues()
    }

    override fun getContentLayoutId(): Int {
        return R.id.ctl_beautify_one_key
    }

    override fun getStubId(): Int {
        return R.id.ctl_beautify_one_key_stub
    }

    override fun initViews() {
        viewBinding?.apply {
            bottomBar.closeIcon.setOnClickListener {
                onRelease()
                hide()
            }
            bottomBar.confirmIcon.setOnClickListener {
                onReset()
                hide()
            }
            bottomBar.functionTitle.setText(R.string.beautify_function_title_one_key)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun bindListeners() {
        viewBinding?.apply {
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(p0: SeekBar?, progress: Int, user: Boolean) {
                    // Only user drags apply; the raw progress goes to setAllIntensity, while the
                    // filter panel divides its progress by 100.
                    if (user) {
                        tvProgress.text = "$progress"
                        BeautyParams.getInstance().setAllIntensity(progress)
                        EventBus.getInstance().post(EventMessage(5))
                    }
                }

                override fun onStartTrackingTouch(p0: SeekBar?) {
                }

                // Reports once per drag, on release, rather than on each progress step.
                override fun onStopTrackingTouch(p0: SeekBar?) {
                    reportEvent("强度滑动器")
                }

            })

            compareView.setOnTouchListener { _, motionEvent ->
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        reportEvent("对比原图")

                        EventBus.getInstance().post(EventMessage(6, true))
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        EventBus.getInstance().post(EventMessage(6, false))
                    }
                }
                true
            }
        }
    }

    /**
     * Clears all params rather than restoring the values that were there before the panel opened.
     */
    override fun onRelease() {
        BeautyParams.getInstance().resetAll()
        EventBus.getInstance().post(EventMessage(5))
        EventBus.getInstance().post(EventMessage(10))
    }

    override fun onReset() {
        reportEvent("确认")

        // Stays null if the binding is gone, and that null is still passed to
        // OperationHistory.add.
        var operation: IntensityFilterOperation? = null
        viewBinding?.let {
            it.seekBar?.let {
                operation = IntensityFilterOperation(it.progress)
            }
        }
        OperationHistory.getInstance().add(operation)
        AppConfig.featureEnabled = false
        EventBus.getInstance().post(EventMessage(11))
    }

    /**
     * 创建人像美容的Controller
     */
    companion object OneKeyControllerFactory {
        /**
         * Returns a new controller on each call; it never returns null.
         */
        @JvmStatic
        fun create(db: ActivityBeautifyBinding): BaseBeautifyController<LayoutCtlBeautifyOneKeyBinding>? {
            return OneKeyBeautifyController(db)
        }
    }
}
