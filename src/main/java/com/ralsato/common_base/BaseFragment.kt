/*
 * Base fragment on SupportFragment. onCreateView inflates getLayoutResId, optionally data-binds
 * it, then calls onInitCreate. initUi runs on the first onResume after each view creation, because
 * onDestroyView clears isInit. Loading-dialog and toast helpers forward to the hosting
 * BaseActivity and do nothing under any other host, and onDestroy reports the fragment's tag and
 * class to a BaseActivity host. A fragment that also implements ViewContract gets a
 * ContinueEditPushUtils observer on its lifecycle.
 */
package com.ralsato.common_base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import com.ralsato.common_ui.dialog.LoadDialog
import me.yokeyword.fragmentation.SupportFragment

abstract class BaseFragment<DB : ViewDataBinding> : SupportFragment() {

    /**
     * Non-null only between onCreateView (when openDataBind returns true) and onDestroyView; only
     * this class can set it.
     */
    var binding: DB? = null
        private set

    /**
     * 根布局
     */
    var rootLayout: View? = null

    /**
     * 已经初始化过
     */
    var isInit = false

    /**
     * Set at the start of onDestroy and never cleared here.
     */
    var isDestroy = false


    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * Back presses are always consumed: this fragment pops itself and returns true, so the host
     * does no further back handling.
     */
    override fun onBackPressedSupport(): Boolean {
        pop()
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootLayout = inflater.inflate(getLayoutResId(), container, false)

        if (this is ViewContract) {
            // No reference is kept here; the constructor adds the new object to this fragment's
            // lifecycle observers.
            ContinueEditPushUtils(this)
        }

        //防止旋转崩溃问题
        retainInstance = true
        rootLayout ?: return super.onCreateView(inflater, container, savedInstanceState)

        if (openDataBind()) {
            // openDataBind should return true only for layouts wrapped in a data binding layout
            // tag, since bind works on such roots.
            binding = DataBindingUtil.bind(rootLayout!!)
        }

        //防止点击穿透
        rootLayout?.setOnClickListener { }
        // Runs before the view is returned, so it comes before onViewCreated and before initUi on
        // the first onResume.
        onInitCreate(rootLayout!!)
        return rootLayout
    }


    override fun onDestroy() {
        isDestroy = true
        super.onDestroy()
        val activity = _mActivity
        if (activity is BaseActivity<*>) {
            // The unchecked cast matches the Class<in BaseFragment<*>> parameter of
            // setChildFragmentDestroy.
            setChildFragmentDestroy(activity, tag, this.javaClass as Class<in BaseFragment<*>>)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resetting isInit makes initUi run again when the view is recreated, for example when the
        // fragment returns from the back stack.
        isInit = false
        binding = null
        rootLayout = null
    }

    override fun onResume() {
        super.onResume()
        // Example: first onResume after onCreateView calls initUi; later resumes skip it until the
        // view is destroyed and rebuilt.
        if (!isInit) {
            initUi()
            isInit = true
        }
    }


    /**
     * Overridable hook; the default passes null as the third argument.
     */
    open fun setChildFragmentDestroy(activity: BaseActivity<*>, tag: String?, instance: Class<in BaseFragment<*>>) {
        activity.onChildFragmentDestroy(tag, instance, null)
    }


    /**
     * 根据该值加载布局
     */
    @LayoutRes
    abstract fun getLayoutResId(): Int

    /**
     * 布局创建完成后调用
     */
    open fun onInitCreate(rootLayout: View) {

    }

    /**
     * 首次 onResume 时回调，用于初始化界面
     */
    abstract fun initUi()

    /**
     * 是否开启数据绑定
     */
    abstract fun openDataBind(): Boolean


    /***
     *  基础封装
     * */
    private val baseActivity: BaseActivity<*>?
        get() = if (activity is BaseActivity<*>) activity as BaseActivity<*> else null

    /**
     * Null whenever the host activity is not a BaseActivity.
     */
    open val loadDialog: LoadDialog?
        get() = baseActivity?.loadDialog

    /**
     * 显示文本加载弹框
     */
    open fun showLoad(message: String?, isCanceledOnTouchOutside: Boolean) {
        baseActivity?.showLoad(message, isCanceledOnTouchOutside)
    }

    open fun showLoad(message: String?) {
        // These overloads default isCanceledOnTouchOutside to true.
        baseActivity?.showLoad(message, true)
    }

    open fun showLoad(@StringRes resId: Int, isCanceledOnTouchOutside: Boolean) {
        baseActivity?.showLoad(resId, isCanceledOnTouchOutside)
    }

    open fun showLoad(@StringRes resId: Int) {
        baseActivity?.showLoad(resId, true)
    }

    /**
     * 显示加载弹框
     */
    open fun showLoad() {
        // A call to showLoad() with no arguments resolves to this overload, not the defaulted one
        // below.
        baseActivity?.showLoad(true)
    }

    open fun showLoad(isCanceledOnTouchOutside: Boolean = true) {
        baseActivity?.showLoad(isCanceledOnTouchOutside)
    }

    /**
     * 隐藏加载弹框
     */
    open fun hideLoad() {
        baseActivity?.hideLoad()
    }

    fun setLoadCancelable(cancelable: Boolean) {
        baseActivity?.setLoadCancelable(cancelable)
    }

    /**
     * 是否为快速点击
     */
    fun isFastClick(): Boolean {
        // The flag is shared through BaseActivity, so all fragments and activities read the same
        // value.
        return BaseActivity.isFastClick
    }


    fun start(fragmentManager: FragmentManager, @IdRes id: Int) {
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(id, this, "")
        fragmentTransaction.addToBackStack("")
        // Replaces whatever sits in container id, using an empty tag and back-stack name;
        // commitAllowingStateLoss lets this run after state is saved, at the cost of the change
        // being dropped if state is restored.
        fragmentTransaction.commitAllowingStateLoss()
    }

    override fun pop() {
        // Skips the pop once the host activity is destroyed.
        if(!_mActivity.isDestroyed) {
            super.pop()
        }
    }

    /**
     * 显示toast
     *
     * @param resId
     */
    open fun toast(resId: Int) {
        // No-op when the host is not a BaseActivity.
        baseActivity?.toast(resId)
    }

    open fun toast(text: String) {
        baseActivity?.toast(text)
    }
}
