/*
 * Holds mutable display settings with defaults: an icon resource, an optional title resource, a
 * click listener and an integer adapt type.
 */
package app.album.ui

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ralsato.album.R

data class DrawableTitleBean(
    @DrawableRes var iconResId: Int = R.drawable.ic_album_camera,
    @StringRes var titleResId: Int? = 0,
    var onClick: View.OnClickListener? = null,
    var adaptType: Int = -1
)
