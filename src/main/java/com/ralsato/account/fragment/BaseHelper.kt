/*
 * Defines a response callback contract for BaseModel results and a lifecycle-aware base class that
 * supplies default UI for it. Toasts and the loading HUD target whatever activity ActivityUtils
 * reports on top, skip it if it is finishing, and catch any exception. showLoading keeps at most
 * one KProgressHUD per callback and registers the callback as an observer of the host's lifecycle,
 * so that ON_DESTROY dismisses and drops the HUD. onSuccess and onFailure do nothing by default,
 * so subclasses override them.
 */
package com.ralsato.account.fragment

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.ActivityUtils
import com.ralsato.account.moudle.BaseModel
import com.ralsato.common_utils.ToastUtils
import com.kaopiz.kprogresshud.KProgressHUD

class BaseHelper {
    interface ResponseCallback<T : BaseModel> {

        fun onSuccess(info: T)

        fun onFailure(code: Int, msg: String)

        fun showErrorRes(@StringRes resString: Int)

        fun showError(msg:String)

        fun showLoading()

        fun hideLoading()

    }

    abstract class BaseCallback<T : BaseModel> : ResponseCallback<T>, LifecycleObserver {

        /**
         * Held per callback instance; it is null until showLoading first builds it and null again
         * after unBind.
         */
        private var progressHud: KProgressHUD ?=null

        override fun onFailure(code: Int, msg: String) {

        }

        override fun showErrorRes(@StringRes resString: Int) {
            try {
                val activity = ActivityUtils.getTopActivity()
                activity?.run {
                    if (!isFinishing) {
                        ToastUtils.showResToast(this, resString, 0)
                    }
                }
            }catch (e:Exception){}
        }

        override fun showError(msg: String) {
            try {
                val activity = ActivityUtils.getTopActivity()
                activity?.run {
                    if (!isFinishing) {
                        ToastUtils.showTextToast(this, msg, 0)
                    }
                }
            }catch (e:Exception){}
        }

        override fun showLoading() {
            try {
                val activity = ActivityUtils.getTopActivity()
                activity?.run {
                    if (!isFinishing) {

                        if (this is AppCompatActivity ) {
                            // progressHud?.show() re-shows an existing HUD and returns it, which
                            // is non-null; the call yields null only when no HUD exists yet, and
                            // only then is a new one built.
                            if (progressHud?.show()==null) {

                                progressHud = KProgressHUD.create(this)
                                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                    .setCancellable(true)

                                    .setAnimationSpeed(1)
                                    .setDimAmount(0.2f)
                                progressHud?.show()
                            }

                            // Dismiss the HUD when the hosting activity is destroyed
                            lifecycle.addObserver(this@BaseCallback)

                        }
                    }
                }
            }catch (e:Exception){}
        }

        override fun hideLoading() {
            try {
                // Checks isShowing first so dismiss runs only on a visible HUD; the instance is
                // kept so the next showLoading can reuse it.
                if (progressHud?.isShowing() == true) {
                    progressHud?.dismiss()
                }


            }catch (e:Exception){}
        }

        /**
         * Runs when an observed lifecycle, registered in showLoading, reaches ON_DESTROY; clearing
         * progressHud makes a later showLoading build a fresh HUD for the new top activity.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun unBind() {
            try {
                hideLoading()
                progressHud?.run {
                    progressHud = null
                }
            }catch (e:Exception){}
        }

        override fun onSuccess(response: T) {

        }
    }
}
