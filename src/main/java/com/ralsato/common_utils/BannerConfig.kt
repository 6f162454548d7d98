/*
 * Gson-mapped banner entry lists under the JSON keys hw, oppo, tt and xiaomi, each holding
 * BannerBean items.
 */
package com.ralsato.common_utils

import com.google.gson.annotations.SerializedName

data class BannerConfig(
    @SerializedName("hw") val hw: List<BannerBean>,
    @SerializedName("oppo") val oppo: List<BannerBean>,
    @SerializedName("tt") val tt: List<BannerBean>,
    @SerializedName("xiaomi") val xiaomi: List<BannerBean>,
)
