/*
 * Base activity that, on creation, checks the build version, sets up the status bar and inflates
 * its layout with or without data binding. It also subscribes to event streams that drive toasts
 * and a lazily built loading dialog. The visibility flag is set in onResume and cleared in
 * onPause. It gates toasts and StatusEvent handling so that only the foreground activity reacts.
 * initUi runs once, on the first onResume. The dialog helpers run directly on the main thread and
 * otherwise hop to it through lifecycleScope.
 */
package com.ralsato.common_base

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.util.Log
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import bus.EventBus
import com.ralsato.common_ui.dialog.LoadDialog
import com.ralsato.common_ui.dialog.share.ShareAppUtils
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.PurchaseManager
import com.ralsato.common_utils.ToastUtils
import com.ralsato.material.room.FeeConfig
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import app.event.StatusEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.editor.save.LoadDialogHolder
import me.yokeyword.fragmentation.SupportActivity
import app.codes.ComponentRouter

abstract class BaseActivity<DB : ViewDataBinding> : SupportActivity(), LoadDialogHolder, BaseView {
    /**
     * Stays null when openDataBind returns false or getLayoutResId returns 0, and in either case
     * reading binding throws.
     */
    private var dataBinding: DB? = null

    val binding: DB
        get() {
            return dataBinding
                ?: throw NullPointerException("binding is null,Please check if openDataBind is true")
        }

    /**
     * True only between onResume and onPause.
     */
    private var visibility: Boolean = false

    @LayoutRes
    abstract fun getLayoutResId(): Int

    /**
     * Not open, so every subclass gets this same status bar color.
     */
    @ColorRes
    fun getStatusBarColor(): Int {
        return R.color.main_bg_color;
    }

    /**
     * 会比initUi()方法的执行更早
     */
    abstract fun openDataBind(): Boolean

    var moduleName = ""    //模块名
    var fromPage: String? = null
    var isFirstEnter = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 版本校验不通过时直接关闭页面
        if (BuildEnv.isGoogle()) {
            // Each build flavor accepts exactly one version code and name pair. On a mismatch the
            // activity finishes and returns before any layout, status bar or observer setup runs.
            if (BuildEnv.buildConfig.VERSION_CODE != 46 || BuildEnv.buildConfig.VERSION_NAME != "2.4.2") {
                finish()
                return
            }
        } else {
            if (BuildEnv.buildConfig.VERSION_CODE != 52 || BuildEnv.buildConfig.VERSION_NAME != "4.6") {
                finish()
                return
            }
        }

        if (this is ViewContract) {
            ContinueEditPushUtils(this)
        }

        // Applies getStatusBarColor with dark status bar icons. fitsSystemWindows keeps content
        // from being drawn under the bar.
        val barConfig = ImmersionBar.with(this)
        barConfig.statusBarColor(getStatusBarColor())
        barConfig.statusBarDarkFont(true)
        barConfig.fitsSystemWindows(true)
        barConfig.init()


        // A layout id of 0 means no content view is set here, and binding stays unset.
        if (getLayoutResId() != 0 ) {
            if(openDataBind()){
                dataBinding = DataBindingUtil.setContentView(this, getLayoutResId())
            }else {
                setContentView(getLayoutResId())
            }
        }
        // 加载对话框
        EventBus.toastText().observe(this) {
            showToast(it)
        }
        EventBus.toastRes().observe(this) {
            showToastRes(it)
        }
        EventBus.showLoad().observe(this) {
            showLoad()
        }
        EventBus.showLoadNoDim().observe(this) {
            showLoad(false)
        }
        // showLoadRes and showLoadText land on the Int or String overload according to their
        // payload type, and both dim the background.
        EventBus.showLoadRes().observe(this) {
            showLoad(it, true)
        }
        EventBus.showLoadText().observe(this) {
            showLoad(it, true)
        }
        EventBus.hideLoad().observe(this) {
            hideLoad()
        }

        // StatusEvent posts are forwarded to onMainEvent, which drops them unless this activity is
        // visible.
        val liveEventBus = LiveEventBus.get(StatusEvent::class.java)
        liveEventBus.observe(this) {
            onMainEvent(it)
        }

    }

    override fun onDestroy() {
        // Reading loadDialog here builds it through lazy if it was never used. The dialog is
        // dismissed before the window goes away.
        if (loadDialog.isShowing) {
            loadDialog.dismiss()
        }
        super.onDestroy()
    }

    open fun onMainEvent(event: StatusEvent) {
        // Background activities ignore the event, so a broadcast is handled only by the activity
        // currently in the foreground.
        if (!visibility) {
            return
        }

        when (event.code) {
            // Share events are handled only when isValid is true. If ShareAppUtils.instance is
            // null, nothing happens.
            1001 -> {
                if (event.isValid) {
                    ShareAppUtils.instance
                        ?.handleShareEvent(this, event)
                }
            }

            1002 -> {
                // A null message opens the default target, and any other message is passed as the
                // key.
                val pageCode = event.message
                if (pageCode == null) {
                    ComponentRouter.openSdVv()
                } else {
                    ComponentRouter.openSdVvWithKey(pageCode)
                }
            }

            1003 -> {
                Log.e("test_", "--------------SHOW_SHARE_VIP_DIALOG----")
                    // With no message, event.data must be a FeeConfig or the cast throws, and
                    // sticky is passed through as vipOnly.
                    ShareAppUtils.instance?.run {
                        val eventMessage = event.message
                        if (eventMessage == null) {
                            this.showVipDialog(
                                this@BaseActivity,
                                event.data as FeeConfig,
                                vipOnly = event.sticky
                            )
                        } else {
                            // VipChecker's gate: dialog type as progress, VIP id as total, fee name as message.
                            this.showChooseDialogWithEvent(
                                this@BaseActivity,
                                event.progress,
                                event.total, eventMessage
                            )
                        }
                    }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        visibility = false;
    }

    override fun onResume() {
        super.onResume()
        visibility = true;

        // initUi runs on the first resume instead of in onCreate, so the layout and observers
        // already exist. Later resumes skip it because isFirstEnter is then false.
        if (isFirstEnter) {
            initUi()
        }
        isFirstEnter = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every result is forwarded to both PurchaseManager and ShareAppUtils, after the
        // superclass handling.
        PurchaseManager.onActivityResult(this, requestCode, resultCode, data)
        ShareAppUtils.onActivityResult(this, requestCode, resultCode, data)
    }

    fun openNextEditPush() {

    }

    open fun onChildFragmentDestroy(tag: String?, clazz: Class<in BaseFragment<*>>, data: Any?) {

    }

    abstract fun initUi()


    /**
     * Built on first access with this activity as its context, and shared by every show and hide
     * helper.
     */
    override val loadDialog: LoadDialog by lazy { LoadDialog(this) }


    /**
     * 隐藏加载对话框
     */

    override fun hideLoad() {
        // Off the main thread, the dismiss is posted to Main on lifecycleScope, which drops it
        // once the activity is destroyed. Exceptions from dismissing are swallowed.
        try {
            if (isMainThread) {
                loadDialog.dismiss();
            } else {
                lifecycleScope.launch(Dispatchers.Main) {
                    loadDialog.dismiss();
                }
            }
        } catch (ignore: Exception) {
        }
    }


    /**
     * Uses the same main-thread check as the show and hide helpers, so it can be called from any
     * thread.
     */
    fun setLoadCancelable(cancelable: Boolean) {
        if (isMainThread) {
            loadDialog.setCancelable(cancelable)
        } else {
            lifecycleScope.launch(Dispatchers.Main) {
                loadDialog.setCancelable(cancelable)
            }
        }
    }

    fun setLoadCanceledOnTouchOutside(cancelable: Boolean) {
        if (isMainThread) {
            loadDialog.setCanceledOnTouchOutside(cancelable)
        } else {
            lifecycleScope.launch(Dispatchers.Main) {
                loadDialog.setCanceledOnTouchOutside(cancelable)
            }
        }
    }

    fun toast(msg: String?) {
        // Toasts requested while the activity is paused are dropped, not queued.
        if (!visibility) {
            return
        }
        ToastUtils.showToastText(this, msg, 0)
    }

    fun toast(@StringRes msg: Int) {
        if (!visibility) {
            return
        }
        // Unlike the String version, this always posts through a coroutine, so even on the main
        // thread the toast appears after the current work finishes.
        lifecycleScope.launch(Dispatchers.Main) {
            ToastUtils.showToast(this@BaseActivity, msg, 0)
        }
    }


    override fun showToast(message: String) = toast(message)

    override fun showToastRes(@StringRes resid: Int) = toast(resid)

    /**
     * Dims the background by default.
     */
    fun showLoad() = showLoad(true)

    override fun showLoad(dimBackground: Boolean) {
        // A finishing activity shows no dialog, on any thread.
        if (isFinishing) {
            return
        }
        try {
            if (isMainThread) {
                loadDialog.showWithDim(dimBackground)
            } else {
                lifecycleScope.launch(Dispatchers.Main) {
                    loadDialog.showWithDim(dimBackground)
                }
            }
        } catch (ignore: Exception) {
        }
    }

    /**
     * 展示加载对话框
     */
    fun showLoad(charSequence: String?) = showLoad(charSequence, true)

    override fun showLoad(charSequence: String?, dimBackground: Boolean) {
        if (isFinishing) {
            return
        }
        try {
            if (isMainThread) {
                loadDialog.showWithTitleAndDim(charSequence, dimBackground)
            } else {
                lifecycleScope.launch(Dispatchers.Main) {
                    loadDialog.showWithTitleAndDim(charSequence, dimBackground)
                }
            }
        } catch (ignore: Exception) {
        }
    }

    /**
     * 展示加载对话框
     */
    fun showLoad(@StringRes resId: Int) = showLoad(resId, true)

    override fun showLoad(@StringRes resId: Int, dimBackground: Boolean) {
        if (isFinishing) {
            return
        }
        try {
            if (isMainThread) {
                loadDialog.showWithTitleResAndDim(resId, dimBackground)
            } else {
                lifecycleScope.launch(Dispatchers.Main) {
                    loadDialog.showWithTitleResAndDim(resId, dimBackground)
                }
            }
        } catch (ignore: Exception) {
        }
    }

    /**
     * True when the calling thread's looper is the main looper. Threads without a looper get null
     * and count as off the main thread.
     */
    open val isMainThread: Boolean
        get() = Looper.getMainLooper() == Looper.myLooper()



    companion object {
        // Minimum gap in milliseconds between two reads of isRapidClick for the second one not to
        // count as rapid.
        private const val MIN_DELAY_TIME = 500 // 两次点击间隔不能少于500ms

        private var lastClickTime: Long = 0

        // Every read overwrites lastClickTime, so the check compares against the previous read,
        // not the last accepted click. For example, reads at 1000, 1300 and 1600 ms give false,
        // true and true. The timestamp lives in the companion and is shared across all activities.
        val isRapidClick: Boolean
            get() {
                val currentTime = System.currentTimeMillis()
                val rapid = (currentTime - lastClickTime) < MIN_DELAY_TIME
                lastClickTime = currentTime
                return rapid
            }

        /**
         * 快速点击
         */
        @JvmStatic
        val isFastClick: Boolean
            get() = isRapidClick



        @JvmStatic
        fun noop() {

        }
    }
}
