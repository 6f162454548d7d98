/*
 * Runs the erase and restore brush panel of the cutout editor: it switches between erase, recovery
 * and move/scale groups, feeds SeekBar values into a brush tool, and slides a settings panel in
 * and out. The three ViewSelector groups share one StateHistory, so its current and previous
 * states tell which group was picked last and whether its panel was open. onRenderContent must run
 * before the tool exists: it builds the BrushStrokeMode, syncs it with the SeekBars and creates
 * the EditHistory behind undo and redo. Touches go straight to the tool, and drawing adds a
 * background overlay in recovery mode plus the tool's preview. clearRenderContent releases the
 * tool, and the panel hides until the next render content arrives.
 */
package com.ralsato.cutout.controller

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.transitions.TransitionInfo
import com.ralsato.cutout.R
import com.ralsato.cutout.cutout.CutoutEditor
import com.ralsato.cutout.databinding.ActivityCutoutBinding
import com.ralsato.cutout.databinding.CtlEraseRecoveryBinding
import com.ralsato.cutout.mode.BrushStrokeMode
import com.ralsato.cutout.transitions.TransitionStack
import com.ralsato.cutout.utils.EditHistory
import com.ralsato.cutout.utils.StateHistory
import com.ralsato.cutout.utils.ViewSelector
import kotlin.annotation.AnnotationRetention

// Erase and restore panel
class EraseController(activity: AppCompatActivity, DB: ActivityCutoutBinding, @StringRes subTitleId: Int): CutoutController<CtlEraseRecoveryBinding>(activity, DB, subTitleId), IndicatorSeekBar.OnSeekBarChangeListener {
    /**
     * Current shape mode, one of the EraseMode constants; it is copied into the tool's shapeType
     * whenever a shape button changes it.
     */
    @EraseMode
    private var mode2: Int
    /**
     * Exists only between onRenderContent and clearRenderContent, so every use goes through a
     * null-safe call that does nothing outside that window.
     */
    private var eraseTool: BrushStrokeMode? = null
    /**
     * The shape button currently marked selected; it starts as undoImage and is also the view that
     * onRotateClick turns.
     */
    private var selectedView: View? = null
    /**
     * Built in onRenderContent from the editor; until then the undo, redo and reset actions do
     * nothing.
     */
    private var stackTracker: EditHistory?

    private var eraseAlpha = 0
    private var recoveryAlpha = 255

    /**
     * Shared by all three groups; applyEraseGroup, slideIn and slideOut2 read its current and
     * previous state to decide which group's panel flag to change.
     */
    private val stateHolder: StateHistory by lazy {
        StateHistory()
    }
    /**
     * Lazy, so binding is read on first access only; if it is null then, the group stays empty for
     * the life of the controller.
     */
    private val eraseGroup: ViewSelector by lazy {
        val binding = binding
        val array = if (binding != null) {
            val list = arrayOf<View>(binding.sivEraseUnfold, binding.sivErase, binding.stvErase)
            ViewSelector(stateHolder, list, 0)
        } else ViewSelector(stateHolder, arrayOf<View>())
        array
    }
    private val recoveryGroup: ViewSelector by lazy {
        val binding = binding
        val array = if (binding != null) {
            val list = arrayOf<View>(binding.undoImage, binding.sivRecovery, binding.stvRecovery)
            ViewSelector(stateHolder, list, 0)
        } else ViewSelector(stateHolder, arrayOf<View>())
        array
    }
    private val moveScaleGroup: ViewSelector by lazy {
        val binding = binding
        val array = if (binding != null) {
            val list = arrayOf<View>(binding.resetImage, binding.stvMoveScale)
            ViewSelector(stateHolder, list)
        } else ViewSelector(stateHolder, arrayOf<View>())
        array
    }
    /**
     * Every mode check answers true while there is no binding.
     */
    private val isEraseMode: Boolean
        get() = if (binding == null) true else eraseGroup.isCurrent()

    private val isMoveScaleMode: Boolean
        get() = if (binding == null) true else moveScaleGroup.isCurrent()

    private val isRecoveryMode: Boolean
        get() = if (binding == null) true else recoveryGroup.isCurrent()

    init {
        mode2 = EraseMode.MODE_NONE
        stackTracker = null
    }

    /**
     * State is retained only when the move/scale group is not the current one.
     */
    override fun shouldRetainState(): Boolean {
        return !isMoveScaleMode
    }

    /**
     * Returns the shared transition info only while the tool is mid-stroke, which is also how the
     * undo handler detects an active stroke.
     */
    override fun createEnterTransition(): TransitionInfo? {
        val tool = eraseTool
        return if (tool != null && tool.drawing) {
            TransitionStack.getInstance().transitionInfo
        } else {
            null
        }
    }

    /**
     * Lets the tool match its buffers to the current size each time the panel is entered.
     */
    override fun onEnter() {
        eraseTool?.resizeBuffers()
    }

    fun onShown(): Boolean {
        return true
    }

    fun onHidden(): Boolean {
        return true
    }

    override fun createReturnTransition(): TransitionInfo? {
        return if (eraseTool?.drawing == true) {
            TransitionStack.getInstance().transitionInfo
        } else {
            null
        }
    }

    override fun createExitTransition(): TransitionInfo? {
        return if (eraseTool?.drawing == true) {
            TransitionStack.getInstance().transitionInfo
        } else {
            null
        }
    }

    override fun getStubId(): Int =
        R.id.ctl_erase_stub

    override fun bindClickListener(view: View?) {
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onContentLoaded() {
        // Gives the layout's bindings this controller, so its click attributes reach the
        // View-taking handlers below.
        binding?.run {
            this.eraseController = this@EraseController

            selectedView = undoImage

            bindSeekBars(this)

            // Select the erase group by default
            eraseGroup.canSelect()
        }
    }

    override fun getPanelId(): Int =
        R.id.ctl_erase

    override fun canGoBack(): Boolean = true

    override fun getCenterX(): Float {
        return addOffset(super.getCenterX(), binding?.overlay?.top)
    }

    /**
     * Routes every SeekBar to onProgressChanged, then, if a tool already exists, copies its values
     * back onto the bars; hardness converts 0–255 alpha to 0–100, so 255 becomes 100.
     */
    private fun bindSeekBars(binding: CtlEraseRecoveryBinding) {
        binding.offsetSeekBar.onSeekBarChangeListener = this
        binding.hardnessSeekBar.onSeekBarChangeListener = this
        binding.transparentSeekBar.onSeekBarChangeListener = this
        binding.sizeSeekBar.onSeekBarChangeListener = this

        // sync SeekBars with the tool parameters
        eraseTool?.run {
            binding.offsetSeekBar.progress = strokeSize.toFloat()
            binding.hardnessSeekBar.setProgressAnimated(maskAlpha / 255f * 100, true)
            binding.transparentSeekBar.progress = offsetY.toFloat()
        }

        // A click listener on the overlay keeps taps on it from reaching views underneath.
        binding.overlay.setOnClickListener {
            // Eat click event
        }
    }

    @EraseMode
    fun getMode2(): Int {
        return mode2
    }

    /**
     * The reset button shows when leaving MODE_NONE and hides when entering it; a switch between
     * erase and recover leaves it unchanged. Setting the current value again does nothing.
     */
    fun setMode2(@EraseMode mode: Int) {
        if (mode2 != mode) {
            binding?.run {
                if (mode2 == EraseMode.MODE_NONE) {
                    resetImage.visibility = View.VISIBLE
                } else if (mode == EraseMode.MODE_NONE) {
                    resetImage.visibility = View.GONE
                }
            }
            mode2 = mode
        }
    }

    /** An undo of the panel's own history has been applied: the editor redraws. */
    private fun onUndoApplied() {
        renderContent?.notifyChanged()
    }

    /** A redo of the panel's own history has been applied: the editor redraws. */
    private fun onRedoApplied() {
        renderContent?.notifyChanged()
    }

    fun trackUsage() {
        renderContent?.handleMessage(1009, "Erase and Restore")
    }

    /**
     * Skipped while a stroke is in progress; when the history returns info, the undo and redo
     * buttons are updated and the editor redraws.
     */
    fun onUndoClick(view: View) {
        if (createEnterTransition() != null) {
            // Editing is in progress
            return
        }
        stackTracker?.run {
            val info = undo()
            if (info != null) {
                updateStackUI(info)
                onUndoApplied()
            }
        }
    }

    fun onRedoClick(view: View) {
        if (createReturnTransition() != null) {
            // Editing is in progress
            return
        }
        stackTracker?.run {
            val info = redo()
            if (info != null) {
                updateStackUI(info)
                onRedoApplied()
            }
        }
    }

    /**
     * Removes the mask from the edit history before the base reset runs.
     */
    override fun onReset() {
        stackTracker?.run {
            popMask()
        }
        super.onReset()
    }

    /**
     * Ready while the base class reports ready or while the panel animation is still running;
     * before any animation is created only the base result counts.
     */
    override fun isReady(): Boolean {
        val ready = super.isReady()
        val anim = animator ?: return ready
        return ready || anim.isRunning
    }

    /**
     * The shape handlers act only when selectView reports a change, so tapping the already
     * selected button leaves the mode and tool alone.
     */
    fun onEraseSelected(view: View) {
        if (selectView(view)) {
            setMode2(EraseMode.MODE_ERASE)
            eraseTool?.shapeType = mode2
        }
    }

    fun onRecoverSelected(view: View) {
        if (selectView(view)) {
            setMode2(EraseMode.MODE_RECOVER)
            eraseTool?.shapeType = mode2
        }
    }

    fun onSelectNormal(view: View) {
        if (selectView(view)) {
            setMode2(EraseMode.MODE_NONE)
            eraseTool?.shapeType = mode2
        }
    }

    fun applyMoveScaleSettings(view: View) {
        applyEraseGroup(moveScaleGroup)
    }

    /**
     * Turns on erasing and restores the erase hardness: eraseAlpha 127 shows as about 49.8 on the
     * bar, without firing a user change.
     */
    fun applyEraseSettings(view: View) {
        eraseTool?.eraseMode = true
        binding?.run {
            hardnessSeekBar.setProgressAnimated(eraseAlpha / 255f * 100, false)
        }
        eraseTool?.maskAlpha = eraseAlpha
        applyEraseGroup(eraseGroup)
    }

    fun applyRecoverySettings(view: View) {
        eraseTool?.eraseMode = false
        binding?.run {
            hardnessSeekBar.setProgressAnimated(recoveryAlpha / 255f * 100, false)
        }
        eraseTool?.maskAlpha = recoveryAlpha
        applyEraseGroup(recoveryGroup)
    }

    /**
     * With views: a newly selected group reopens the panel if the previously current group had it
     * open, and re-clicking the current group toggles the panel. Without views: the open or closed
     * flag of the old group is copied to the new one, sliding out first if the panel is showing. A
     * redraw always follows.
     */
    private fun applyEraseGroup(group: ViewSelector) {
        if (group.hasView()) {
            if (group.canSelect()) {
                // Reopen the panel if the previous group had it open
                val targetGroup = stateHolder.getPreviousState() as? ViewSelector
                if (targetGroup?.isSelected() == true) {
                    revealSeekBarLayout()
                }
            } else {
                // Same group clicked again
                toggleSeekBarPanel()
            }
        } else {
            // Carry the panel state of the current group over to the new one
            val targetGroup = (stateHolder.getCurrentState() as? ViewSelector)
            val isSelected = targetGroup?.isSelected() ?: false
            if (isSeekBarLayoutVisible()) {
                slideOut2()
            }
            group.canSelect()
            group.setSelected(isSelected)
        }
        renderContent?.notifyChanged()
    }

    /**
     * Marks the current group's panel closed and plays the shared animator downward; it animates
     * only once slideIn has created the animator.
     */
    private fun slideOut2() {
        (stateHolder.getCurrentState() as? ViewSelector)?.run {
            setSelected(false)
        }
        panelUp = false
        animator?.start()
    }

    /**
     * A view counts as a change only if it is neither the tracked view nor already selected; the
     * previous one is then deselected so one button stays selected.
     */
    private fun selectView(view: View): Boolean {
        val changed = (view != selectedView && !view.isSelected)
        if (changed) {
            selectedView?.isSelected = false
            view.isSelected = true
            selectedView = view
        }
        return changed
    }

    /**
     * Selected state on the previous and next buttons reflects whether undo and redo are
     * available.
     */
    private fun updateStackUI(transitionInfo: TransitionInfo) {
        binding?.run {
            sivPrevious.isSelected = transitionInfo.hasUndo
            sivNext.isSelected = transitionInfo.hasRedo
        }
    }

    /**
     * Created once by animatePanel and reused in both directions; panelUp chooses the target on
     * each frame.
     */
    private var animator: ValueAnimator? = null
    private var panelUp = true
    /**
     * Each frame blends the current translationY toward the target by the animated fraction and
     * reaches it at fraction 1. Going up in erase mode the target is height minus the size bar's
     * top, e.g. 400 − 150 = 250, otherwise 0; going down it is the full height. The undo and redo
     * buttons move with the panel.
     */
    private fun animatePanel(view: View) {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f).also {
                it.interpolator = LinearInterpolator()
                it.addUpdateListener {
                    val ty = if (panelUp) {
                        val distance = if (isEraseMode) view.height - (binding?.sizeSeekBar?.top ?: view.height) else 0
                        view.translationY * (1 - it.animatedFraction) + distance * it.animatedFraction
                    } else {
                        view.translationY * (1 - it.animatedFraction) + view.height * it.animatedFraction
                    }
                    view.translationY = ty
                    binding?.run {
                        sivPrevious.translationY = view.translationY
                        sivNext.translationY = sivPrevious.translationY
                    }
                }
                it.addListener(object : AnimatorListenerAdapter() {
                    // Recovery mode needs the size bar, so it is shown before the panel rises.
                    override fun onAnimationStart(animation: Animator?) {
                        if (panelUp && isRecoveryMode) {
                            binding?.sizeSeekBar?.visibility = View.VISIBLE
                        }
                    }

                    // Going down ends with the panel gone and the undo and redo buttons back at
                    // rest; going up outside recovery mode hides the size bar but keeps its space.
                    override fun onAnimationEnd(animation: Animator?) {
                        if (!panelUp) {
                            view.visibility = View.GONE
                            binding?.run {
                                sivPrevious.translationY = 0f
                                sivNext.translationY = 0f
                            }
                        } else {
                            if (!isRecoveryMode) {
                                binding?.sizeSeekBar?.visibility = View.INVISIBLE
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * The panel hides while a finger is down and comes back on release; every event goes to the
     * tool and is reported as consumed.
     */
    override fun onTouchEvent2(motionEvent: MotionEvent): Boolean {
        if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN) {
            hideSeekBarLayout()
        } else if (motionEvent.actionMasked == MotionEvent.ACTION_UP) {
            showSeekBarLayout()
        }
        eraseTool?.handleTouch(motionEvent)
        return true
    }

    private fun onPrepare() {}

    /**
     * The tool is built before the base class receives the editor, then takes the current SeekBar
     * values; 50 on the hardness bar gives alpha 127.
     */
    override fun onRenderContent(renderContent: CutoutEditor) {
        val tool = createEraseTool(renderContent)
        super.onRenderContent(renderContent)
        onPrepare()
        // sync the tool with the SeekBar values
        binding?.run {
            tool.updateStrokeWidth(offsetSeekBar.progress.toInt())
            tool.maskAlpha = (hardnessSeekBar.progress / 100 * 255).toInt()
            tool.offsetY = transparentSeekBar.progress.toInt()
        }
        // Keep record of all the edits
        val w = EditHistory(renderContent)
        updateStackUI(w.getTransitionInfo())
        stackTracker = w

        // Select the erase group by default
        binding?.run {
            // Either condition applies the erase settings, and both together apply them twice.
            if (!eraseGroup.isCurrent()) {
                applyEraseSettings(sivErase)
            }

            if (!isSeekBarLayoutVisible()) {
                applyEraseSettings(sivErase)
            }
        }
    }

    private fun isSeekBarLayoutVisible(): Boolean {
        val layout = binding?.clSeekBarLayout
        return (layout != null && layout.visibility == View.VISIBLE)
    }

    /**
     * Acts only outside move/scale mode and when the current mode's group has its panel flag set,
     * so touches never reveal a panel the user closed.
     */
    private fun showSeekBarLayout() {
        if (!isMoveScaleMode && ((isEraseMode && eraseGroup.isSelected())
                || (isRecoveryMode && recoveryGroup.isSelected()))) {
            binding?.run {
                clSeekBarLayout.visibility = View.VISIBLE
                sivPrevious.visibility = View.VISIBLE
                sivNext.visibility = View.VISIBLE
            }
        }
    }

    private fun hideSeekBarLayout() {
        if (!isMoveScaleMode && ((isEraseMode && eraseGroup.isSelected())
                    || (isRecoveryMode && recoveryGroup.isSelected()))) {
            binding?.run {
                clSeekBarLayout.visibility = View.GONE
                sivPrevious.visibility = View.GONE
                sivNext.visibility = View.GONE
            }
        }
    }

    // Shows the SeekBar panel, waiting for its first layout if it has no size yet
    private fun revealSeekBarLayout() {
        (stateHolder.getCurrentState() as? ViewSelector)?.run {
            setSelected(true)
        }
        binding?.run {
            clSeekBarLayout.visibility = View.VISIBLE
            if (clSeekBarLayout.width != 0 && clSeekBarLayout.height != 0) {
                slideIn(clSeekBarLayout)
            } else {
                renderContent?.showLoading(true)
                clSeekBarLayout.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        clSeekBarLayout.translationY = clSeekBarLayout.height.toFloat()
                        slideIn(clSeekBarLayout)
                        renderContent?.hideLoading()
                        clSeekBarLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                })
            }
        }
    }

    fun toggleSeekBarPanel() {
        if (isSeekBarLayoutVisible()) {
            slideOut2()
        } else {
            revealSeekBarLayout()
        }
    }

    /**
     * animatePanel is a no-op after the first call, so the animator stays tied to the first view
     * passed here.
     */
    private fun slideIn(view: View) {
        (stateHolder.getCurrentState() as? ViewSelector)?.run {
            setSelected(true)
        }
        panelUp = true
        animatePanel(view)
        animator?.start()
    }

    /**
     * Turns the selected button about its center in 45 degree steps, wrapping so 315 goes to 0,
     * and gives the tool the same angle.
     */
    fun onRotateClick(view: View) {
        selectedView?.run {
            eraseTool?.let { tool ->
                val newRotation = (tool.shapeRotation + 45) % 360
                pivotX = width / 2f
                pivotY = height / 2f
                rotation = newRotation
                tool.shapeRotation = newRotation
            }
        }
    }

    /**
     * Ignores programmatic changes and any change before render content exists. The transparent
     * bar maps 0–100 to alpha, e.g. 50 to 127, and stores it for erase only when the erase group
     * is current, otherwise for recovery. Only ids matching none of the three branches cause a
     * redraw.
     */
    override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUser: Boolean) {
        if (!hasRenderContent() || !fromUser) return
        eraseTool?.run {
            when (seekBar.id) {
                R.id.isb_size -> {
                    updateStrokeWidth(progress.toInt())
                }
                R.id.isb_offset -> {
                    offsetY = progress.toInt()
                }
                R.id.isb_transparent -> {
                    maskAlpha = (progress / 100 * 255).toInt()
                    if (stateHolder.getCurrentState() == eraseGroup) {
                        eraseAlpha = maskAlpha
                    } else {
                        recoveryAlpha = maskAlpha
                    }
                }
                else -> renderContent?.notifyChanged()
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {

    }

    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {

    }

    /**
     * The tool starts with the current mode, shape and editor rotation, and its transition
     * listener keeps the undo and redo buttons in step with its own edits.
     */
    private fun createEraseTool(editor: CutoutEditor): BrushStrokeMode {
        val tool = BrushStrokeMode(editor)
        tool.eraseMode = isEraseMode
        tool.shapeType = mode2
        tool.transitionListener = this::updateStackUI
        tool.shapeRotation = editor.rotation
        this.eraseTool = tool
        editor.notifyChanged()
        binding?.run {
            sivPrevious.rotation = 0f
            zoomOutImage.rotation = 0f
        }
        return tool
    }

    /**
     * The panel closes with or without animation; the tool is detached before release so later
     * calls find null.
     */
    override fun clearRenderContent(animated: Boolean) {
        if (isSeekBarLayoutVisible()) {
            if (animated) {
                slideOut2()
            } else {
                binding?.run {
                    clSeekBarLayout.visibility = View.GONE
                }
            }
        }
        val tool = eraseTool
        eraseTool = null
        tool?.release()

        renderContent?.notifyChanged()
        super.clearRenderContent(animated)
    }

    /**
     * Commits the pending edit before the base release.
     */
    override fun onRelease() {
        stackTracker?.commitEdit()
        super.onRelease()
    }

    /**
     * In recovery mode the size bar sets a background overlay's alpha (100 → 255), drawn under the
     * editor's transform before the cutout; at alpha 0 the base drawing is used. The brush preview
     * is drawn except in move/scale mode.
     */
    override fun onDraw(canvas: Canvas, paint: Paint) {
        if (isRecoveryMode) {
            renderContent?.run {
                canvas.drawFilter = drawFilter
                val progress = binding?.sizeSeekBar?.progress ?: 0f
                val alpha = (progress / 100 * 255).toInt()
                if (alpha > 0) {
                    canvas.save()
                    canvas.setMatrix(transformMatrix)
                    paint.alpha = alpha
                    drawBackground(canvas, paint)
                    paint.alpha = 255
                    canvas.restore()
                }

                if (alpha > 0) {
                    drawCutout(canvas, paint)
                } else {
                    super@EraseController.onDraw(canvas, paint)
                }
            }
        } else {
            super.onDraw(canvas, paint)
        }

        if (!isMoveScaleMode) {
            eraseTool?.drawPreview(canvas)
        }

    }

    /**
     * With an editor present, hiding copies its rotation into the tool and calls
     * showSeekBarLayout, and any change of visibility ends the tool's drawing state.
     */
    override fun setVisible(visible: Boolean) {
        super.setVisible(visible)
        renderContent?.let { editor ->
            if (!visible) {
                eraseTool?.shapeRotation = editor.rotation
                // Show the Tool Setting panel again
                showSeekBarLayout()
            }
            eraseTool?.drawing = false
        }
    }

    companion object {
        @JvmStatic
        fun doNothing() {}
    }

    /**
     * Source-only marker for ints limited to the three constants below.
     */
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    annotation class EraseMode {
        companion object {
            const val MODE_NONE = 0
            const val MODE_ERASE = 1
            const val MODE_RECOVER = 2
        }
    }
}
