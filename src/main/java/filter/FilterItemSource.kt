package filter

import com.ralsato.beautify.R

/** The filters the beauty screen offers; the first one leaves the image as it is. */
object FilterItemSource {
    private val names = listOf(
        "origin" to "Original", "ziran1" to "Natural", "fennen1" to "Rosy", "bailiang1" to "Bright",
        "lengsediao1" to "Cool", "nuansediao1" to "Warm", "xiaoqingxin1" to "Fresh", "heibai1" to "Mono"
    )

    @JvmStatic
    fun items(): MutableList<FilterItem> =
        names.map { (name, title) -> FilterItem(name, R.drawable.beautify_filter_thumb, title) }.toMutableList()
}
