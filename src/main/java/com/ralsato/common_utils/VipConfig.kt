/*
 * Holds VIP list selections and recall settings for the Huawei and Xiaomi builds, read from JSON
 * through Gson. Every JSON key must match its annotation exactly, including spellings such as
 * "hauweiIsRecallPaySub".
 */
package com.ralsato.common_utils

import com.google.gson.annotations.SerializedName

/**
 * None of the properties has a default, so Kotlin code building this class must supply every
 * field.
 */
data class VipConfig(
    @SerializedName("hauweiIsRecallPaySub")
    var hauweiIsRecallPaySub: Boolean,
    @SerializedName("huaweiIsCloseVipRecall")
    var huaweiIsCloseVipRecall: Boolean,
    @SerializedName("huaweiVipSubListSelectId")
    var huaweiVipSubListSelectId: String,
    @SerializedName("vipListSelectPid")
    var vipListSelectPid: Int,
    @SerializedName("xiaomiIsCloseVipRecall")
    var xiaomiIsCloseVipRecall: Boolean,
    @SerializedName("xiaomiIsRecallPaySub")
    var xiaomiIsRecallPaySub: Boolean,
    @SerializedName("xiaomiVipListSelectIndex")
    var xiaomiVipListSelectIndex: Int,
    @SerializedName("xiaomiVipNewPeopleListSelectIndex")
    var xiaomiVipNewPeopleListSelectIndex: Int,
    @SerializedName("xiaomiVipSubRecallProductId")
    var xiaomiVipSubRecallProductId: String,
    @SerializedName("xiaomiVipSubCloseProductId")
    var xiaomiVipSubCloseProductId: String,
    @SerializedName("xiaomiProbabilityOfWinning")
    var xiaomiProbabilityOfWinning:Int,
    @SerializedName("huaweiProbabilityOfWinning")
    var huaweiProbabilityOfWinning:Int,
    @SerializedName("xiaomiVipListSelectPid")
    var xiaomiVipListSelectPid:Int,
    @SerializedName("xiaomiVipSubListSelectId")
    var xiaomiVipSubListSelectId:String,
)
