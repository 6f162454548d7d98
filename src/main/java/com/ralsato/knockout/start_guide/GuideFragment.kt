/*
 * Runs a two-page start guide. On the first layout, the first guide image is scaled to cover the
 * screen and scrolled sideways over durationMs, while the first tag layout slides down into view.
 * A tap on the next button either finishes the guide through callback or calls
 * startGuideAnimation. That swaps the first image and tag layout for the second ones and then
 * scrolls the second image the same way. ImageScaleListener writes scale, imageOffset and
 * mAnimator, which startGuideAnimation and onDestroy later read, so that layout pass has to come
 * before the button's first use.
 */
package com.ralsato.knockout.start_guide

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Matrix
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import com.ralsato.common_base.BaseFragment
import com.ralsato.common_utils.BitmapDrawHelper
import com.ralsato.common_utils.anim.ViewAnimUtils
import com.ralsato.knockout.R
import com.ralsato.knockout.databinding.FragmentGuideBinding

class GuideFragment : BaseFragment<FragmentGuideBinding>() {

    companion object {

        /**
         * The callback is set as a field on the new instance, and the arguments bundle is left
         * empty.
         */
        fun newInstance(callBack: FragmentCallback?): GuideFragment =
            GuideFragment().apply {
                callback = callBack
                arguments = Bundle().apply {}
            }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_guide
    }

    override fun openDataBind(): Boolean {
        return true
    }

    /**
     * Both listeners remove themselves after their first run, so their setup happens once per
     * view. The one exception is when ImageScaleListener throws before removing itself; it then
     * tries again on the next layout pass.
     */
    override fun onInitCreate(rootLayout: View) {
        binding?.let {
            try {
                it.guideTagLayout1.run {
                    viewTreeObserver.addOnGlobalLayoutListener(
                        SlideInLayoutListener(
                            it
                        )
                    )
                }
                it.guideImage1.run {
                    viewTreeObserver.addOnGlobalLayoutListener(
                        ImageScaleListener(
                            it,
                            this@GuideFragment
                        )
                    )

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun initUi() {
        binding?.run {
            nextButton.setOnClickListener {
                onGuideClick(this, this@GuideFragment, it)
            }
        }
    }

    /**
     * These are resolved from _mActivity on first read, so that first read needs the fragment to
     * be attached.
     */
    val grayColor: Int by lazy {
        ContextCompat.getColor(_mActivity, R.color.grey_500)
    }
    val whiteColor: Int by lazy {
        ContextCompat.getColor(_mActivity, R.color.white)
    }

    var callback: FragmentCallback? = null

    /**
     * ImageScaleListener writes scale and imageOffset. Until it runs they stay at 1 and 0, and a
     * quitAnimator built before then would animate from 0 to 0.
     */
    var scale = 1.0f
    var imageOffset = 0f
    var mAnimator: ValueAnimator? = null
    var quitAnimator: ValueAnimator? = null

    /**
     * Both scroll animators use this duration.
     */
    var durationMs = 5000

    // The second page is already shown: finish the guide, otherwise switch to it
    private fun onGuideClick(it: FragmentGuideBinding, fragment: GuideFragment, view: View) {
        // If anything here throws, the guide still finishes through callback, so the user is never
        // left on this screen.
        try {
            if (it.guideImage2.visibility == View.VISIBLE) {
                fragment.callback?.accept(fragment)
            } else {
                startGuideAnimation()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.accept(this@GuideFragment)
        }
    }

    @SuppressLint("CheckResult")
    fun startGuideAnimation() {
        // Stops the first page's scroll so it doesn't keep moving guideImage1's matrix while that
        // image leaves.
        mAnimator?.run {
            if (isRunning) { cancel() }
        }
        binding?.run {
            // The second image reuses the first image's offset. After the enter animation, it
            // scrolls across the same horizontal distance over the same duration.
            quitAnimator = ValueAnimator.ofFloat(0f, imageOffset)
                .setDuration(durationMs.toLong())
                .apply {
                    addUpdateListener(ImageTranslateListener(this@run))
                    interpolator = LinearInterpolator()
                }

            guideImage1.apply {
                ViewAnimUtils.startQuit(
                    this,
                    500,
                    1001,
                    LinearInterpolator(),
                    null
                )
            }

            guideImage2.apply{
                ViewAnimUtils.startEnter(
                    this,
                    500, 1003,
                    LinearInterpolator(),
                    object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // The second image starts scrolling only from this end listener handed
                            // to startEnter, so the scroll begins after the image has entered.
                            quitAnimator?.start()
                        }
                    })
            }

            guideTagLayout1.apply{
                ViewAnimUtils.startQuit(this, 400, 1001, null, null)
            }

            guideTagLayout2.apply {
                ViewAnimUtils.startEnter(
                    this,
                    500, 1003,
                    null,
                    null
                )
            }

            innerImage1.apply {
                setImageResource(R.color.grey_500)
            }

            innerImage2.apply {
                setImageResource(R.color.guide_style_color)
            }
        }
    }

    /**
     * Cancels both running scroll animators so their update listeners stop touching the binding's
     * views once the fragment is destroyed.
     */
    override fun onDestroy() {
        mAnimator?.run {
            if (isRunning) {
                cancel()
            }
        }
        quitAnimator?.run {
            if (isRunning) { cancel() }
        }
        try {
            super.onDestroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Scrolls the second guide image horizontally by the animated offset
    private class ImageTranslateListener(private val binding: FragmentGuideBinding) :
        ValueAnimator.AnimatorUpdateListener {
        /**
         * Each update moves the matrix by the change since the last frame, not by the full value.
         * The total shift therefore equals minus the current animated value.
         */
        var lastValue = 0f
        override fun onAnimationUpdate(animation: ValueAnimator) {
            binding.guideImage2.run {
                if (this == null) {
                    animation.cancel()
                    return
                }
                this.imageMatrix.postTranslate(-(animation.animatedValue as Float - lastValue), 0f)
                // Assigns the changed matrix back to imageMatrix and calls invalidate, so the
                // image redraws with the new translation.
                this.imageMatrix = this.imageMatrix
                invalidate()
                lastValue = animation.animatedValue as Float
            }
        }
    }

    // Scrolls the first guide image horizontally by the animated offset
    private class MatrixScrollListener(
        private val binding: FragmentGuideBinding,
        private val matrix: Matrix
    ) :
        ValueAnimator.AnimatorUpdateListener {
        var lastValue = 0f
        override fun onAnimationUpdate(animation: ValueAnimator) {
            try {
                if (binding.guideImage1 == null) {
                    animation.cancel()
                    return
                }
                // The step is the change since the previous frame. For example, values 0, 50 and
                // 120 give shifts of 0, -50 and -70, for -120 in total. At the end the image has
                // moved left by imageOffset, which brings its scaled right edge to the screen's
                // right edge.
                matrix.postTranslate(-((animation.animatedValue as Float) - lastValue), 0f)
                lastValue = animation.animatedValue as Float
                binding.guideImage1.imageMatrix = matrix
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Scales the guide images to cover the screen and starts scrolling the first one
    private class ImageScaleListener(
        val binding: FragmentGuideBinding,
        val fragment: GuideFragment
    ) :
        ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Worked example: a 1080x1920 screen and a 1000x1500 drawable give scale = 1920/1500 =
         * 1.28. The scaled width is then 1280, so imageOffset = 1280 - 1080 = 200. If the scaled
         * width is smaller than the screen, the offset is negative and the scroll runs to the
         * right.
         */
        override fun onGlobalLayout() {
            try {
                val imageWidth = binding.guideImage1.drawable.intrinsicWidth
                val imageHeight = binding.guideImage1.drawable.intrinsicHeight
                val screenWidth = BitmapDrawHelper.getScreenWidth()
                val screenHeight = BitmapDrawHelper.getScreenHeight()
                // Whatever matrix this returns is scaled here and then handed to
                // MatrixScrollListener. All later translations build on this scale.
                val matrix = binding.guideImage1.imageMatrix
                fragment.scale = Math.max(screenWidth, screenHeight) * 1.0f /
                        Math.max(imageWidth, imageHeight)
                matrix.setScale(fragment.scale, fragment.scale)
                fragment.imageOffset = (fragment.scale * imageWidth) - screenWidth
                binding.guideImage1.imageMatrix = matrix

                fragment.mAnimator =
                    ValueAnimator.ofFloat(0f, fragment.imageOffset).setDuration(fragment.durationMs.toLong())
                        .apply {
                            interpolator = LinearInterpolator()
                            addUpdateListener(
                                MatrixScrollListener(
                                    binding,
                                    matrix
                                )
                            )
                        }
                fragment.mAnimator?.start()
                (binding.guideImage2.imageMatrix).let {
                    // The second image gets the same scale now, so it is ready for its scroll in
                    // startGuideAnimation.
                    it.setScale(fragment.scale, fragment.scale)
                    binding.guideImage2.imageMatrix = it
                }
                // Removal sits inside the try. A failure earlier in this method leaves the
                // listener attached, so it runs again on a later layout.
                binding.guideImage1.viewTreeObserver.removeOnGlobalLayoutListener(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Slides the first tag layout in from above as it fades in.
     */
    private class SlideInLayoutListener(private val binding: FragmentGuideBinding) :
        ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            binding.guideTagLayout1.run {
                // This has to run after layout so that height is known. The layout starts one full
                // height above its place, fully transparent, and then animates to its place at
                // full opacity over 400 ms.
                this.translationY = -height.toFloat()
                this.alpha = 0f
                this.animate().setDuration(400).alpha(1f).translationY(0f).start()
            }
            binding.guideTagLayout1.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
