package filter

import androidx.annotation.DrawableRes

/** A filter of the beauty screen: the renderer's [name], its thumbnail and its title. */
data class FilterItem(val name: String, @DrawableRes val imageRes: Int, val title: String)
