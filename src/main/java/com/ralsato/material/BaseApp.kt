/*
 * Stores the application context in a static field, initializes LitePal and DatabaseManager, and
 * keeps fee configurations in sync. onAppCreate must assign context first, so getAppContext works
 * only after app creation. A fee-config sync starts at startup and runs again on every value the
 * EventBus channel emits.
 */
package com.ralsato.material

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import com.ralsato.material.room.DatabaseManager
import component.AppComponent
import event.EventBus
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.litepal.LitePal

class BaseApp : AppComponent {
    companion object {
        /**
         * Reading this before onAppCreate assigns it throws UninitializedPropertyAccessException.
         */
        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        lateinit var context: Context

        @JvmStatic
        fun getAppContext(): Context = context

        @JvmStatic
        fun reset() {
        }
    }

    override fun onAppAttach(application: Application) {

    }

    override fun onAppCreate(application: Application) {
        context = application.applicationContext

        //LitePal SQLite 数据库连接初始化
        LitePal.initialize(application)
        //初始化数据库管理器并同步配置
        DatabaseManager.init(application)
        // Runs on GlobalScope, outside any lifecycle, and needs DatabaseManager.init to have run
        // just before.
        GlobalScope.launch { 
            DatabaseManager.getRepository().syncFeeConfigs() 
        }
        //关联
        EventBus.getChannel().observeForever {
            refreshRoomOnChange(it)
        }
    }

    /**
     * The emitted string is ignored, so every event triggers a full resync.
     */
    private fun refreshRoomOnChange(refreshOnChange: String) {
        GlobalScope.launch { 
            DatabaseManager.getRepository().syncFeeConfigs() 
        }
    }

    override fun onActivityEvent(activity: Activity?, event: Int, vararg params: Any?) {

    }

}
