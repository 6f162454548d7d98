/*
 * Holds the distance-display settings read from JSON through Gson; each property is bound to the
 * JSON key named in its annotation.
 */
package com.ralsato.common_utils

import com.google.gson.annotations.SerializedName

/**
 * Only isShowDistance has no default, so Kotlin callers must pass it; the ID lists and both tag
 * strings may be left null.
 */
data class HuaweiConfig(
    @SerializedName("distancePermanentID") var distancePermanentID: List<String>? = null,
    @SerializedName("distanceSubID") var distanceSubID: List<String>? = null,
    @SerializedName("isShowDistance") var isShowDistance: Boolean,
    @SerializedName("distanceTagCN") var distanceTagCN: String? = null,
    @SerializedName("distanceTagEN") var distanceTagEN: String? = null
)
