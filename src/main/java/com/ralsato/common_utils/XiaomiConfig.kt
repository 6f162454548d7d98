/*
 * Two Xiaomi first-pay switches, each mapped by Gson to the JSON key in its annotation.
 */
package com.ralsato.common_utils

import com.google.gson.annotations.SerializedName

data class XiaomiConfig (
    @SerializedName("xiaomiFirstPayDistanceOpen") var xiaomiFirstPayDistanceOpen: Boolean,
    @SerializedName("xiaomiFirstPayDistanceOpenHide") var xiaomiFirstPayDistanceOpenHide: Boolean,
)
