/*
 * Holds remote configuration that Gson fills from JSON by the SerializedName keys: the service
 * address, feature and channel configs, and per-JSON update times.
 */
package com.ralsato.common_utils

import com.google.gson.annotations.SerializedName

/**
 * Because several parameters have no default, there is no no-argument constructor, so Gson can
 * build instances without running it; a missing key then leaves the field null or zero instead of
 * its Kotlin default.
 */
data class RemoteConfigBean(
    /**
     * 网络服务配置地址
     */
    @SerializedName("netip")
    var netip: String = "http://127.0.0.1:8080/",
    /**
     * 人像剪裁
     */
    @SerializedName("piCutConfigBean")
    var piCutConfigBean: PiCutConfigBean? = null,

    /**
     * 问卷调查相关配置
     */
    @SerializedName("questionnaireConfigBeanList")
    var questionnaireConfigBeanList: List<QuestionnaireConfigBean>? = null,

    @SerializedName("xiaomiFirstPayDistanceOpen")
    var xiaomiFirstPayDistanceOpen: Boolean = false,

    @SerializedName("xiaomiFirstPayDistance")
    var xiaomiFirstPayDistance: Float,

    /**
     * 华为相关配置
     */
    @SerializedName("huaweiConfig")
    var huaweiConfig: HuaweiConfig?,

    /**
     * 小米相关配置
     */
    @SerializedName("xiaomiConfig")
    var xiaomiConfig: XiaomiConfig?,

    /**
     * Vip 相关配置
     */
    @SerializedName("vipConfig")
    var vipConfig: VipConfig?,

    /**
     * 广告相关配置
     */
    @SerializedName("adsConfig")
    var adsConfig: AdsConfig?,
    /// 各个 json 的更新时间
    @SerializedName("jsonUpdateTime")
    var jsonUpdateTime: List<JsonUpdateTimeBean>? = null
)
