/*
 * Placeholder controller in which every callback does nothing and every query returns false or
 * zero. It never accepts content for rendering and never consumes touches, so no panel behavior
 * comes from it.
 */
package com.ralsato.cutout.controller

import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import com.ralsato.cutout.cutout.CutoutEditor
import com.ralsato.cutout.databinding.ActivityCutoutBinding

class EmptyController(
    activity: AppCompatActivity,
    binding: ActivityCutoutBinding,
) : BaseCutoutController<ViewDataBinding>(activity, binding) {


    /**
     * Throws NotImplementedError, so a caller must not ask this controller for a view.
     */
    override fun createView(): View {
        throw NotImplementedError()
    }

    override fun getTitleResId(): Int {
        return 0
    }

    override fun canGoBack(): Boolean {
        return false
    }

    override fun onContentLoaded() {
    }

    override fun onRelease() {
    }

    override fun onDestroy() {
    }

    override fun onDraw(canvas: Canvas, paint: Paint) {
    }

    override fun onReset() {
    }

    override fun onTouchEvent2(event: MotionEvent): Boolean {
        return false
    }

    /**
     * Always returns false, so this controller turns down any editor content offered to it.
     */
    override fun canRender(renderContent: CutoutEditor): Boolean {
        return false
    }

    override fun isRendering(): Boolean {
        return false
    }

    override fun setVisible(visible: Boolean) {
    }

    override fun getMinScale(): Float {
        return 0f
    }

    override fun getMaxScale(): Float {
        return 0f
    }

    override fun getCenterX(): Float {
        return 0f
    }

    override fun getCenterY(): Float {
        return 0f
    }

    override fun onRenderContent(renderContent: CutoutEditor) {

    }

    override fun isLoading(): Boolean {
        return false
    }

}
