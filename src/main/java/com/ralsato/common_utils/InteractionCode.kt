/*
 * Gson-mapped holder of four string codes, each read from the JSON key matching its field name.
 */
package com.ralsato.common_utils

import com.google.gson.annotations.SerializedName

data class InteractionCode(
    @SerializedName("hw")
    val hw: String,
    @SerializedName("oppo")
    val oppo: String,
    @SerializedName("tt")
    val tt: String,
    @SerializedName("xiaomi")
    val xiaomi: String
)
