/*
 * Lets implementers expose a read-only, nullable LoadDialog.
 */
package app.editor.save

import com.ralsato.common_ui.dialog.LoadDialog

interface LoadDialogHolder {
    val loadDialog: LoadDialog?
}
