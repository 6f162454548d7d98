/*
 * Shows a rewarded ad as soon as its load finishes, using the activity and show callback given at
 * construction. A failed load reaches the listener through onAdLoadFailed instead.
 */
package com.belroro.ads.googleads

import android.app.Activity
import app.ads.AdsUtils
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

//自定义视频加载监听
internal class RewardedLoadAndShowCallback(
    private val listener: AdsUtils.RewardAdListener,
    private val rewardedAd: RewardedAd,
    private val activity: Activity,
    private val callback: RewardedAdShowCallback
):RewardedAdLoadCallback(){
    /**
     * The show uses the rewardedAd passed in and runs only if it reports loaded.
     */
    override fun onRewardedAdLoaded() {
        if(rewardedAd.isLoaded){
            rewardedAd.show(activity,callback)
        }
    }

    /**
     * No show is attempted here, so the show callback never runs for this ad.
     */
    override fun onRewardedAdFailedToLoad(adError: LoadAdError) {
        listener.onAdLoadFailed(adError);
    }
}
