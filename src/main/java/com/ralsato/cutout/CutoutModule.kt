/*
 * Module lifecycle hook whose create, activity-event and destroy callbacks are all accepted and
 * ignored.
 */
package com.ralsato.cutout

import android.app.Activity
import android.app.Application
import module.AppComponent

class CutoutModule : AppComponent {

    override fun onApplicationCreate(application: Application?) {

    }

    override fun onActivityEvent(activity: Activity?, eventId: Int, vararg extras: Any) {

    }

    override fun onApplicationDestroy(application: Application?) {
    }
}
