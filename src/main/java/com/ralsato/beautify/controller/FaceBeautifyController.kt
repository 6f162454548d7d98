/*
 * Drives the face-reshaping panel of the beautify screen. Four tabs switch the item list in a
 * FaceFunctionAdapter, and picking an item loads its stored 0..1 intensity from the BeautyParams
 * singleton into the seek bar. The category and subIndex fields together name the parameter being
 * edited. applyProgress turns a stored value into seek-bar units, and FaceSeekListener turns user
 * drags back into values, writes them to BeautyParams and posts an EventBus message. onShown
 * creates the adapter, so it must run before any tab or item click. Closing calls resetAll, while
 * confirming passes a paid-feature check, records a reset operation in OperationHistory and hides
 * the panel.
 */
package com.ralsato.beautify.controller

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import analytics.Analytics
import app.beauty.BeautyParams
import app.codes.AppConfig
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.beautify.R
import com.ralsato.beautify.adapter.FaceFunctionAdapter
import com.ralsato.beautify.databinding.ActivityBeautifyBinding
import com.ralsato.beautify.databinding.LayoutCtlBeautifyFaceBinding
import com.ralsato.beautify.digest.FuConstants
import com.ralsato.beautify.operation.MultiParamFilterOperation
import com.ralsato.beautify.operation.OperationHistory
import com.ralsato.beautify.widget.seekbar.DiscreteSeekBar
import com.ralsato.common_ui.save.utils.VipChecker
import com.ralsato.common_utils.BaseApp
import event.EventBus
import event.EventMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FaceBeautifyController(binding: ActivityBeautifyBinding) :
    BaseBeautifyController<LayoutCtlBeautifyFaceBinding>(binding), View.OnClickListener {

    /**
     * Index of the selected tab: 0 face, 1 eye, 2 nose, 3 mouth, matching the values passed to
     * loadItems in onClick. Together with subIndex it is the key used for every BeautyParams get
     * and set.
     */
    private var category = 0
    /**
     * Position of the selected item within the current category. applyProgress sets it, and
     * FaceSeekListener and reportSelection read it.
     */
    private var subIndex = 0
    /**
     * Built on the first onShown that finds a binding and kept after that. It is null before then,
     * so the !! uses in onClick and onFunctionItemClick depend on onShown having run.
     */
    private var adapter: FaceFunctionAdapter? = null
    private var skipProgressUpdate = false

    override fun getContentLayoutId() = R.id.ctl_beautify_face
    override fun getStubId() = R.id.ctl_beautify_face_stub

    /**
     * Close goes through onRelease and then hide, while confirm goes through the paid-feature
     * check in onSaveClick.
     */
    public override fun initViews() {
        viewBinding?.commonBottom?.closeIcon?.setOnClickListener { onCloseClick(this, it) }
        viewBinding?.commonBottom?.confirmIcon?.setOnClickListener { onSaveClick(this, it) }
        viewBinding?.commonBottom?.functionTitle?.setText(R.string.beautify_function_title_face)
    }

    @SuppressLint("ClickableViewAccessibility")
    public override fun bindListeners() {
        // Nothing is wired when there is no inflated binding.
        val binding = viewBinding ?: return
        binding.commonBottom.faceTab.setOnClickListener(this)
        binding.commonBottom.eyeTab.setOnClickListener(this)
        binding.commonBottom.noseTab.setOnClickListener(this)
        binding.commonBottom.mouthTab.setOnClickListener(this)
        binding.resetButton.setOnClickListener { onResetClick(it) }
        // The listener keeps the controller itself, so it reads category and subIndex when a drag
        // happens rather than the values at bind time.
        binding.seekBar.setOnProgressChangeListener(FaceSeekListener(binding, this))
        binding.compareView.setOnTouchListener { v, event -> onCompareTouch(v, event) }
    }

    public override fun onRelease() {
        BeautyParams.getInstance().resetAll()
        EventBus.getInstance().post(EventMessage(5))
        EventBus.getInstance().post(EventMessage(10))
    }

    public override fun onReset() {
        // Records a single history entry that covers every listed face, eye, nose and mouth
        // constant plus the contrast constant. The entry is added before resetValues runs.
        val operation = MultiParamFilterOperation(
            FuConstants.BEAUTY_FACE_CHEEK_THIN_CONSTANTS,
            FuConstants.BEAUTY_FACE_CHEEK_V_CONSTANTS,
            FuConstants.BEAUTY_FACE_CHEEK_NARROW_CONSTANTS,
            FuConstants.BEAUTY_FACE_CHEEK_LONG_CONSTANTS,
            FuConstants.BEAUTY_FACE_INTENSITY_CHIN_CONSTANTS,
            FuConstants.BEAUTY_FACE_INTENSITY_FOREHEAD_CONSTANTS,
            FuConstants.BEAUTY_FACE_CHEEK_SMALL_CONSTANTS,
            FuConstants.BEAUTY_FACE_CHEEK_BONE_CONSTANTS,
            FuConstants.BEAUTY_FACE_LOWER_JAW_CONSTANTS,
            FuConstants.BEAUTY_FACE_INTENSITY_PHILTRUM_CONSTANTS,
            FuConstants.BEAUTY_FACE_INTENSITY_NOSE_CONSTANTS,
            FuConstants.BEAUTY_FACE_INTENSITY_THIN_NOSE_CONSTANTS,
            FuConstants.BEAUTY_FACE_NOSE_HEIGHT_CONSTANTS,
            FuConstants.BEAUTY_FACE_SMILE_CONSTANTS,
            FuConstants.BEAUTY_FACE_INTENSITY_OPEN_EYE_CONSTANTS,
            FuConstants.BEAUTY_FACE_INTENSITY_EYE_ANGLE_CONSTANTS,
            FuConstants.BEAUTY_FACE_INTENSITY_EYE_DISTANCE_CONSTANTS,
            FuConstants.BEAUTY_FACE_INTENSITY_CANTHUS_CONSTANTS,
            FuConstants.BEAUTY_NORMAL_CONTRAST_CONSTANTS
        )
        OperationHistory.getInstance().add(operation)
        BeautyParams.getInstance().resetValues()
        EventBus.getInstance().post(EventMessage(11))
    }

    override fun onShown() {
        // Parameters are reset on every show, not only the first one.
        BeautyParams.getInstance().resetAll()
        // The adapter is built once, and later shows reuse it together with whatever category it
        // last loaded.
        if (adapter == null) {
            val binding = viewBinding
            if (binding != null) {
                val newAdapter = FaceFunctionAdapter(
                    R.array.beautify_face_inner_function_face_titles,
                    R.array.beautify_face_inner_function_face_imgs
                )
                adapter = newAdapter
                binding.recyclerView.setAdapter(newAdapter)
                // One span with HORIZONTAL orientation lays the items out as a single scrolling
                // row.
                binding.recyclerView.setLayoutManager(
                    GridLayoutManager(
                        BaseApp.getContext(),
                        1,
                        GridLayoutManager.HORIZONTAL,
                        false
                    )
                )
                // Item clicks go to the companion's onFunctionItemClick, with this controller
                // passed explicitly.
                newAdapter.setOnItemClickListener { adapter, view, position ->
                    onFunctionItemClick(
                        this,
                        adapter,
                        view,
                        position
                    )
                }
            }
        }
        // The tab row is shown and the shared title hidden while this panel is up.
        viewBinding?.commonBottom?.subControlLayout?.setVisibility(View.VISIBLE)
        viewBinding?.commonBottom?.functionTitle?.setVisibility(View.GONE)
    }

    override fun onHidden() {
        // Hiding turns off AppConfig.featureEnabled and zeroes both the label and the seek bar.
        // Stored BeautyParams values are not touched here.
        AppConfig.featureEnabled = false
        viewBinding?.valueText?.setText("0")
        viewBinding?.seekBar?.setProgress(0)
    }

    override fun onResume() {
        // Only the seek bar is zeroed; BeautyParams keeps its values.
        viewBinding?.seekBar?.setProgress(0)
    }

    override fun onClick(view: View?) {
        // Throws if there is no binding. Clicks only come from the tabs wired in bindListeners,
        // which required one.
        val binding = viewBinding!!
        when (view) {
            binding.commonBottom.faceTab -> {
                // Clicking the tab that is already selected does nothing, so the current item and
                // seek value stay as they are.
                if (category != 0) {
                    subIndex = 0
                    adapter!!.loadItems(
                        R.array.beautify_face_inner_function_face_titles,
                        R.array.beautify_face_inner_function_face_imgs, 0
                    )
                    highlightCategoryTabs(true, false, false, false)
                    // category must change before the getParam below, which reads item 0 of the
                    // newly chosen category. applyProgress then sets subIndex to 0 again.
                    category = 0
                    adapter!!.setSelectedPosition(0)
                    val progress = BeautyParams.getInstance().getParam(category, 0)
                    skipProgressUpdate = false
                    applyProgress(progress, 0)
                }
            }
            binding.commonBottom.eyeTab -> {
                // Same steps as the face tab, using category 1 and the eye arrays.
                if (category != 1) {
                    subIndex = 0
                    adapter!!.loadItems(
                        R.array.beautify_face_inner_function_eye_titles,
                        R.array.beautify_face_inner_function_eye_imgs, 1
                    )
                    highlightCategoryTabs(false, true, false, false)
                    category = 1
                    adapter!!.setSelectedPosition(0)
                    val progress = BeautyParams.getInstance().getParam(category, 0)
                    skipProgressUpdate = false
                    applyProgress(progress, 0)
                }
            }
            binding.commonBottom.noseTab -> {
                // Same steps as the face tab, using category 2 and the nose arrays.
                if (category != 2) {
                    subIndex = 0
                    adapter!!.loadItems(
                        R.array.beautify_face_inner_function_nose_titles,
                        R.array.beautify_face_inner_function_nose_imgs, 2
                    )
                    highlightCategoryTabs(false, false, true, false)
                    category = 2
                    adapter!!.setSelectedPosition(0)
                    val progress = BeautyParams.getInstance().getParam(category, 0)
                    skipProgressUpdate = false
                    applyProgress(progress, 0)
                }
            }
            binding.commonBottom.mouthTab -> {
                // Same steps as the face tab, using category 3 and the mouth arrays.
                if (category != 3) {
                    subIndex = 0
                    adapter!!.loadItems(
                        R.array.beautify_face_inner_function_mouth_titles,
                        R.array.beautify_face_inner_function_mouth_imgs, 3
                    )
                    highlightCategoryTabs(false, false, false, true)
                    category = 3
                    adapter!!.setSelectedPosition(0)
                    val progress = BeautyParams.getInstance().getParam(category, 0)
                    skipProgressUpdate = false
                    applyProgress(progress, 0)
                }
            }
        }
    }

    /**
     * Builds an analytics event from the current category and subIndex. A subIndex with no
     * matching label leaves itemName empty, and a category outside 0..3 leaves both strings empty.
     */
    private fun reportSelection() {
        var feature = ""
        var itemName = ""
        when (category) {
            0 -> {
                feature = "面部"
                itemName = when (subIndex) {
                    0 -> "V脸"
                    1 -> "窄脸"
                    2 -> "小脸"
                    3 -> "瘦脸"
                    4 -> "额头"
                    5 -> "下巴"
                    6 -> "额骨"
                    7 -> "下颚骨"
                    else -> ""
                }
            }

            1 -> {
                feature = "-眼睛"
                when (subIndex) {
                    0 -> itemName = "大眼"
                    1 -> itemName = "开眼角"
                    2 -> itemName = "眼距"
                    3 -> itemName = "眼角度"
                    4 -> itemName = "亮眼"
                }
            }

            2 -> {
                feature = "鼻子"
                when (subIndex) {
                    0 -> itemName = "长鼻"
                    1 -> itemName = "瘦鼻"
                    2 -> itemName = "缩人中"
                }
            }

            3 -> {
                feature = "嘴巴"
                when (subIndex) {
                    0 -> itemName = "嘴型"
                    1 -> itemName = "微笑"
                    2 -> itemName = "美牙"
                }
            }
        }
        Analytics.trackEventValues("人像美容-面部重塑","人像美容", "人像美容", feature, itemName)
    }

    private fun highlightCategoryTabs(
        faceSelected: Boolean,
        eyeSelected: Boolean,
        noseSelected: Boolean,
        mouthSelected: Boolean
    ) {
        // At each call site exactly one flag is true. That tab gets the highlight colour and the
        // other three get the default text colour.
        val binding = viewBinding ?: return
        binding.commonBottom.faceTab.setTextColor(
            if (faceSelected) ContextCompat.getColor(
                BaseApp.getContext(),
                R.color.blue_58A
            ) else ContextCompat.getColor(BaseApp.getContext(), R.color.black_333)
        )
        binding.commonBottom.eyeTab.setTextColor(
            if (eyeSelected) ContextCompat.getColor(
                BaseApp.getContext(),
                R.color.blue_58A
            ) else ContextCompat.getColor(BaseApp.getContext(), R.color.black_333)
        )
        binding.commonBottom.noseTab.setTextColor(
            if (noseSelected) ContextCompat.getColor(
                BaseApp.getContext(),
                R.color.blue_58A
            ) else ContextCompat.getColor(BaseApp.getContext(), R.color.black_333)
        )
        binding.commonBottom.mouthTab.setTextColor(
            if (mouthSelected) ContextCompat.getColor(
                BaseApp.getContext(),
                R.color.blue_58A
            ) else ContextCompat.getColor(BaseApp.getContext(), R.color.black_333)
        )
    }

    // Two-sided items use a -50..50 seek range, all others 0..100.
    private fun applyProgress(progress: Float, position: Int) {
        // Returns before subIndex is updated when there is no binding, so the selection also stays
        // unchanged.
        val binding = viewBinding ?: return
        subIndex = position
        // The two-sided positions are face 4 and 5, eye 2 and 3, nose 0 and 2, and position 0 for
        // any other category.
        if (category == 0) {
            if (position == 5 || position == 4) {
                binding.seekBar.setMax(50)
                binding.seekBar.setMin(-50)
                // Maps 0..1 onto -50..50 as 100 * progress - 50, truncated toward zero. For
                // example, 0.3 gives -20, 0.5 gives 0, and 0.255 gives -24 (from -24.5).
                binding.seekBar.setProgress(((binding.seekBar.getMax() - binding.seekBar.getMin()) * progress + binding.seekBar.getMin()).toInt())
            } else {
                binding.seekBar.setMax(100)
                binding.seekBar.setMin(0)
                // A 0..1 value scales straight onto 0..100, so 0.25 gives 25.
                binding.seekBar.setProgress((100 * progress).toInt())
            }
        } else if (category == 2) {
            if (position == 0 || position == 2) {
                binding.seekBar.setMax(50)
                binding.seekBar.setMin(-50)
                binding.seekBar.setProgress(((binding.seekBar.getMax() - binding.seekBar.getMin()) * progress + binding.seekBar.getMin()).toInt())
            } else {
                binding.seekBar.setMax(100)
                binding.seekBar.setMin(0)
                binding.seekBar.setProgress((100 * progress).toInt())
            }
        } else if (category == 1) {
            if (position == 2 || position == 3) {
                binding.seekBar.setMax(50)
                binding.seekBar.setMin(-50)
                binding.seekBar.setProgress(((binding.seekBar.getMax() - binding.seekBar.getMin()) * progress + binding.seekBar.getMin()).toInt())
            } else {
                binding.seekBar.setMax(100)
                binding.seekBar.setMin(0)
                binding.seekBar.setProgress((100 * progress).toInt())
            }
        } else {
            // Category 3, and any category value outside 0..2, ends up in this branch.
            if (position == 0) {
                binding.seekBar.setMax(50)
                binding.seekBar.setMin(-50)
                binding.seekBar.setProgress(((binding.seekBar.getMax() - binding.seekBar.getMin()) * progress + binding.seekBar.getMin()).toInt())
            } else {
                binding.seekBar.setMax(100)
                binding.seekBar.setMin(0)
                binding.seekBar.setProgress((100 * progress).toInt())
            }
        }
    }

    /**
     * Carries seek-bar movement back into BeautyParams for the controller's current category and
     * subIndex.
     */
    private class FaceSeekListener(
        private val binding: LayoutCtlBeautifyFaceBinding,
        private val controller: FaceBeautifyController
    ) : DiscreteSeekBar.OnProgressChangeListener {
        override fun onProgressChanged(seekBar: DiscreteSeekBar, progress: Int, fromUser: Boolean) {
            // The label follows every change, including those set by applyProgress, but only user
            // drags write a parameter.
            binding.valueText.setText(progress.toString())
            if (fromUser) {
                // Map the seek position back to a 0..1 intensity.
                val value = (progress - seekBar.getMin()) * 1.0f / 100
                // On a -50..50 bar, a drag to -20 stores (-20 + 50) / 100 = 0.3, which reverses
                // applyProgress. On a 0..100 bar the minimum is 0, so 37 stores 0.37.
                BeautyParams.getInstance().setParam(controller.category, controller.subIndex, value)
                EventBus.getInstance().post(EventMessage(5))
            }
        }

        override fun onStartTrackingTouch(seekBar: DiscreteSeekBar?) {}
        override fun onStopTrackingTouch(seekBar: DiscreteSeekBar?) {}
    }

    companion object Factory {
        /**
         * JvmStatic makes create callable from Java as a static method on the class.
         */
        @JvmStatic
        fun create(db: ActivityBeautifyBinding): BaseBeautifyController<LayoutCtlBeautifyFaceBinding>? {
            return FaceBeautifyController(db)
        }

        /**
         * Reads the stored value for the tapped position in the current category and shows it.
         * applyProgress also sets subIndex, which reportSelection reads, so these two calls must
         * stay in this order.
         */
        private fun onFunctionItemClick(
            controller: FaceBeautifyController,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            controller.adapter!!.setSelectedPosition(position)
            val progress = BeautyParams.getInstance().getParam(controller.category, position)
            controller.skipProgressUpdate = false
            controller.applyProgress(progress, position)
            controller.reportSelection()
        }

        private fun onCloseClick(controller: FaceBeautifyController, view: View) {
            // Parameters are reset and messages posted before the panel is hidden.
            controller.onRelease()
            controller.hide()
        }

        // Changed parameters need the paid-feature check before they are committed.
        private fun onSaveClick(controller: FaceBeautifyController, view: View) {
            // Runs in a coroutine on the main dispatcher, so the VipChecker calls, onReset and
            // hide all run on the UI thread.
            GlobalScope.launch(Dispatchers.Main) {
                if (BeautyParams.getInstance().hasChanges()) {
                    // A true result ends the coroutine here, so the panel stays open and neither
                    // the purchase removal nor onReset runs. When nothing has changed, the check
                    // is skipped entirely.
                    if (VipChecker.checkFeeWithUi("portrait_beauty_face", true)) return@launch
                }
                VipChecker.removeMaterialPurchase("portrait_beauty_face")
                // onReset records the history entry and resets the values before the panel hides.
                controller.onReset()
                controller.hide()
            }
        }

        private fun onResetClick(view: View) {
            // Only posts message code 7; this controller does no resetting of its own here.
            EventBus.getInstance().post(EventMessage(7))
        }

        private fun onCompareTouch(view: View, event: MotionEvent?): Boolean {
            // A null event throws here.
            when (event!!.action) {
                // Pressing posts true and releasing or cancelling posts false. Other actions post
                // nothing.
                MotionEvent.ACTION_DOWN -> EventBus.getInstance()
                    .post(EventMessage(6, true))

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> EventBus.getInstance()
                    .post(EventMessage(6, false))
            }
            // Returning true consumes every event, which keeps ACTION_UP and ACTION_CANCEL coming
            // to this listener after ACTION_DOWN.
            return true
        }
    }
}
