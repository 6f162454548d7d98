/*
 * Drives the lasso cutout panel: it keeps one of four tool buttons highlighted for the current
 * mode, forwards touches to a RenderLayer and draws a loupe while a lasso or polygon stroke is in
 * progress. When an editor arrives through onRenderContent, it builds that layer and an
 * EditHistory for the same editor. The layer's maskListener switches the panel between result
 * images and the undo/redo buttons, whose selected state follows the history's TransitionInfo. The
 * touching flag, set on down and cleared on up or on a visibility change, decides how onDraw
 * paints.
 */
package com.ralsato.cutout.controller

import android.animation.Animator
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableInt
import app.keep.KeepIcon
import com.ralsato.common_ui.selection.SelImageView
import com.ralsato.common_utils.UserPreferences
import com.ralsato.common_utils.transitions.TransitionInfo
import com.ralsato.cutout.R
import com.ralsato.cutout.cutout.CutoutEditor
import com.ralsato.cutout.databinding.ActivityCutoutBinding
import com.ralsato.cutout.databinding.CtlLassoBinding
import com.ralsato.cutout.mode.RenderLayer
import com.ralsato.cutout.utils.EditHistory

/**
 * 套索抠图控制器
 */
class LassoController(activity: AppCompatActivity, DB: ActivityCutoutBinding, @StringRes titleRes: Int) :
    CutoutController<CtlLassoBinding>(
        activity,
        DB,
        titleRes
    ) {

    /**
     * Set only on ACTION_DOWN outside rendering and cleared on ACTION_UP or in setVisible; while
     * true, touches feed filterParams and onDraw may show the loupe.
     */
    private var touching = false
    /**
     * Created per editor in onRenderContent; until then undo, redo, reset and release calls on it
     * do nothing.
     */
    private var viewState: EditHistory? = null
    /**
     * Built in onRenderContent and set to null in clearRenderContent; every use is null-safe, so
     * tool calls without an editor are ignored.
     */
    private var lassoTool: RenderLayer? = null
    /**
     * Stays null when the mode has no button (MODE_NONE) or the binding is missing.
     */
    private var selectedView: ViewBean? = null // 再次选择高亮该
    /**
     * Starts at MODE_NONE so the first setSelectedMode(MODE_LASSO) in onContentLoaded counts as a
     * change and highlights the lasso button.
     */
    private var selectedMode = ModeAnnotation.MODE_NONE
    private var viewModel: KeepIcon = KeepIcon()
    val modeState = viewModel.icon

    /**
     * Pairs a tool button with its label so a selection change updates both.
     */
    data class ViewBean(val img: SelImageView, val text: TextView)

    override fun getPanelId() = R.id.ctl_lasso
    override fun getStubId() = R.id.ctl_lasso_stub

    /** 当前抠图 */
    val currentMode: ObservableInt get() = modeState

    override fun canGoBack(): Boolean = true

    override fun onContentLoaded() {
        binding?.run {
            setController(this@LassoController)
            firstImage.visibility = View.INVISIBLE
            setSelectedMode(ModeAnnotation.MODE_LASSO)
        }
    }

    /**
     * When the binding is not inflated, the offset passed is null.
     */
    override fun getCenterX() = addOffset(super.getCenterX(), binding?.backgroundView?.top)

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // The bubble is offered only after the panel has finished animating in, and only while the
        // preference allows it.
        if (isPanelVisible) {
            binding?.run {
                val up = UserPreferences()
                if (up.isFirstCutoutShowBubble()) {
                    renderContent?.showBubble(firstImage)
                }
            }
        }
    }

    /**
     * 跳转到instaAlpha抠图
     */
    fun switchToInstaAlpha() {
        renderContent?.handleMessage(1009, "InstaAlpha")
    }

    fun onUndo() {
        lassoTool?.applyTool()
    }

    fun onRedo() {
        lassoTool?.tryUndo()
    }

    /**
     * 根据状态设置撤回和重做按钮的选中状态
     */
    private fun applyState(info: TransitionInfo) {
        binding?.run {
            toolButtonFive.isSelected = info.hasUndo
            toolButtonThree.isSelected = info.hasRedo
        }
    }

    fun applyPrimaryState() {
        // No-op without a history or when undo returns null; otherwise the returned info sets both
        // buttons' selected state.
        viewState?.undo()?.let(this::applyState)
    }

    fun applyAlternateState() {
        viewState?.redo()?.let(this::applyState)
    }

    /**
     * Buttons and labels do not share an index, e.g. MODE_POLYGON pairs toolButtonFour with
     * labelThree, so keep both columns in step when editing the layout.
     */
    private fun viewForMode(@ModeAnnotation mode: Int): ViewBean? {
        val b = binding ?: return null
        return when (mode) {
            ModeAnnotation.MODE_LASSO -> ViewBean(b.toolButtonTwo, b.labelTwo)
            ModeAnnotation.MODE_POLYGON -> ViewBean(b.toolButtonFour, b.labelThree)
            ModeAnnotation.MODE_RECTANGLE -> ViewBean(b.toolButtonSix, b.labelFour)
            ModeAnnotation.MODE_ELLIPSE -> ViewBean(b.toolButtonOne, b.labelOne)
            else -> null
        }
    }

    /**
     * Returns true only on a real change: calling twice with MODE_LASSO gives true, then false,
     * and the second call neither re-highlights nor re-selects the tool.
     */
    fun setSelectedMode(@ModeAnnotation mode: Int): Boolean {
        var changed = false
        if (mode != selectedMode) {
            // 首先取消选中上次的操作
            selectedView?.let { setViewSelected(it, false) }
            // 新触发的操作
            selectedView = viewForMode(mode)?.apply {
                setViewSelected(this, true)
            }
            changed = true
            selectedMode = mode
            // May be skipped before an editor exists; onRenderContent later calls
            // selectTool(selectedMode) to catch up.
            lassoTool?.selectTool(mode)
        }
        return changed
    }

    private fun setViewSelected(v: ViewBean, selected: Boolean) {
        v.img.isSelected = selected
        val colorStateList = v.text.textColors
        // The label colour is set from the two resolved colours, not from the view's state list.
        v.text.setTextColor(if (selected) selectColor else defaultColor)
    }

    /**
     * Resolved once from the activity when the controller is constructed.
     */
    private val selectColor = ContextCompat.getColor(activity, R.color.cutout_select_color)
    private val defaultColor = ContextCompat.getColor(activity, R.color.cutout_default_color)

    /**
     * 重置页面方法
     */
    fun resetSelection() {
        // Flips viewModel and the editor's visibility together; onRenderContent resyncs viewModel
        // from renderContent.isVisible for a new editor.
        viewModel.toggle()
        renderContent?.run {
            toggleVisible()
        }
    }

    override fun onReset() {
        // The history's mask is popped before the base reset runs.
        viewState?.popMask()
        super.onReset()
    }

    override fun onTouchEvent2(motionEvent: MotionEvent): Boolean {
        // A down during rendering leaves touching false, so no loupe appears; the layer still
        // receives every event and the method always consumes it.
        if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN && !isRendering()) {
            touching = true
        } else if (motionEvent.actionMasked == MotionEvent.ACTION_UP) {
            touching = false
        }
        if (touching) {
            renderContent?.filterParams?.onTouch(motionEvent.x.toInt(), motionEvent.y.toInt())
        }
        lassoTool?.onTouchEvent(motionEvent)
        return true
    }

    override fun onRelease() {
        // Pending edits are committed to the history before the base release.
        viewState?.commitEdit()
        super.onRelease()
    }

    // 显示放大镜
    override fun onDraw(canvas: Canvas, paint: Paint) {
        // The loupe replaces the normal frame only while touching outside rendering in lasso or
        // polygon mode; rectangle and ellipse keep the normal frame with the tool overlay.
        if (!touching || isRendering()) {
            super.onDraw(canvas, paint)
            lassoTool?.drawTool(canvas)
        } else {
            when (selectedMode) {
                ModeAnnotation.MODE_LASSO, ModeAnnotation.MODE_POLYGON -> {
                    // With no editor in the loupe branch, nothing is drawn this frame.
                    val content = renderContent ?: return
                    content.filterParams.drawLoupe(canvas, content, lassoTool?.tool, paint)
                }
                else -> {
                    super.onDraw(canvas, paint)
                    lassoTool?.drawTool(canvas)
                }
            }
        }
    }

    override fun setVisible(v: Boolean) {
        super.setVisible(v)
        // Clears touching so a panel shown again does not resume drawing the loupe.
        touching = false
    }

    override fun onRenderContent(renderContent: CutoutEditor) {
        super.onRenderContent(renderContent)
        viewModel.setChecked(renderContent.isVisible)
        // isInside is passed as a function, so the layer reads the radio state when it needs it,
        // not once here.
        val overlay = RenderLayer(renderContent, ::isInside).apply {
            selectTool(selectedMode)
            maskListener = { applyChange(it) }
        }
        lassoTool = overlay
        viewState = EditHistory(renderContent).also {
            // Button states start from the new history's current info.
            applyState(it.getTransitionInfo())
        }
    }

    override fun clearRenderContent(keepState: Boolean) {
        // Drops the layer and hides both result images and the undo/redo buttons before the base
        // clear.
        lassoTool = null
        renderContent?.notifyChanged()
        hideHints()
        binding?.run {
            secondImage.visibility = View.GONE
            fourthImage.visibility = View.GONE
        }
        super.clearRenderContent(keepState)
    }

    private fun hideHints() {
        binding?.run {
            toolButtonFive.visibility = View.GONE
            toolButtonThree.visibility = View.GONE
        }
    }

    // 未绑定视图时视为选中
    private fun isInside(): Boolean = binding?.secondModeRadio?.isChecked ?: true

    /**
     * show=true reveals fourthImage for the eraser tool and secondImage for the other tool, hiding
     * undo/redo if either applies; with neither, nothing changes. show=false restores the
     * undo/redo buttons.
     */
    private fun applyChange(show: Boolean) {
        binding?.let {
            if (show) {
                val eraser = lassoTool?.isEraserTool() ?: false
                if (eraser) {
                    it.fourthImage.visibility = View.VISIBLE
                }
                val other = lassoTool?.isOtherTool() ?: false
                if (other) {
                    it.secondImage.visibility = View.VISIBLE
                }
                if (eraser || other) {
                    hideHints()
                }
            } else {
                showSelectedInfo()
            }
        }
    }

    /**
     * 显示撤回和重做按钮
     */
    private fun showSelectedInfo() {
        // Without a history this returns early and leaves every view's visibility unchanged.
        val bean = viewState?.getTransitionInfo() ?: return
        binding?.run {
            applyState(bean)
            toolButtonFive.visibility = View.VISIBLE
            toolButtonThree.visibility = View.VISIBLE
            fourthImage.visibility = View.GONE
            secondImage.visibility = View.GONE
        }
    }

    /**
     * 套索抠图模式的常量
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ModeAnnotation {
        companion object {
            /**
             * Matches no branch in viewForMode, so no button is highlighted for it.
             */
            const val MODE_NONE: Int = -1
            const val MODE_LASSO: Int = 0
            const val MODE_POLYGON: Int = 1
            const val MODE_RECTANGLE: Int = 2
            const val MODE_ELLIPSE: Int = 3
        }
    }
}
