/*
 * Gson-mapped root ad settings, with load, banner and interaction sections under matching JSON
 * keys.
 */
package com.ralsato.common_utils

import com.google.gson.annotations.SerializedName

data class AdsConfig(
    @SerializedName("loadAdsConfig")
    val loadAdsConfig: LoadAdsConfig,
    @SerializedName("bannerConfig")
    val bannerConfig: BannerConfig,
    @SerializedName("interactionConfig")
    val interactionConfig: InteractionConfig
)
