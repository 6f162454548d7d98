/*
 * Keeps the application context from onCreate in a companion field served by getAppContext; the
 * other callbacks do nothing.
 */
package com.ralsato.graft

import android.app.Activity
import android.app.Application
import android.content.Context

import component.AppComponent

class BaseApp : AppComponent {
    override fun handleEvent(activity: Activity?, requestCode: Int, vararg params: Any?) {

    }

    override fun onTerminate(application: Application?) {

    }

    override fun onCreate(application: Application) {
        context = application.applicationContext
    }

    companion object {
        private lateinit var context: Context

        /**
         * Throws UninitializedPropertyAccessException if called before onCreate.
         */
        fun getAppContext(): Context {
            return context
        }
    }


}
