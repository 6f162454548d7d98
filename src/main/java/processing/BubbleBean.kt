/*
 * Pairs a View with a string resource id, comparing both for equality.
 */
package processing

import android.view.View
import androidx.annotation.StringRes

data class BubbleBean(val view: View, @StringRes val res: Int)
