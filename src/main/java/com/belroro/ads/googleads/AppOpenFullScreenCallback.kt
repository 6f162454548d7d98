package com.belroro.ads.googleads

import app.ads.AdsUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Full-screen content callback of a shown app open ad.
 */
class AppOpenFullScreenCallback(
    private val listener: AdsUtils.OsAdListener,
    private val manager: AppOpenAdManager
) : FullScreenContentCallback() {

    /**
     * Clearing the ad and isShowing lets the next show happen. Because isAdAvailable is then
     * false, loadAd fetches a replacement.
     */
    override fun onAdDismissedFullScreenContent() {
        listener.onAdClosed2()
        manager.appOpenAd = null
        manager.isShowing = false
        manager.loadAd()
    }

    /**
     * A failed show clears appOpenAd and isShowing and loads a replacement ad.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        listener.onAdError(adError)
        manager.appOpenAd = null
        manager.isShowing = false
        manager.loadAd()
    }

    override fun onAdShowedFullScreenContent() {
        listener.onAdShow()
        manager.isShowing = true
    }
}
