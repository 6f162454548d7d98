package com.ralsato.graft

import androidx.activity.result.ActivityResultCallback
import com.ralsato.common_base.BaseFragment

/**
 * 当 clazz 与 fragmentClass 相同时，把结果交给 callBack
 */
class FragmentResultRouter<T>(private val fragmentClass: Class<*>, private val callBack: ActivityResultCallback<T>) {
    fun dispatch(fragmentTag: String?, clazz: Class<in BaseFragment<*>>, result: Any?): Boolean {
        // Exact class equality, so a subclass of fragmentClass is not routed.
        if (clazz == fragmentClass) {
            // Unchecked cast: with erased T, a wrong result type passes here and fails only where
            // the callback uses it.
            callBack.onActivityResult(result as T)
            return true
        }
        return false
    }
}

/**
 * The router under the name BlendActivity holds its root fragment's result by.
 */
typealias FragmentResultHolder<T> = FragmentResultRouter<T>
