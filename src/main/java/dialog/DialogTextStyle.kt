/*
 * Groups text beans for a dialog's header, title, message and three buttons, plus a background and
 * italic and bold flags.
 */
package dialog

import com.ralsato.common_ui.dialog.drawable.ShadowStrokeDrawable

class DialogTextStyle {
    var background: ShadowStrokeDrawable? = null

    var header: TextBean? = null
    var title: TextBean? = null
    var message: TextBean? = null

    var neutralText: TextBean? = null
    var positiveText: TextBean? = null
    var negativeText: TextBean? = null

    var italic: Boolean = false
    var bold: Boolean = false

}
