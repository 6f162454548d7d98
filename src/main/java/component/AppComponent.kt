package component

import android.app.Activity
import android.app.Application

/**
 * Init hook of a module (common_utils, graft and material BaseApp). Each module overrides the
 * callbacks it uses under its own names; the Application calls every one of them in this order:
 * onAppAttach, onCreate, onAppCreate, onAsyncInit; handleEvent/onEvent/onActivityEvent for
 * activity events and onTerminate at the end.
 */
interface AppComponent {
    fun onAppAttach(application: Application) {}

    fun onCreate(application: Application) {}

    fun onAppCreate(application: Application) {}

    fun onAsyncInit(app: Application) {}

    fun onEvent(context: Activity?, eventCode: Int, vararg params: Any) {}

    fun handleEvent(activity: Activity?, requestCode: Int, vararg params: Any?) {}

    fun onActivityEvent(activity: Activity?, event: Int, vararg params: Any?) {}

    fun onTerminate(application: Application?) {}
}
