/*
 * Gson-mapped pay-unlock settings in which every property has a default: payUnlock true, hwPayId
 * "picut_count", paymentAmount 1, paymentUnlockCount 1, noLimit true, freeNum 8.
 */
package com.ralsato.common_utils

import com.google.gson.annotations.SerializedName

data class PiCutConfigBean(
    @SerializedName("isPayUnlock") var payUnlock: Boolean = true,
    @SerializedName("hwPayId") var hwPayId: String = "picut_count",
    @SerializedName("paymentAmount") var paymentAmount: Float = 1f,
    @SerializedName("paymentUnlockCount") var paymentUnlockCount: Int = 1,
    @SerializedName("isNoLimit") var noLimit: Boolean = true,
    @SerializedName("freeNum") var freeNum: Int = 8,
) {
    /**
     * Prints the JSON names isPayUnlock and isNoLimit in place of the property names payUnlock and
     * noLimit.
     */
    override fun toString(): String {
        return "PiCutConfigBean(isPayUnlock=$payUnlock, hwPayId='$hwPayId', paymentAmount=$paymentAmount, " +
                "paymentUnlockCount=$paymentUnlockCount, isNoLimit=$noLimit, freeNum=$freeNum)"
    }
}
