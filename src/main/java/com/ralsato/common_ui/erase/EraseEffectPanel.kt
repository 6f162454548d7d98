/*
 * Drives an erase-effect panel in which a horizontal effect list and a single seek bar (isbSize)
 * are shared across three modes: effect, strength and size. init must run first, because it
 * registers this object as the binding's controller and seek bar listener, seeds the saved
 * progress values and builds the list adapter. Effect and strength modes each keep their own saved
 * seek bar progress, which selectMode stores on leaving and the option click handlers restore on
 * entering. Size mode hides the seek bar instead. The list slides in through an ObjectAnimator
 * built on first show, and reversing that animator hides the list and calls onEffectListHidden.
 */
package com.ralsato.common_ui.erase

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.os.Looper
import android.util.Size
import android.view.View
import androidx.annotation.CheckResult
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralsato.common_ui.databinding.EraseEffectViewBinding
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * List items are cast to T without a check when applied, so getEffects must return the items the
 * adapter shows.
 */
abstract class EraseEffectPanel<T : EraseEffectItem>(
    val lifecycleCoroutineScope: LifecycleCoroutineScope,
    val binding: EraseEffectViewBinding,
) : IndicatorSeekBar.OnSeekBarChangeListener {

    /**
     * Only marks the plain Int values that mode holds; nothing checks them at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class EffectMode {
        companion object {
            const val EFFECT = 0
            const val STRENGTH = 1
            const val SIZE = 2
        }
    }

    /**
     * Created on the first showEffectList call only; the isInitialized check tells the first show
     * from later ones.
     */
    private lateinit var animator: ObjectAnimator
    private var savedEffectProgress = 0f
    private var savedSizeProgress = 0f
    /**
     * Stays true while the first show waits for measurement, so a second call during that wait
     * does nothing.
     */
    private var animating = false
    /**
     * selectMode clears this view's selected state before moving the selection to the clicked
     * view.
     */
    private var selectedView: View = binding.strengthHigh
    /**
     * Starts as EFFECT, so a first tap on the effect option changes nothing.
     */
    var mode = EffectMode.EFFECT

    private fun setupEffectList() {
        effectAdapter = EraseEffectAdapter(getEffects())
        binding.effectList.apply {
            adapter = effectAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        // Tapping the current row does nothing, so the effect is not applied twice; row 0 resets
        // instead of applying an item.
        effectAdapter.setOnItemClickListener { _, _, position ->
            if (effectAdapter.selectIndex == position)
                return@setOnItemClickListener
            effectAdapter.selectIndex = position
            if (position == 0) {
                onEffectReset()
            } else {
                applyEffect(effectAdapter.getItem(position) as T)
            }
        }
    }

    private lateinit var effectAdapter: EraseEffectAdapter
    open fun reapplyCurrentEffect() {
        // Index 0 is the reset row, so nothing is reapplied while it is selected.
        if (effectAdapter.selectIndex > 0)
            applyEffect(effectAdapter.getItem(effectAdapter.selectIndex) as T)
    }

    // Waits for the next layout pass when the view has not been measured yet.
    private suspend fun measureView(view: View): Size {
        // A zero width or height means the view is not laid out yet; the posted runnable runs
        // after the pending layout and resumes with the measured size.
        return if (view.width == 0 || view.height == 0) {
            suspendCoroutine { continuation ->
                view.post { continuation.resume(Size(view.width, view.height)) }
            }
        } else {
            Size(view.width, view.height)
        }
    }

    fun init() {
        binding.apply {
            setController(this@EraseEffectPanel)
            isbSize.apply {
                onSeekBarChangeListener = this@EraseEffectPanel
            }
        }
        hideOkButton()
        savedSizeProgress = binding.isbSize.progress
        // Both modes start from the same value: if the bar reads 30, the first switch to either
        // mode restores 30.
        savedEffectProgress = savedSizeProgress
        setupEffectList()
    }

    abstract fun getEffects(): List<T>

    @CheckResult
    abstract fun canShowOk(): Boolean

    fun onEffectOptionClick(view: View) {
        // The body runs only when the mode actually changes; by then selectMode has saved the
        // outgoing mode's progress.
        if (selectMode(EffectMode.EFFECT, view)) {
            if (canShowOk())
                showOkButton()
            binding.isbSize.progress = savedEffectProgress
            onEffectSelectedStart()
        }
    }

    fun onStrengthOptionClick(view: View) {
        if (selectMode(EffectMode.STRENGTH, view)) {
            // Strength mode restores the value held in savedSizeProgress.
            binding.isbSize.progress = savedSizeProgress
            onStrengthSelected()
        }
    }

    fun onSizeOptionClick(view: View) {
        if (selectMode(EffectMode.SIZE, view)) {
            onSizeSelected()
        }
    }

    abstract fun onEffectSelectedStart()
    abstract fun onStrengthSelected()
    abstract fun onSizeSelected()

    abstract fun onEffectReset()


    abstract fun onEffectClicked(view: View)

    abstract fun onSizeChanged2(view: View)

    abstract fun applyEffect(item: T)

    /**
     * These listener callbacks are empty; subclasses override the ones they need.
     */
    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
    }

    override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUser: Boolean) {
    }

    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
    }

    /**
     * Plays from 0 back to the list height; the end callback with isReverse set hides the list and
     * calls onEffectListHidden.
     */
    open fun hideEffectList() = animator.reverse()

    open fun showEffectList(view: View) {
        if (animating) return
        if (!::animator.isInitialized) {
            animating = true
            // Runs on Main because measureView may suspend until the next layout pass.
            lifecycleCoroutineScope.launch(Dispatchers.Main) {
                binding.effectList.apply {
                    visibility = View.VISIBLE
                    // The empty listener makes the list clickable, so taps on it are consumed.
                    setOnClickListener {
                    }
                    // Slides the list up from below its own height.
                    animator = ObjectAnimator
                        .ofFloat(this, "translationY", measureView(this).height.toFloat(), 0f)
                        .apply {
                            duration = 200
                            addListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
                                    super.onAnimationStart(animation, isReverse)
                                    // A reverse start leaves visibility alone, so the list stays
                                    // visible until the slide-out ends.
                                    if (!isReverse)
                                        visibility = View.VISIBLE
                                }

                                override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                                    super.onAnimationEnd(animation, isReverse)
                                    if (isReverse) {
                                        visibility = View.GONE
                                        onEffectListHidden()
                                    } else {
                                        // After the slide-in, the selected effect is applied
                                        // again.
                                        reapplyCurrentEffect()
                                    }
                                }
                            })
                        }.also { it.start() }
                }
                // Cleared only after the animator is built and started, so later calls take the
                // else branch.
                animating = false
            }
        } else if (!animator.isRunning) {
            // Later shows replay the stored animator from the list height, unless it is already
            // running.
            animator.start()
        }
    }

    open fun onEffectListHidden() {
    }

    fun hideOkButton() {
        // INVISIBLE keeps the button's layout space, so the views around it do not shift.
        binding.nature.visibility = View.INVISIBLE
    }

    fun showOkButton() {
        binding.nature.visibility = View.VISIBLE
    }

    fun setSelectedStates(mode: Boolean, size: Boolean) {
        fun doUpdate() {
            binding.apply {
                restore.isSelected = mode
                spot.isSelected = size
            }
        }
        // Views are touched only on the main thread; other callers post the update to the root
        // view.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            doUpdate()
        } else {
            binding.root.post {
                doUpdate()
            }
        }
    }

    open fun selectMode(selectMode: Int, clickView: View): Boolean {
        // Returns false when the mode is unchanged, so callers skip the progress restore and their
        // hooks.
        if (selectMode == mode)
            return false
        // Saves the progress of the mode being left; leaving SIZE shows the seek bar and its label
        // again.
        when (mode) {
            EffectMode.EFFECT -> savedEffectProgress = binding.isbSize.progress
            EffectMode.STRENGTH -> savedSizeProgress = binding.isbSize.progress
            else -> {
                binding.tvSize.visibility = View.VISIBLE
                binding.isbSize.visibility = View.VISIBLE
            }
        }
        // Example: STRENGTH to SIZE stores the bar value in savedSizeProgress, then hides the bar.
        if (selectMode == EffectMode.SIZE) {
            binding.tvSize.visibility = View.INVISIBLE
            binding.isbSize.visibility = View.INVISIBLE
        }
        mode = selectMode
        selectedView.isSelected = false
        selectedView = clickView
        clickView.isSelected = true
        // Only effect mode may show OK; onEffectOptionClick shows it when canShowOk is true.
        if (mode != EffectMode.EFFECT) {
            hideOkButton()
        }
        return true
    }
}
