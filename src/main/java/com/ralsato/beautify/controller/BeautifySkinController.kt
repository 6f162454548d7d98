/*
 * Drives the portrait skin-adjustment panel. Showing it resets BeautyParams and builds, once, a
 * single-row list whose item clicks set selectedIndex and load that item's stored value onto the
 * seek bar. SkinSeekBarListener writes user drags back into BeautyParams group 4 at selectedIndex
 * and posts an event. Close calls onRelease. Confirm runs a fee check when BeautyParams has
 * changes, then records a history operation and resets values through onReset. selectedIndex is
 * the state shared by the click handler, the listener and reportSkinEvent.
 */
package com.ralsato.beautify.controller

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.widget.SeekBar
import androidx.recyclerview.widget.GridLayoutManager
import analytics.Analytics
import app.beauty.BeautyParams
import com.ralsato.beautify.R
import com.ralsato.beautify.adapter.FaceFunctionAdapter
import com.ralsato.beautify.databinding.ActivityBeautifyBinding
import com.ralsato.beautify.databinding.LayoutCtlBeautifySkinBinding
import com.ralsato.beautify.digest.FuConstants
import com.ralsato.beautify.operation.OperationHistory
import com.ralsato.beautify.operation.SixParamFilterOperation
import com.ralsato.common_ui.save.utils.VipChecker
import com.ralsato.common_utils.BaseApp
import event.EventBus
import event.EventMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.codes.AppConfig

/**
 * 美肤控制器
 */
class BeautifySkinController(DB: ActivityBeautifyBinding) : BaseBeautifyController<LayoutCtlBeautifySkinBinding>(DB) {

    private var adapter: FaceFunctionAdapter? = null
    /**
     * Used both as the parameter index within group 4 and as the analytics label key; it starts at
     * 0, so drags before any click edit item 0.
     */
    var selectedIndex = 0

    /**
     * Index 0 sends the first label; any index outside 0–5 sends an empty string.
     */
    private fun reportSkinEvent() {
        Analytics.trackEventValues(
            "人像美容-美肤", "人像美容", "人像美容", "美肤",
            when (selectedIndex) {
                0 -> "磨皮"
                1 -> "美白"
                2 -> "锐化"
                3 -> "红润"
                4 -> "去黑眼圈"
                5 -> "去法令纹"
                else -> ""
            }
        )
    }

    override fun getContentLayoutId() = R.id.ctl_beautify_skin

    override fun getStubId() = R.id.ctl_beautify_skin_stub

    override fun initViews() {
        // onRelease runs before hide, so parameters are reset and events posted while the panel is
        // still visible.
        viewBinding?.bottomBar?.closeIcon?.setOnClickListener {
            onRelease()
            hide()
        }
        viewBinding?.bottomBar?.confirmIcon?.setOnClickListener {
            // Runs on the main dispatcher, so hide and the other UI calls after the fee check stay
            // on the UI thread.
            GlobalScope.launch(Dispatchers.Main) {
                // 有调整时先做付费检查，检查返回 true 则直接结束
                if (BeautyParams.getInstance().hasChanges()
                    && VipChecker.checkFeeWithUi("portrait_beauty_skin", true)) {
                    // Leaves the panel open and skips onReset, so the adjusted values stay in
                    // BeautyParams.
                    return@launch
                }
                // Reached when there are no changes or the fee check returns false.
                VipChecker.removeMaterialPurchase("portrait_beauty_skin")
                onReset()
                hide()
            }
        }
        viewBinding?.bottomBar?.functionTitle?.setText(R.string.beautify_function_title_skin)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun bindListeners() {
        viewBinding?.apply {
            seekBar.setOnSeekBarChangeListener(SkinSeekBarListener(this, this@BeautifySkinController))
            btnAction.setOnClickListener {
                EventBus.getInstance().post(EventMessage(7))
            }
            // Down posts true, and up or cancel posts false. Returning true consumes the gesture,
            // so the later UP or CANCEL still reaches this listener.
            btnCompare.setOnTouchListener { v, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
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

    override fun onShown() {
        // Runs on every show, so each visit starts from reset parameters.
        BeautyParams.getInstance().resetAll()
        viewBinding?.apply {
            // The adapter and layout manager are built only on the first show and reused after
            // that.
            if (adapter == null) {
                adapter = FaceFunctionAdapter(
                    R.array.beautify_skin_function_titles, R.array.beautify_skin_function_imgs, 4
                ).also {
                    recyclerView.setAdapter(it)
                    // Span count 1 with HORIZONTAL lays the items out as one horizontally
                    // scrolling row.
                    recyclerView.setLayoutManager(
                        GridLayoutManager(
                            BaseApp.getContext(), 1, GridLayoutManager.HORIZONTAL, false
                        )
                    )
                    it.setOnItemClickListener { adapter, view, position ->
                        it.setSelectedPosition(position)
                        val progress = BeautyParams.getInstance().getParam(4, position)
                        // A stored 0.357 becomes 35, because toInt truncates. The change is not
                        // from the user, so the listener only updates the label and does not write
                        // the parameter back.
                        seekBar.setProgress((progress * 100).toInt())
                        selectedIndex = position
                    }
                }
            }
        }
    }

    override fun onHidden() {
        AppConfig.featureEnabledI = false
        viewBinding?.apply {
            tvProgress.text = "0"
            // This is a programmatic change, so the listener leaves BeautyParams untouched.
            seekBar.setProgress(0)
        }
    }

    override fun onRelease() {
        BeautyParams.getInstance().resetAll()
        EventBus.getInstance().post(EventMessage(5))
        EventBus.getInstance().post(EventMessage(10))
    }

    override fun onReset() {
        // Added to OperationHistory before resetValues runs on BeautyParams.
        val undoOp = SixParamFilterOperation(
            FuConstants.SKIN_BLUR,
            FuConstants.SKIN_WHITEN,
            FuConstants.SKIN_SHARPEN,
            FuConstants.SKIN_RUDDY,
            FuConstants.SKIN_DARK_CIRCLE,
            FuConstants.SKIN_NASOLABIAL
        )
        OperationHistory.getInstance().add(undoOp)

        BeautyParams.getInstance().resetValues()
        EventBus.getInstance().post(EventMessage(11))
    }

    override fun onResume() {
        viewBinding?.seekBar?.setProgress(0)
    }

    /**
     * 滑竿
     */
    class SkinSeekBarListener(
        private val binding: LayoutCtlBeautifySkinBinding,
        private val controller: BeautifySkinController
    ) : SeekBar.OnSeekBarChangeListener {

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            binding.tvProgress.text = "$progress"

            // Only user drags write parameters. For example, progress 35 stores 0.35 for the
            // selected item.
            if (fromUser) {
                BeautyParams.getInstance().setParam(4, controller.selectedIndex, progress / 100f)
                EventBus.getInstance().post(EventMessage(5))
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
        }
    }

    /**
     * Returns the controller typed as its base class.
     */
    companion object SkinControllerFactory {
        @JvmStatic
        fun create(db: ActivityBeautifyBinding): BaseBeautifyController<LayoutCtlBeautifySkinBinding> {
            return BeautifySkinController(db)
        }
    }

}
