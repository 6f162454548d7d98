/*
 * Forwards the outcome of a rewarded ad load to the controller as a load state: 2 when loading
 * fails, 1 when it succeeds.
 */
package com.belroro.ads.googleads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

//默认视频加载监听
internal class RewardedAdLoadListener (private val controller: ExpressAdManager): RewardedAdLoadCallback() {
    override fun onRewardedAdFailedToLoad(adError: LoadAdError) {
        controller.setLoadState(2)
    }

    override fun onRewardedAdLoaded() {
        controller.setLoadState(1)
    }
}
