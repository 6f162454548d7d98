/*
 * Routes purchase requests, activity results and teardown to a single PurchaseHandler that callers
 * store in purchaseType. Each entry point first checks that the handler is initialized and
 * otherwise does nothing, so a call made before assignment is dropped without any callback firing.
 * purchaseForDevice picks a type code from BuildEnv's device checks and then forwards the call
 * just as purchase does.
 */
package com.ralsato.common_utils

import android.app.Activity
import android.content.Intent
import androidx.annotation.IntDef
import androidx.appcompat.app.AppCompatActivity

object PurchaseManager {
    @JvmStatic
    lateinit var purchaseType: PurchaseHandler

    interface PurchaseHandler {
        fun onActivityResult(activity: AppCompatActivity, requestCode: Int, resultCode: Int, data: Intent)
        fun purchase(activity: Activity, type: Int, callback: PurchaseCallback, vararg args: Any)
        fun onDestroy()
    }

    interface PurchaseCallback {
        fun onError(message: String)
        fun onSuccess()
    }

    @JvmStatic
    fun init() {
    }

    fun onActivityResult(activity: AppCompatActivity, requestCode: Int, resultCode: Int, data: Intent?) {
        if (::purchaseType.isInitialized) {
            // A null result Intent is replaced by an empty one, because the handler takes a
            // non-null Intent.
            purchaseType.onActivityResult(activity, requestCode, resultCode, data?:Intent())
        }
    }

    fun onDestroy2() {
        if (::purchaseType.isInitialized) {
            purchaseType.onDestroy()
        }
    }

    /**
     * 支付方式
     */
    fun purchase(activity: Activity, type: Int, callback: PurchaseCallback, vararg article: Any) {
        if (::purchaseType.isInitialized) {
            purchaseType.purchase(activity, type, callback, *article)
        }
    }
    /**
     * 自动选择支付方式
     */
    fun purchaseForDevice(activity: Activity, callback: PurchaseCallback, vararg article: Any) {
        if (::purchaseType.isInitialized) {
            // The checks run in order and the first match wins; e.g. a Huawei build gets 7, and a
            // device matching none of them falls back to 1.
            val type = when {
                BuildEnv.isHuawei() -> {
                    PurchaseType.TYPE_SEVEN
                }
                BuildEnv.isXiaomi() -> {
                    PurchaseType.TYPE_THREE
                }
                BuildEnv.isVivo() -> {
                    PurchaseType.TYPE_FIVE
                }
                BuildEnv.isOppo() -> {
                    PurchaseType.TYPE_FOUR
                }
                BuildEnv.isFlyme() -> {
                    PurchaseType.TYPE_SIX
                }
                else -> PurchaseType.TYPE_ONE
            }
            purchaseType.purchase(activity, type, callback, *article)
        }
    }

    /**
     * The IntDef names only TYPE_ONE and TYPE_TWO; the other constants are plain Ints used by
     * purchaseForDevice.
     */
    @IntDef(PurchaseType.TYPE_ONE, PurchaseType.TYPE_TWO)
    @Retention(AnnotationRetention.SOURCE)
    annotation class PurchaseType {

        companion object {
            const val TYPE_ONE: Int = 1
            const val TYPE_TWO: Int = 2
            const val TYPE_THREE: Int = 3
            const val TYPE_FOUR: Int = 4
            const val TYPE_FIVE: Int = 5
            const val TYPE_SIX: Int = 6
            const val TYPE_SEVEN: Int = 7
        }
    }
}
