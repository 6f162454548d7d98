/*
 * Gson-mapped holder of one string per JSON key: hw, oppo, tt, xiaomi, vivo, flyme and umeng.
 */
package com.ralsato.common_utils

import com.google.gson.annotations.SerializedName

data class LoadAdsConfig(
    @SerializedName("hw") val hw: String,
    @SerializedName("oppo") val oppo: String,
    @SerializedName("tt") val tt: String,
    @SerializedName("xiaomi") val xiaomi: String,
    @SerializedName("vivo") val vivo: String,
    @SerializedName("flyme") val flyme: String,
    @SerializedName("umeng") val umeng: String,
)
