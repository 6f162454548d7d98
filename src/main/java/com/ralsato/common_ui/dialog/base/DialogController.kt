/*
 * Wraps one replaceable Dialog and gives subclasses hooks for view events, plus show and dismiss
 * helpers that check or guard the dialog's state first.
 */
package com.ralsato.common_ui.dialog.base

import android.app.Dialog
import android.util.Log
import android.view.View

abstract class DialogController(@JvmField var dialog: Dialog) {
    abstract fun setupContent()

    open fun onViewBound(view: View) {

    }

    open fun onViewUpdated(view: View) {

    }

    open fun onCloseClick(view: View) {
        dismiss2()
        Log.e("test_", "====close")
    }
    open fun onViewDetached(view: View) {
    }

    open fun dismiss2() {
        if (dialog.isShowing)
            dialog.dismiss()
    }

    fun getDialog() = dialog

    fun setDialog(newDialog: Dialog){
        dialog = newDialog
    }

    open fun showSafely() {
        // Any exception from show is caught and dropped, leaving the dialog unshown without
        // crashing the caller.
        try {
            dialog.show()
        }catch (e: Exception){}
    }

    open fun toggleDialog() {
        if (getDialog().isShowing) getDialog().dismiss()
        else getDialog().show()
    }

}
