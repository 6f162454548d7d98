package com.ralsato.cutout.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

/**
 * Shared pieces of the cutout screen: the reminder bubble's visibility channel and the storage
 * check before a save.
 */
object CutoutHelper {

    private const val REQUEST_STORAGE = 0x4c7

    /**
     * Posting false hides the reminder bubble while another panel is open; true shows it again.
     */
    @JvmStatic
    fun bubbleVisibility(): Observable<Boolean> =
        LiveEventBus.get("cutout_bubble_visibility", Boolean::class.java)

    /**
     * Answers true when the image may be written: always from Android 10 on (MediaStore), before
     * that only with the storage permission, which is asked for when missing (the answer is then
     * false and the user saves again).
     */
    @JvmStatic
    fun requestAccess(activity: Activity, callback: (Boolean) -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
            ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            callback(true)
            return
        }
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            REQUEST_STORAGE
        )
        callback(false)
    }
}
