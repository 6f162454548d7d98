/*
 * Builds and loads an AdMob banner into a caller-supplied FrameLayout and relays its load, click,
 * close and failure events to an optional BannerAdListener. loadBanner takes the banner settings
 * from GoogleAdsProvider.adsConfig, so that config must be assigned first, and forwards to
 * showBanner, which callers may also use with a config of their own. Each call replaces the
 * container's contents with a fresh AdView.
 */
package ads.google

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.ads.AdsUtils.BannerAdListener
import app.ads.AdsUtils.logDebug
import app.ads.AdsBannerConfig
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class GoogleBannerLoader {


    fun loadBanner(
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        bannerAdsListener: BannerAdListener?
    ) {
        // If the config has no banner bean, nothing is shown and the listener receives no
        // callback.
        GoogleAdsProvider.adsConfig.adsBannerConfigBean?.let {
            showBanner(activity, mExpressContainer, it, bannerAdsListener)
        }
    }

    fun showBanner(
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        bannerConfig: AdsBannerConfig,
        bannerAdsListener: BannerAdListener?
    ) {
        // View creation and container changes are posted to the main thread, as Android views
        // require, so showBanner may be called from any thread.
        activity.runOnUiThread {
            var adView = AdView(activity)
            // Clearing first keeps at most one banner in the container; the previous AdView is
            // dropped rather than reused.
            mExpressContainer.removeAllViews()
            mExpressContainer.addView(adView)
            // The size type picks a fixed AdSize, for example 21 gives LARGE_BANNER and 25 gives
            // SMART_BANNER; any value outside 19 to 25 falls back to BANNER.
            when (bannerConfig.getSizeType()) {
                19 -> {
                    adView.setAdSize(AdSize.BANNER)
                }

                20 -> {
                    adView.setAdSize(AdSize.FULL_BANNER)
                }

                21 -> {
                    adView.setAdSize(AdSize.LARGE_BANNER)
                }

                22 -> {
                    adView.setAdSize(AdSize.LEADERBOARD)
                }

                23 -> {
                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE)
                }

                24 -> {
                    adView.setAdSize(AdSize.WIDE_SKYSCRAPER)
                }
                25 -> {
                    adView.setAdSize(AdSize.SMART_BANNER)
                }
                else -> {
                    adView.setAdSize(AdSize.BANNER)
                }
            }

            // The ad unit id comes from the given bannerConfig.
            adView.setAdUnitId(bannerConfig.codeId)

            // Callbacks arrive after loadAd; only click, close, failure and load reach
            // bannerAdsListener, and the others just log.
            adView.adListener = object : AdListener() {
                fun onAdLeftApplication() {
                    logDebug("google banner onAdLeftApplication 此方法在 onAdOpened() 之后调用，具体是在用户点击打开其他应用（例如 Google Play），从而在后台运行当前应用时调用。  ")
                }

                override fun onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                    logDebug("google banner onAdClicked 广告被点击  ")
                    bannerAdsListener?.onAdClick()

                }

                override fun onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                    logDebug("google banner 广告关闭  ")
                    bannerAdsListener?.onAdClosed()
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // Code to be executed when an ad request fails.
                    logDebug(
                        "google banner  onAdFailedToLoad 广告加载失败  error:${adError.message}",
                        "如需了解详情，请参阅",
                        "https://developers.google.com/admob/android/ad-load-errors?hl=zh-CN"
                    )
                    // The LoadAdError itself is passed on, so listeners can read its code and
                    // message.
                    bannerAdsListener?.onAdError(adError)
                }

                override fun onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    logDebug(
                        "google banner onAdLoaded 广告加载完成"
                    )
                    bannerAdsListener?.onAdLoaded()
                }

                override fun onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                    logDebug("google banner onAdOpened 用户点按广告时，系统会调用此方法。  ")
                }
            }
            // Sends a default request with no extras; size and unit id are set above because an
            // AdView accepts them only before it loads.
            adView.loadAd(AdRequest.Builder().build())


        }


    }


}
