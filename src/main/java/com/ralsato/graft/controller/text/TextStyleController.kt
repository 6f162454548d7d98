/*
 * Hosts the text style panel: a tab indicator whose positions map onto five sub-controllers for
 * format, background, 3D, stroke and shadow. bindViews builds the sub-controllers and the
 * indicator, and picking a tab calls selectTextStyle, which resets the previous sub-controller and
 * hands the binding's DelegateObserver to the new one. bindDelegateObserver turns off this panel's
 * animations and, once checkVisibility reports the panel shown, stores the observer on the binding
 * and selects the first tab. bindViews must run before any selection, since textControllers is
 * lateinit.
 */
package com.ralsato.graft.controller.text

import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.ralsato.common_ui.magicindicator.FontNavigatorAdapter
import com.ralsato.common_ui.magicindicator.buildins.commonnavigator.CommonNavigator
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderContentHost
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftInputStyleBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding

class TextStyleController(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderContentHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit
) : BlendController<GraftInputStyleBinding>(
    activity,
    rootLayout,
    DB,
    renderContentBindView, showAnimListener, hideAnimListener
) {

    /**
     * Indexed by indicator position, so its order must match the order of the
     * tool_blend_text_style_titles string array.
     */
    lateinit var textControllers: Array<BaseTextStyleController<*>>

    var currentController: BlendController<*>? = null
    var activity = activity
    lateinit var styleTitles: Array<String>
    private fun onStyleSelected(controller: TextStyleController, position: Int) {
        controller.selectTextStyle(position)
    }

    override fun getBindingViewId(): Int {
        return R.id.fl_font_controller
    }

    override fun getControlViewId(): Int {
        return R.id.text_style_layout
    }

    override fun getLayoutId(): Int {
        return R.layout.graft_input_style
    }

    override fun getContainerId(): Int {
        return R.id.text_style_layout_stub
    }

    override fun getTitleStringId(): Int {
        return 0
    }

    override fun bindViews() {
        val binding = binding ?: return
        val inflatedView = inflatedView ?: return

        // The titles set the tab count; a sixth title would give a position with no controller,
        // and selectTextStyle would only log the resulting exception.
        styleTitles = context.resources.getStringArray(R.array.tool_blend_text_style_titles)

        // 初始化所有文字样式控制器
        textControllers = arrayOf(
            TextFormatController(
                activity, inflatedView, graftBinding,
                renderBinding, getShowAnimListener(), getHideAnimListener()
            ),
            TextBackgroundController(
                activity, inflatedView, graftBinding,
                renderBinding, getShowAnimListener(), getHideAnimListener()
            ),
            Text3DController(
                activity, inflatedView, graftBinding,
                renderBinding, getShowAnimListener(), getHideAnimListener()
            ),
            TextStrokeController(
                activity, inflatedView, graftBinding,
                renderBinding, getShowAnimListener(), getHideAnimListener()
            ),
            TextShadowController(
                activity, inflatedView, graftBinding,
                renderBinding, getShowAnimListener(), getHideAnimListener()
            )
        )

        // 设置样式导航栏
        val styleIndicator = binding.styleIndicator
        val commonNavigator = CommonNavigator(styleIndicator.context)
        val adapter = FontNavigatorAdapter(
            styleTitles,
            Color.WHITE, ContextCompat.getColor(
                styleIndicator.context,
                R.color.main_background
            ), arrayOf(
                ContextCompat.getColor(
                    styleIndicator.context,
                    R.color.base_icon_text_gradient_start_color
                ),
                ContextCompat.getColor(
                    styleIndicator.context,
                    R.color.base_icon_text_gradient_end_color
                )
            )
        )

        adapter.bindIndicator(binding.styleIndicator)
        // Tab clicks go through onStyleSelected, which only forwards the position to
        // selectTextStyle on this controller.
        adapter.setOnItemSelectedListener { position ->
            onStyleSelected(this, position)
        }
        commonNavigator.adapter = adapter
        commonNavigator.isSkimOver = false
        binding.styleIndicator.navigator = commonNavigator
    }

    /**
     * Animation, show and hide do nothing here, so the panel's visibility comes only from
     * checkVisibility and applyStateDefault.
     */
    override fun prepareAnimation() {
    }


    override fun show(callback: ((Int) -> Unit)?) {
    }

    override fun hide(callback: ((Int) -> Unit)?) {
    }

    /**
     * Runs the base check but reports true whatever it returned.
     */
    override fun checkVisibilityDefault(): Boolean {
        super.checkVisibilityDefault()
        return true
    }

    override fun applyStateDefault() {
        // Does nothing if the layout has not been inflated yet.
        inflatedView?.visibility = View.GONE
    }

    /**
     * 选中文字样式并切换对应的控制器
     */
    fun selectTextStyle(position: Int) {
        // An out-of-range position or an uninitialized textControllers throws inside this block
        // and is only logged; the previous controller has then already been reset but stays
        // current. With no observer on the binding yet, the new controller becomes current without
        // one.
        try {
            // 完全隐藏当前控制器（如果存在）
            currentController?.applyStateDefault()

            // 切换到目标控制器
            currentController = textControllers[position]

            // 设置DelegateObserver
            binding?.delegateObserver?.let { observer ->
                textControllers[position].bindDelegateObserver(observer)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 绑定委托观察者
     */
    fun bindDelegateObserver(delegateObserver: TextController.DelegateObserver) {
        // Animations are switched off before checkVisibility so the panel appears without them.
        attachOnShow = false
        isOpenAnim = false
        isScaleAnim = false

        // 在控制器显示后设置DelegateObserver
        checkVisibility { didShow ->
            if (didShow == 1) {
                // 控制器已显示，立即设置DelegateObserver并显示第一个子控制器
                binding?.delegateObserver = delegateObserver
                // Position 0 makes TextFormatController current and passes it the observer just
                // stored; this happens only when checkVisibility reports 1.
                selectTextStyle(0)
            }
        }
    }

}
