/*
 * Extends TextController and passes every constructor argument through unchanged. Its single
 * change is that, whenever the keyboard is shown, it calls ensureStyleController.
 */
package com.ralsato.photoedit.controller

import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ralsato.graft.blend.RenderContentHost
import com.ralsato.graft.controller.text.TextController
import com.ralsato.graft.databinding.IncludeGraftControllerBinding

class PhotoGraftTextController(
    activity: AppCompatActivity,
    rootLayout: View,
    binding: IncludeGraftControllerBinding,
    renderContentBindView: RenderContentHost,
    showAnimListener: (ValueAnimator?) -> Unit,
    hideAnimListener: (ValueAnimator?) -> Unit,
) : TextController(activity, rootLayout, binding, renderContentBindView, showAnimListener, hideAnimListener) {


    override fun onKeyboardShown(keyboardHeight: Int, contentHeight: Int) {
        super.onKeyboardShown(keyboardHeight, contentHeight)
        // This runs after super, so the base keyboard handling with these heights is already done
        // when it is called.
        this.ensureStyleController()
    }

}
