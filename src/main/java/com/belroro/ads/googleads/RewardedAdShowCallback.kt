/*
 * Relays a shown rewarded ad's events to the listener. When the ad closes, it resets the
 * controller and gives it a fresh rewarded ad built for the same code, so the next show has an ad
 * to use.
 */
package com.belroro.ads.googleads

import app.ads.AdsUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAdCallback

//视频展示回调
internal class RewardedAdShowCallback (
    private val listener: AdsUtils.RewardAdListener,
    private val controller: ExpressAdManager,
    private val code: String
        ): RewardedAdCallback() {

    override fun onRewardedAdOpened() {
        listener.onAdShow();
    }

    /**
     * Order matters: the load state and the ad are cleared before the replacement ad is installed.
     */
    override fun onRewardedAdClosed() {
        listener.onAdClosed3();
        controller.setLoadState(0)
        controller.setRewardedAd(null)
        controller.setRewardedAd(controller.createRewardedAd(code))
    }

    override fun onUserEarnedReward(reward: RewardItem) {
        listener.onAdReward(reward);
    }

    /**
     * A failed show only notifies the listener and leaves the controller's ad in place.
     */
    override fun onRewardedAdFailedToShow(adError: AdError) {
        listener.onAdError(adError);
    }

}
