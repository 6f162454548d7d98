/*
 * Routes login calls to providers registered under integer type ids. Callers first register a
 * LoginImpl per id. autoLogin, manualLogin and onActivityResult then look that id up in one shared
 * SparseArray and delegate to the provider. An unregistered id does nothing and triggers no
 * callback. An exception thrown by a provider becomes an onFailure call with error code -2, or
 * false for activity results.
 */
package com.ralsato.common_utils

import android.content.Context
import android.content.Intent
import android.util.SparseArray
import androidx.annotation.IntDef
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * 登录管理器。 
 */
object LoginManager {

    /**
     * Registry keyed by type id; being public, it can be read or changed directly, not only
     * through register.
     */
    val loginImpls =SparseArray<LoginImpl>()

    @JvmStatic
    fun register(id: Int, loginImpl: LoginImpl) {
        // put replaces any provider already stored under the same id, so the last registration
        // wins.
        loginImpls.put(id, loginImpl)
    }

    /**
     * 登录结果 callback
     */
    interface LoginCallback {
        fun onSuccess(type: Int, loginImpl: LoginImpl, password: String, userNo: String, vararg args: Any?)
        fun onFailure(type: Int, errorCode: Int, reason: String, vararg args: Any?)
    }

    /**
     * 登录实体
     */
    interface LoginImpl {
        fun prepare(activity: AppCompatActivity)

        fun manualLogin(context: Context, fragmentManager: Fragment?, loginCallback: LoginCallback)

        fun autoLogin(context: Context, fragmentManager: Fragment?, loginCallback: LoginCallback)

        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

        fun isAvailable(): Boolean

        fun getName(): String
    }

    @JvmStatic
    fun autoLogin(context: Context, fragmentManager: Fragment?, type: Int, loginCallback: LoginCallback) {
        try {
            loginImpls.get(type)?.autoLogin(context, fragmentManager, loginCallback)
        } catch (exp: Exception) {
            // exp.message may be null, hence the fallback reason; no extra args are passed to
            // onFailure.
            loginCallback.onFailure(type, -2, exp.message ?: " autoLogin 崩溃")
        }
    }

    @JvmStatic
    fun getLoginImpl(type: Int) = loginImpls.get(type)

    @JvmStatic
    fun autoLoggedIn(type: Int): Boolean? {
        val loginImpl = loginImpls.get(type)
        // Returns null rather than false when no provider is registered for type, so callers can
        // tell an unknown id from an unavailable provider.
        return loginImpl?.isAvailable()
    }

    @JvmStatic
    fun manualLogin(context: Context, fragmentManager: Fragment?, type: Int, loginCallback: LoginCallback) {
        try {
            loginImpls.get(type)?.manualLogin(context, fragmentManager, loginCallback)
        } catch (exp: Exception) {
            loginCallback.onFailure(type, -2, exp.message ?: " manualLogin 崩溃")
        }
    }

    @JvmStatic
    fun onActivityResult(type: Int, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return try {
            // A missing provider yields false through the elvis operator, the same as a provider
            // that did not handle the result.
            loginImpls.get(type)?.onActivityResult(requestCode, resultCode, data) ?: false
        } catch (exp: Exception) {
            false
        }
    }

    /**
     *  登录结果码
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        LoginResultCode.AUTO_LOGIN_SUCCESS,
        LoginResultCode.AUTO_LOGIN_FAILED,
        LoginResultCode.MANUAL_LOGIN_SUCCESS,
        LoginResultCode.MANUAL_LOGIN_FAILED,
        LoginResultCode.LOGOUT
    )
    annotation class LoginResultCode {

        companion object {
            /**
             * 自动登录成功
             */
            const val AUTO_LOGIN_SUCCESS = 10101

            /**
             * 自动登录失败
             */
            const val AUTO_LOGIN_FAILED = 10102

            /**
             * 手动登录成功
             */
            const val MANUAL_LOGIN_SUCCESS = 10103

            /**
             * 手动登陆失败
             */
            const val MANUAL_LOGIN_FAILED = 10104

            /**
             * 退出
             */
            const val LOGOUT = 10105

        }
    }

}
