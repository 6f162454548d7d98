/*
 * Builds a numbered, newline-separated text giving the reason for each requested permission that
 * is not yet granted. The constructor takes a context and the permissions. buildRationale checks
 * each permission through PermissionChecker and looks up its message resource in a fixed map, so a
 * permission missing from the map adds no line and does not advance the count.
 */
package com.ralsato.common_utils

import android.Manifest
import android.content.Context
import permission.PermissionChecker

class PermissionRationale(private val context: Context, private vararg val permissions: String) {
    companion object {
        const val REQUEST_CODE = 7534

        /**
         * Only these four permissions have messages; any other permission yields no line.
         */
        val PERMISSION_MESSAGES = HashMap<String, Int>().apply {
            put(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.label_permission_message_1)
            put(Manifest.permission.CAMERA, R.string.label_permission_message_2)
            put(Manifest.permission.READ_PHONE_STATE, R.string.label_permission_message_3)
            put(Manifest.permission.RECORD_AUDIO, R.string.label_permission_message_4)
        }
    }

    private fun getPermissionMessage(permission: String): String? {
        // Returns null at once when the permission has no entry; a non-positive resource ID also
        // gives null.
        var strResId: Int? = PERMISSION_MESSAGES[permission] ?: return null

        if (strResId!! > 0) {
            return context.getString(strResId)
        }

        return null
    }

    private fun isGranted(vararg permissions: String): Boolean {
        return PermissionChecker.hasPermissions(context, *permissions)
    }

    // Numbered list of the messages for the permissions not yet granted
    fun buildRationale(): String {
        val rationale = StringBuilder()

        // The counter advances only when a line is appended, so numbering has no gaps; e.g. an
        // ungranted CAMERA plus an unmapped permission give just "1." followed by the camera text.
        var index = 1

        permissions.forEach {
            if (!isGranted(it)) {
                val message = getPermissionMessage(it)
                message?.let {
                    rationale.append(index)
                        .append(".")
                        .append(message)
                        .append("\n")
                    index++
                }
            }
        }

        return rationale.toString()
    }
}
