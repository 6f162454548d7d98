package com.belroro.ads.googleads

import android.app.Activity
import android.content.Context
import android.util.Log
import app.ads.AdsUtils
import ads.google.GoogleAdsProvider
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

/**
 * Loads and shows app open ads.
 */
class AppOpenAdManager(
    var context: Context
) {
    private val TAG = "AppOpenManager"

    /**
     * Set once the initial load has been started.
     */
    private var ready = false
    private val adUnitId = "ca-app-pub-0000000000000000/0000000000"

    internal var appOpenAd: AppOpenAd? = null
    private var loadCallback: AppOpenAd.AppOpenAdLoadCallback? = null

    /**
     * Keep track if another App Open Ad is currently showing.
     */
    internal var isShowing = false

    /**
     * Time at which the current ad was loaded.
     */
    private var loadTime: Long = 0


    /**
     * The first load starts before ready is set; ready gates the automatic show in the load
     * callback of showAdIfAvailable.
     */
    init {
        loadAd()
        ready = true
    }

    /** Check if ad exists and can be shown. */
    val isAdAvailable: Boolean
        get() {
            // An ad counts as available only if one is held, it is under 4 hours old and the
            // provider returns a non-blank app open unit ID. Before any load, appOpenAd is null,
            // so this is false.
            return (appOpenAd != null && wasLoadedWithin(4)
                    && GoogleAdsProvider.getInstance().getAppOpenAdUnitId().isNullOrBlank().not())
        }

    /** Creates and returns ad request.  */
    private fun createAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }

    /** Checks whether the ad was loaded less than numHours ago.  */
    private fun wasLoadedWithin(numHours: Long): Boolean {
        // Example: an ad loaded 3 hours ago gives 10,800,000 ms, which is under 4 × 3,600,000 =
        // 14,400,000 ms, so it is still fresh.
        val dateDifference = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    /** Utility method to load ad.  */
    fun loadAd() {
        // Do not load ad if there is an unused ad.
        if (isAdAvailable) {
            // No request is made while a fresh ad is held. A missing or stale ad is replaced.
            return
        }
        loadCallback =
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    // This starts the freshness window that isAdAvailable checks.
                    loadTime = Date().time
                }

                // Load failures from this path are dropped, and appOpenAd keeps its previous
                // value.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {}
            }
        val request = createAdRequest()
        AppOpenAd.load(
            context, GoogleAdsProvider.getInstance().getAppOpenAdUnitId(), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback
        )
    }


    /**
     * Show the ad if one isn't already showing.
     */
    fun showAdIfAvailable(activity: Activity, listener: AdsUtils.OsAdListener) {
        // If the app open ad is already showing, do not show the ad again.
        if (isShowing) {
            return
        }

        // If the app open ad is not available yet, load the ad and invoke the callback once it exists.
        if (!isAdAvailable) {
            Log.d(TAG, "Can not show ad.")

            loadCallback =
                object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdLoaded(ad: AppOpenAd) {
                        appOpenAd = ad
                        loadTime = Date().time
                        listener.onAdLoaded()
                        if (ready && !activity.isFinishing && !activity.isDestroyed) {
                            // Once the ad is stored, isAdAvailable is true unless the unit ID is
                            // blank, so this call goes on to show it.
                            showAdIfAvailable(activity, listener)
                        }
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        // Unlike loadAd, this path reports load failures to the listener.
                        listener.onAdError(loadAdError)
                    }
                }
            val request = createAdRequest()
            AppOpenAd.load(
                context,
                GoogleAdsProvider.getInstance().getAppOpenAdUnitId(),
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                loadCallback
            )
            return
        }
        Log.d(TAG, "Will show ad.")

        // isShowing becomes true only when the ad has actually appeared, so a second call before
        // then is not blocked.
        val showFullScreenContentCallback =
            AppOpenFullScreenCallback(listener, this)
        appOpenAd?.show(activity, showFullScreenContentCallback)
    }
}
