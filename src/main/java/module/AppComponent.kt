package module

import android.app.Activity
import android.app.Application

/**
 * Application hooks of a feature module (the cutout module's CutoutModule); the app's start calls
 * them.
 */
interface AppComponent {
    fun onApplicationCreate(application: Application?)

    fun onActivityEvent(activity: Activity?, eventId: Int, vararg extras: Any)

    fun onApplicationDestroy(application: Application?)
}
