/*
 * Gson-mapped pair linking a JSON name to its update timestamp.
 */
package com.ralsato.common_utils

import com.google.gson.annotations.SerializedName

data class JsonUpdateTimeBean(
    @SerializedName("jsonName")
    var jsonName: String,

    @SerializedName("updateTime")
    var updateTime: Long
)
