/*
 * Gson-mapped interaction settings with two integers and a nested code set read from the save_code
 * key.
 */
package com.ralsato.common_utils

import com.google.gson.annotations.SerializedName

data class InteractionConfig(
    @SerializedName("loadProgram")
    val loadProgram: Int,
    @SerializedName("notLoadAfterDisplaySeveralTimes")
    val notLoadAfterDisplaySeveralTimes: Int,
    @SerializedName("save_code")
    val saveCode: InteractionCode
)
