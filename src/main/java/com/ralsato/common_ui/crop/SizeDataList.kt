/*
 * Gson target for a crop JSON asset, whose preset array sits under list.
 */
package com.ralsato.common_ui.crop

import androidx.annotation.Keep

@Keep
data class SizeDataList(
    var list: ArrayList<SizeData>? = null
)
