/*
 * Toggle state that starts on ic_keep_object and switches to ic_keep_background when unchecked.
 */
package app.keep

import com.ralsato.common_ui.R

class KeepIcon : IconToggleState(R.drawable.ic_keep_object, R.drawable.ic_keep_background)
