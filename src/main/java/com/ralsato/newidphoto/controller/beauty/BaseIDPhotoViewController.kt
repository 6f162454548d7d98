/*
 * Base for beauty sub-panels that sit at the bottom and receive the photo view's touch and draw
 * callbacks only while shown. prepareAndShow registers the panel as the photo view's listener, and
 * hideDefault removes it. When its hide animation ends, the panel re-shows its parent panel. Every
 * listener callback is a no-op by default, and reset returns false.
 */
package com.ralsato.newidphoto.controller.beauty

import android.animation.Animator
import android.graphics.Canvas
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import com.ralsato.newidphoto.controller.BasePanelController
import com.ralsato.newidphoto.databinding.FragmentNewIdPhotoBinding
import com.ralsato.newidphoto.widget.idphoto.IDPhotoView

abstract class BaseIDPhotoViewController<T : ViewDataBinding>(
    private val parentController: BeautyController?,
    activity: AppCompatActivity,
    binding: FragmentNewIdPhotoBinding,
    index: Int,
) : BasePanelController<T>(activity, binding, index), IDPhotoView.OnIDPhotoViewListener {


    override fun onHideEnd(animation: Animator) {
        super.onHideEnd(animation)
        // Returning from a sub-panel re-shows the parent with animation. A null parent leaves
        // nothing re-shown.
        parentController?.prepareAndShow(true)
    }
    override fun prepareAndShow(animation: Boolean) {
        super.prepareAndShow(animation)
        photoView.onIDPhotoViewListener = this
    }

    override fun hideDefault() {
        super.hideDefault()
        // Clearing the listener stops the photo view from calling into a hidden panel.
        photoView.onIDPhotoViewListener = null
    }

    override fun isBottomPanel(): Boolean {
        return true
    }

    fun photoView() = photoView

    fun controllerBinding() = inflatedBinding

    override fun onMoveStateChanged(moving: Boolean) =Unit


    override fun onMove(x: Float, y: Float) =Unit

    override fun onDown(x: Float, y: Float) =Unit

    override fun onUp(x: Float, y: Float) =Unit

    override fun reset(): Boolean{
        return false
    }


    override fun drawOverlay(canvas: Canvas)=Unit
}
