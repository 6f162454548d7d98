/*
 * Exposes a static create factory, callable from Java through @JvmStatic, that takes an activity
 * and a ClipboardManager and returns a nullable Dialog.
 */
package com.ralsato.account.dialog

import android.app.Dialog
import android.content.ClipboardManager
import androidx.appcompat.app.AppCompatActivity

class ClipboardDialog {
    companion object {
        @JvmStatic fun create(activity: AppCompatActivity,clipboardManager:ClipboardManager):Dialog? {

            return null
        }
    }
}
