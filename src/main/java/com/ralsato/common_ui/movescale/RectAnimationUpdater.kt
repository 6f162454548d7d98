/*
 * Animates an ImageMatrix back into the allowed scale range and sliding area. prepareRecover
 * snapshots translation and scale. With the scale briefly clamped to maxScale, it records which
 * edges of childRectF fall outside slidingRange and reports whether recovery is needed.
 * onAnimationUpdate, used as a ValueAnimator listener, then interpolates from that snapshot toward
 * its targets by animatedFraction on each frame and asks the InvalidateListener to redraw.
 */
package com.ralsato.common_ui.movescale

import android.animation.ValueAnimator
import android.graphics.PointF
import android.graphics.RectF

class RectAnimationUpdater(
    private val invalidateListener: InvalidateListener,
    private val detectorRect: ImageMatrix,
    private val slidingRange: RectF,
    private val childRectF: RectF
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * View size used to compute the edge-aligned translation targets.
     */
    var viewWidth = 1
    var viewHeight = 1
    /**
     * Snapshot taken by prepareRecover; every frame interpolates from it, so prepareRecover must
     * run before the animator starts.
     */
    private var originX = 0F
    private var originY = 0F

    private var startScale = 1F

    /**
     * Allowed scale range; a startScale outside it triggers recovery.
     */
    var minScale = 1F

    var maxScale = Float.MAX_VALUE

    /**
     * Translation the matrix reaches at the end of a recovery from below minScale.
     */
    var pivot: PointF = PointF()
    /**
     * At most one flag per axis is set, with left checked before right and top before bottom.
     */
    private var leftOverflow: Boolean = false
    private var rightOverflow: Boolean = false
    private var topOverflow: Boolean = false
    private var bottomOverflow: Boolean = false

    /**
     * 准备动态回正
     * @return true 表示需要启动动画，false表示不需要动画
     */
    fun prepareRecover(): Boolean {
        // childRectF is read only after ensureCornersUpdated, so these checks depend on that call
        // running first.
        detectorRect.ensureCornersUpdated()

        originX = detectorRect.translateX
        originY = detectorRect.translateY
        startScale = detectorRect.scaleX
        leftOverflow = false
        rightOverflow = false
        topOverflow = false
        bottomOverflow = false

        // Too small: recovery is needed at once, and the overflow flags stay false because this
        // case animates toward pivot instead.
        if (startScale < minScale) {
            return true
        }

        // Overflow is judged at the scale the animation ends at, e.g. startScale 4 with maxScale 2
        // shrinks the rect by 0.5 around its centre for the checks; 1/0.5 = 2 then restores it.
        val fixedScale = if (startScale > maxScale) {
            val scale = maxScale / startScale
            detectorRect.scaleAtCenter(scale, scale)
            scale
        } else {
            1F
        }

        detectorRect.ensureCornersUpdated()

        if (childRectF.left < slidingRange.left) {
            leftOverflow = true
        } else if (childRectF.right > slidingRange.right) {
            rightOverflow = true
        }

        if (childRectF.top < slidingRange.top) {
            topOverflow = true
        } else if (childRectF.bottom > slidingRange.bottom) {
            bottomOverflow = true
        }

        // Undo the temporary clamp to maxScale used for the overflow check
        if (fixedScale != 1F) {
            val restoreScale = 1 / fixedScale
            detectorRect.scaleAtCenter(restoreScale, restoreScale)
            detectorRect.ensureCornersUpdated()
        }

        return leftOverflow || topOverflow || rightOverflow || bottomOverflow || (                //The current scale exceeds the scaling range
                startScale !in minScale..maxScale
                )
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The fraction runs from 0 to 1; scaling is relative, so each branch divides the
        // interpolated absolute scale by the current one.
        val animatedValue = animation.animatedFraction
        val currentScale = detectorRect.scaleX

        if (currentScale < minScale) {
            val minMoveX = animatedValue * pivot.x + originX * (1 - animatedValue)
            val minMoveY = animatedValue * pivot.y + originY * (1 - animatedValue)

            // Example: startScale 0.5, minScale 1 and fraction 0.5 give a target of 0.75; at a
            // current scale of 0.6 the factor is 1.25. Translation blends linearly from origin to
            // pivot.
            val fixedScale = ((1 - animatedValue) * startScale + animatedValue * minScale) / currentScale
            detectorRect.scaleAtCenter(fixedScale, fixedScale)

            val nowX = detectorRect.translateX
            val nowY = detectorRect.translateY
            detectorRect.translateBy(minMoveX - nowX, minMoveY - nowY)
        } else if (currentScale > maxScale) {
            val fixedScale = ((1 - animatedValue) * startScale + animatedValue * maxScale) / currentScale
            detectorRect.scaleAtCenter(fixedScale, fixedScale)
            val nowX = detectorRect.translateX
            val nowY = detectorRect.translateY

            detectorRect.ensureCornersUpdated()
            val targetX = if (rightOverflow) {
                // Target x is f·max(viewWidth−width,0) for right overflow and
                // f·min(viewWidth−width,0) for left, blended with originX; e.g. viewWidth 1000 and
                // width 800 give 200 or 0, while width 1500 gives 0 or −500.
                animatedValue * (viewWidth - childRectF.width()).coerceAtLeast(0F) + (1 - animatedValue) * originX
            } else if (leftOverflow) {
                animatedValue * (viewWidth - childRectF.width()).coerceAtMost(0F) + (1 - animatedValue) * originX
            } else {
                nowX
            }
            val targetY = if (bottomOverflow) {
                animatedValue * (viewHeight - childRectF.height()).coerceAtLeast(0F) + (1 - animatedValue) * originY
            } else if (topOverflow) {
                animatedValue * (viewHeight - childRectF.height()).coerceAtMost(0F) + (1 - animatedValue) * originY
            } else {
                nowY
            }
            detectorRect.translateBy(targetX - nowX, targetY - nowY)
        } else {
            // Scale already in range: only translation is animated, using the same edge targets.
            val nowX = detectorRect.translateX
            val nowY = detectorRect.translateY

            detectorRect.ensureCornersUpdated()
            val targetX = if (rightOverflow) {
                animatedValue * (viewWidth - childRectF.width()).coerceAtLeast(0F) + (1 - animatedValue) * originX
            } else if (leftOverflow) {
                animatedValue * (viewWidth - childRectF.width()).coerceAtMost(0F) + (1 - animatedValue) * originX
            } else {
                nowX
            }
            val targetY = if (bottomOverflow) {
                animatedValue * (viewHeight - childRectF.height()).coerceAtLeast(0F) + (1 - animatedValue) * originY
            } else if (topOverflow) {
                animatedValue * (viewHeight - childRectF.height()).coerceAtMost(0F) + (1 - animatedValue) * originY
            } else {
                nowY
            }
            detectorRect.translateBy(targetX - nowX, targetY - nowY)
        }
        // Redraw after every frame so the new matrix shows.
        invalidateListener.invalidate()
    }

}
