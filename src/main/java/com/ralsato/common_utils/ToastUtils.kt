/*
 * Shows centered toasts from any thread and keeps at most one on screen. The public entry points
 * check whether they already run on the main looper. If not, they post the work through a
 * main-thread Handler created on first use. Both show methods cancel the previously stored toast
 * before making the next one.
 */
package com.ralsato.common_utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Toast 的工具类
 */
object ToastUtils {

    /**
     * Last toast shown; cancelling it makes a new message replace the old one instead of queuing
     * behind it.
     */
    private var toast: Toast? = null

    private var handler: Handler? = null

    @JvmStatic
    @SuppressLint("ShowToast")
    fun showToast(context: Context?, @StringRes strId: Int, duration: Int) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showResToast(context, strId, duration)
        } else {
            // Created on the first off-main-thread call and reused for later posts.
            if (handler == null) {
                handler = Handler(Looper.getMainLooper())
            }
            handler?.post {
                showResToast(context, strId, duration)
            }
        }
    }

    @JvmStatic
    @SuppressLint("ShowToast")
    fun showToastText(context: Context?, text: String?, duration: Int) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showTextToast(context, text, duration)
        } else {
            if (handler == null) {
                handler = Handler(Looper.getMainLooper())
            }
            handler?.post {
                showTextToast(context, text, duration)
            }
        }
    }

    fun showResToast(context: Context?, @StringRes strId: Int, duration: Int) {
        // Any exception, such as one from an unknown string resource id, is swallowed and no toast
        // appears.
        try {
            toast?.cancel()
            Toast.makeText(context, strId, duration)?.let {
                toast = it
                it.setGravity(Gravity.CENTER, 0, 0)
                it.show()
            }
        } catch (exp: Exception) {

        }
    }

    fun showTextToast(context: Context?, text: String?, duration: Int) {
        // Same cancel-then-show sequence as showResToast, but the text is passed directly, and
        // failures are dropped in the same way.
        try {
            toast?.cancel()
            Toast.makeText(context, text, duration)?.let {
                toast = it
                it.setGravity(Gravity.CENTER, 0, 0)
                it.show()
            }
        } catch (exp: Exception) {

        }
    }
}
