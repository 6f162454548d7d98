package com.ralsato.common_ui.movescale

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.view.MotionEvent

/**
 * Moves, pinches and rotates a content of contentWidth × contentHeight inside a view with one or two
 * fingers, acting on [matrix]. The content starts fitted and centred (the target rect); when the
 * fingers lift, a scale below the fitted one or beyond [maxScaleFactor] × it, or an edge pulled
 * inside the view, animates back.
 */
class MoveScaleController2(
    context: Context,
    private val invalidateListener: InvalidateListener,
    private val matrix: Matrix
) {
    private val imageRect = RectF()
    private val targetRect = RectF()
    private val viewRect = RectF()
    private val transform = ImageMatrix(1, 1, matrix, imageRect)
    private val detector = MultiTouchDetector().apply {
        listener = object : MultiTouchDetector.RectGestureAdapter(transform) {
            override fun onGestureEnd() {
                invalidateListener.invalidate()
            }
        }
    }
    private val updater = RectAnimationUpdater(invalidateListener, transform, viewRect, imageRect)
    private var animator: ValueAnimator? = null
    var maxScaleFactor = 4f
    private val duration = context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()

    fun setViewSize(viewWidth: Int, viewHeight: Int, contentWidth: Int, contentHeight: Int) {
        stopAnimations()
        viewRect.set(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
        transform.setViewSize(contentWidth, contentHeight)
        matrix.setRectToRect(
            RectF(0f, 0f, contentWidth.toFloat(), contentHeight.toFloat()), viewRect, Matrix.ScaleToFit.CENTER
        )
        transform.update()
        targetRect.set(imageRect)
        updater.viewWidth = viewWidth
        updater.viewHeight = viewHeight
        updater.minScale = transform.scaleX
        updater.maxScale = transform.scaleX * maxScaleFactor
        updater.pivot.set(targetRect.left, targetRect.top)
    }

    fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            stopAnimations()
        }
        detector.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            recover()
        }
        return true
    }

    private fun recover() {
        if (!updater.prepareRecover()) return
        animator = ValueAnimator.ofFloat(0f, 1f).also {
            it.duration = duration
            it.addUpdateListener(updater)
            it.start()
        }
    }

    fun stopAnimations() {
        animator?.cancel()
        animator = null
    }

    /** Drops a running recovery; the next [setViewSize] fits and centres the content again. */
    fun reset() {
        stopAnimations()
    }

    fun getTransform(): ImageMatrix = transform

    /** The content's bounds on screen, kept up to date by the transform. */
    fun getImageRect(): RectF {
        transform.ensureCornersUpdated()
        return imageRect
    }

    /** Where the content sits when fitted. */
    fun getTargetRect(): RectF = targetRect

    fun getImageMatrix(): Matrix = matrix

    fun setImageMatrix(newMatrix: Matrix) {
        matrix.set(newMatrix)
        transform.update()
        invalidateListener.invalidate()
    }
}
