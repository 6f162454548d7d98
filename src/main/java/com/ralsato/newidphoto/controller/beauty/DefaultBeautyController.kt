/*
 * Placeholder panel that has no layout. Its view and stub ids are both 0, it is not a bottom
 * panel, and every view and animation hook does nothing.
 */
package com.ralsato.newidphoto.controller.beauty

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import com.ralsato.newidphoto.controller.BasePanelController
import com.ralsato.newidphoto.databinding.FragmentNewIdPhotoBinding

/**
 * 美颜
 */
class DefaultBeautyController(
    activity: AppCompatActivity,
    binding: FragmentNewIdPhotoBinding,
    index:Int
) : BasePanelController<ViewDataBinding>(activity, binding,index) {
    override fun getViewId(): Int {
       return 0
    }


    override fun getStubId(): Int {
       return 0
    }
    override fun isBottomPanel(): Boolean=false


    override fun updateViews()=Unit
    override fun stopAnimations()=Unit

    override fun initViews()=Unit

}
