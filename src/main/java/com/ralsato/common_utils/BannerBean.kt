/*
 * Gson-mapped pair of a banner size string and its code ID.
 */
package com.ralsato.common_utils

import com.google.gson.annotations.SerializedName

data class BannerBean(
    @SerializedName("bannerSize") val bannerSize: String,
    @SerializedName("codeId") val codeId: String
)
