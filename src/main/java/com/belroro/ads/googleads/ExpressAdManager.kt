package com.belroro.ads.googleads

import android.app.Activity
import android.content.Context
import app.ads.AdsUtils
import ads.google.GoogleAdsProvider
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd

/**
 * Loads and shows rewarded video ads of the Google provider. The default ad (the config's
 * rewarded unit) is preloaded once the SDK reports it is initialised; load state 0 none, 1 loaded,
 * 2 failed (set by RewardedAdLoadListener).
 */
class ExpressAdManager(private val context: Context) {

    private var loadState = 0
    private var rewardedAd: RewardedAd? = null

    fun setLoadState(state: Int) {
        loadState = state
    }

    fun setRewardedAd(ad: RewardedAd?) {
        rewardedAd = ad
    }

    /**
     * Creates a rewarded ad for the unit and starts loading it.
     */
    fun createRewardedAd(code: String): RewardedAd {
        val ad = RewardedAd(context, code)
        ad.loadAd(AdRequest.Builder().build(), RewardedAdLoadListener(this))
        return ad
    }

    fun onInitialized() {
        defaultCode()?.let { rewardedAd = createRewardedAd(it) }
    }

    /**
     * Shows the preloaded default ad; false when there is no default unit or it has not loaded.
     */
    fun showInteraction(activity: Activity, listener: AdsUtils.RewardAdListener, vararg params: Any?): Boolean {
        val code = defaultCode() ?: return false
        val ad = rewardedAd
        if (ad == null || loadState != 1 || !ad.isLoaded) {
            listener.onAdLoadFailed("rewarded ad not loaded")
            return false
        }
        ad.show(activity, RewardedAdShowCallback(listener, this, code))
        return true
    }

    /**
     * Loads an ad of the given unit and shows it as soon as it has loaded.
     */
    fun showRewardedAd(activity: Activity, code: String, listener: AdsUtils.RewardAdListener, vararg params: Any?): Boolean {
        val ad = RewardedAd(context, code)
        ad.loadAd(
            AdRequest.Builder().build(),
            RewardedLoadAndShowCallback(listener, ad, activity, RewardedAdShowCallback(listener, this, code))
        )
        return true
    }

    private fun defaultCode(): String? = GoogleAdsProvider.adsConfig.adsRewardedId?.takeIf { it.isNotBlank() }
}
