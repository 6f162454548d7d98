/*
 * Keeps the application context and this instance in companion fields so static helpers can reach
 * them. The require methods force-unwrap those fields and throw until onCreate has run. onCreate
 * stores the context first and sets instance only after the file, network and OpenCV setup.
 * onAsyncInit starts MLApplication initialization in a global coroutine without waiting for it.
 * apiClient is built on first access.
 */
package com.ralsato.common_utils

import android.app.Activity
import android.app.Application
import android.content.Context
import api.ApiClient
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.common_utils.net.NetworkState
import com.ralsato.common_utils.opencv.OpenCVUtils
import com.huawei.hms.mlsdk.common.MLApplication
import component.AppComponent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BaseApp : AppComponent {
    companion object {
        private var instance: BaseApp? = null

        private var appContext: Context? = null

        @JvmStatic
        fun requireContext(): Context = appContext!!

        @JvmStatic
        fun requireApp(): BaseApp = instance!!

        /**
         * getContext, getResourceContext, getApp and getInstance are aliases that throw in the
         * same way.
         */
        @JvmStatic
        fun getContext(): Context = requireContext()

        @JvmStatic
        fun getResourceContext(): Context = requireContext()

        @JvmStatic
        fun getApp(): BaseApp = requireApp()

        @JvmStatic
        fun getInstance(): BaseApp = requireApp()
    }

    override fun onCreate(app: Application) {
        appContext = app.applicationContext
        FileUtils2.init(app)
        NetworkState.init(app)
        instance = this

        OpenCVUtils.getInstance()
    }

    override fun onAsyncInit(app: Application) {
        // 异步初始化
        GlobalScope.launch { MLApplication.initialize(app) }
    }

    override fun onEvent(context: Activity?, eventCode: Int, vararg params: Any) {
    }

    val apiClient: ApiClient by lazy { ApiClient(requireContext()) }
}
