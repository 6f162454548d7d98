/*
 * Parent beauty panel that opens one sub-panel at a time. Tab 6 maps to whitening and tab 7 to
 * dermabrasion, each created on first use and then reused. selectTab calls dismiss3(false) on this
 * panel and show3 on the chosen sub-panel. Both sub-panels hold this controller as parent, and
 * when their hide animation ends they call prepareAndShow here.
 */
package com.ralsato.newidphoto.controller.beauty

import androidx.appcompat.app.AppCompatActivity
import com.ralsato.common_base.BaseActivity
import com.ralsato.newidphoto.R
import com.ralsato.newidphoto.controller.BasePanelController
import com.ralsato.newidphoto.databinding.ControllerBeautyBinding
import com.ralsato.newidphoto.databinding.FragmentNewIdPhotoBinding

/**
 * 美颜
 */
class BeautyController(
    activity: AppCompatActivity,
    binding: FragmentNewIdPhotoBinding,
    index:Int
) : BasePanelController<ControllerBeautyBinding>(activity, binding,index) {
    override fun getViewId(): Int {
     return R.id.beauty_inflated
    }

    override fun getStubId(): Int {
       return R.id.beauty_stub
    }
    private var currentController: BasePanelController<*>? = null

    /**
     * The whitening panel is given a string resource as its index, while the skin panel gets this
     * panel's index.
     */
    private val whiteningLazy: Lazy<WhiteningController> = lazy {
        WhiteningController(
            this,
            activity,
            binding,
            R.string.id_photo_whitening
        )
    }
    private val skinLazy:Lazy<DermabrasionController> = lazy {
        DermabrasionController(this,activity, binding,index)
    }

    /**
     * Tab 6 gives the whitening panel and 7 the skin panel. Any other tab gives null, so nothing
     * is shown.
     */
    private fun createController(tab: Int):BasePanelController<*>?=
        when (tab) {
            6 -> getWhiteningController()
            7 -> getSkinController()
            else -> null
        }

    private fun getSkinController(): DermabrasionController {
        return skinLazy.value
    }


    private fun getWhiteningController(): WhiteningController {
        return whiteningLazy.value
    }

    private fun reserved(){
    }

    /**
     * Written before the controller lookup, so it also holds tabs that map to no panel.
     */
    private var selectedType=-1//当前选中，-1为未选中

    /**
     * Passes this controller to the inflated layout's binding variable.
     */
    override fun initViews() {
        (inflatedBinding)?.setBeauty(this)
    }

    fun selectTab(tab:Int){
        // Ignores taps while the current sub-panel is still shown.
        currentController?.takeIf { it.isShown() }?.let{
            return
        }

        if (BaseActivity.isFastClick)return
        selectedType=tab
        val controller = createController(tab)
        // Overwritten even with null, so an unmapped tab clears the current sub-panel.
        currentController=controller
        controller?.let{
           dismiss3(false)
           it.show3()
        }
    }


    override fun isBottomPanel(): Boolean {
      return false
    }


    override fun updateViews()=Unit
    override fun stopAnimations()=Unit

}
