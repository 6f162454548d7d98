/*
 * Static, Java-callable wrappers over PermissionsDispatcher's PermissionUtils. Three names give
 * the same granted check, one gives the rationale check and one checks request results. Each
 * passes its varargs through unchanged with the spread operator.
 */
package permission

import android.app.Activity
import android.content.Context
import permissions.dispatcher.PermissionUtils

/** Permission checks of the hand-written permission dispatchers (PermissionsDispatcher's utils). */
object PermissionChecker {
    @JvmStatic
    fun hasSelfPermissions(context: Context, vararg permissions: String): Boolean =
        PermissionUtils.hasSelfPermissions(context, *permissions)

    /**
     * Another name for hasSelfPermissions, with the same answer.
     */
    @JvmStatic
    fun hasPermissions(context: Context, vararg permissions: String): Boolean = hasSelfPermissions(context, *permissions)

    /**
     * Also answers exactly as hasSelfPermissions does.
     */
    @JvmStatic
    fun isGranted(context: Context, vararg permissions: String): Boolean = hasSelfPermissions(context, *permissions)

    @JvmStatic
    fun shouldShowRequestPermissionRationale(activity: Activity, vararg permissions: String): Boolean =
        PermissionUtils.shouldShowRequestPermissionRationale(activity, *permissions)

    @JvmStatic
    fun verifyPermissions(vararg grantResults: Int): Boolean = PermissionUtils.verifyPermissions(*grantResults)
}
