package module

import android.app.Activity
import android.app.Application

/** Init hook of the cutout module (CutoutModule); the Application calls it. */
interface AppComponent {
    fun onApplicationCreate(application: Application?)

    fun onActivityEvent(activity: Activity?, eventId: Int, vararg extras: Any)

    fun onApplicationDestroy(application: Application?)
}
