/*
 * Adapts the Vungle SDK to the app's AdsUtils.BaseAds contract for banner, interstitial and
 * rewarded placements. init must run first, because it copies the base adsConfig into the
 * companion and starts Vungle.init, and every show path checks Vungle.isInitialized. Each show
 * path calls a load API with a LoadAdCallback. When the ad loads, that callback checks it can
 * play, then plays it or inserts it into the container, attaching a PlayAdCallback that forwards
 * SDK events to the app's listener. The callbacks also write debug logs tagged with the placement
 * id.
 */
package ads.vungle.adapter

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.ads.AdsConfig
import app.ads.AdsUtils
import app.ads.AdsUtils.logDebug
import app.ads.InteractionAdsConfig
import app.ads.AdsBannerConfig
import com.vungle.warren.AdConfig
import com.vungle.warren.Banners
import com.vungle.warren.InitCallback
import com.vungle.warren.LoadAdCallback
import com.vungle.warren.PlayAdCallback
import com.vungle.warren.Vungle
import com.vungle.warren.error.VungleException

class VungleAdsAdapter : AdsUtils.BaseAds() {

    companion object {
        /**
         * Set only in init. showBanner reads it, so calling showBanner before init throws
         * UninitializedPropertyAccessException from the lateinit access.
         */
        lateinit var adsConfig: AdsConfig
    }

    override val adsType: String
        get() = "VUNGLE_ADS"

    override fun supportsBanner(): Boolean {
        return true
    }

    override fun supportsInteraction(): Boolean {
        return false
    }

    override fun supportsRewarded(): Boolean {
        return false
    }

    override fun supportsNative(): Boolean {
        return false
    }

    override fun supportsOsAd(): Boolean {
        return true
    }

    /**
     * super.init runs first so the inherited adsConfig is populated before it is copied and its
     * app id is checked.
     */
    override fun init(context: Context) {
        super.init(context)
        // The this@VungleAdsAdapter qualifier picks the inherited property, so the assignment
        // copies the base config rather than reading the companion field into itself.
        Companion.adsConfig = this@VungleAdsAdapter.adsConfig
        // When isMsgBlank reports the app id as blank, init throws before the SDK is touched.
        if (isMsgBlank(adsConfig.adsAppId)) {
            throw RuntimeException("请先设置ADS_APP_ID")
        } else {
            // Initialisation completes asynchronously, and InitListener only logs the outcome.
            // Show calls made before it finishes find Vungle.isInitialized false.
            Vungle.init(adsConfig.adsAppId!!, context, InitListener())
            logDebug(
                "项目将使用Vungle广告================",
                "文档地址：https://support.vungle.com/hc/zh-cn/articles/360002922871-%E9%9B%86%E6%88%90Vungle-SDK-Android-Amazon#gradle-0-5"
            )
        }
    }

    /**
     * Uses the default banner config held in the companion. If none is set, it only logs and
     * bannerAdsListener receives no callback.
     */
    override fun showBanner(
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        bannerAdsListener: AdsUtils.BannerAdListener?
    ) {
        val bannerConfig = Companion.adsConfig.adsBannerConfigBean
        if (bannerConfig == null) {
            logDebug("警告： 未设置默认的AdsBannerConfigBean")
        } else {
            showBannerWithConfig(activity, mExpressContainer, bannerConfig, bannerAdsListener)
        }
    }

    /**
     * Falls back to the default interstitial id from adsConfig. A null id logs and returns false
     * without touching the listener; otherwise the result of showInteractionWithCode is returned.
     */
    override fun showInteraction(
        activity: FragmentActivity,
        interactionAdsConfig: InteractionAdsConfig?,
        listener: AdsUtils.InteractionAdListener?, vararg params: Any
    ): Boolean {
        val interactionId = adsConfig.adsInteractionId
        return if (interactionId == null) {
            logDebug("警告： 未设置默认的ADS_INTERACTION_ID")
            false
        } else {
            showInteractionWithCode(
                activity,
                interactionAdsConfig,
                interactionId,
                listener, *params
            )
        }
    }

    /**
     * Same fallback for rewarded: a null default id logs and returns false, and the listener is
     * not notified.
     */
    override fun showRewardedAd(
        activity: FragmentActivity,
        listener: AdsUtils.RewardAdListener, vararg params: Any
    ): Boolean {
        val rewardedId = adsConfig.adsRewardedId
        return if (rewardedId == null) {
            logDebug("警告： 未设置默认的ADS_REWARDED_ID")
            false
        } else {
            showRewardedAdWithCode(activity, rewardedId, listener, *params)
        }
    }

    override fun showNativeAd(
        activity: FragmentActivity,
        listener: AdsUtils.NativeAdListener
    ): Any {
        return false
    }


    override fun showOsAd(
        activity: FragmentActivity,
        fragmentContainerId: Int,
        listener: AdsUtils.OsAdListener, vararg params: Any
    ): Boolean {
        return false
    }

    /**
     * Only requests a BANNER-size load here. The view is obtained and added to mExpressContainer
     * later, in BannerLoadListener.onAdLoad.
     */
    override fun showBannerWithConfig(
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        bannerConfig: AdsBannerConfig,
        bannerAdsListener: AdsUtils.BannerAdListener?
    ) {
        // When the SDK is not initialised nothing is loaded, and bannerAdsListener is not called.
        if (Vungle.isInitialized()) {
            Banners.loadBanner(bannerConfig.codeId,
                AdConfig.AdSize.BANNER,
                BannerLoadListener(bannerConfig, bannerAdsListener, mExpressContainer))
        }

    }

    override fun showInteractionWithCode(
        activity: FragmentActivity,
        interactionAdsConfig: InteractionAdsConfig?, codeId: String,
        listener: AdsUtils.InteractionAdListener?, vararg params: Any
    ): Boolean {
        // The callback captures codeId and listener, so the later onAdLoad plays the same
        // placement and reports to the same listener.
        val vungleLoadAdCallback: LoadAdCallback =
            InterstitialLoadListener(codeId, listener)
        if (Vungle.isInitialized()) {
            // A true result only means a load was requested. Load and play outcomes reach the
            // listener asynchronously through the callbacks.
            Vungle.loadAd(codeId, vungleLoadAdCallback)
            return true
        }

        // Returns false when no load was started because the SDK is not initialised. The
        // listener hears nothing in that case.
        return false

    }

    /**
     * Unlike the interstitial path, an uninitialised SDK is reported to the listener through
     * onAdLoadFailed.
     */
    override fun showRewardedAdWithCode(
        activity: FragmentActivity,
        codeId: String,
        listener: AdsUtils.RewardAdListener, vararg params: Any
    ): Boolean {
        if (Vungle.isInitialized()) {
            Vungle.loadAd(codeId, RewardedLoadListener(codeId, listener))
        } else {
            logDebug(
                "广告位：$codeId",
                "广告没有初始化成功"
            )
            listener.onAdLoadFailed(codeId, IllegalStateException("广告没有初始化成功！"))
        }
        return true
    }

    override fun showOsAdWithCode(
        activity: FragmentActivity,
        fragmentContainerId: Int,
        codeId: String,
        listener: AdsUtils.OsAdListener, vararg params: Any
    ): Boolean {
        return false
    }

    /**
     * Banner load callback. On load it checks playability, notifies onAdLoaded, obtains the banner
     * view and adds it to the container. On a load error it forwards the id and exception.
     */
    internal class BannerLoadListener(
        private val bannerConfig: AdsBannerConfig,
        private val bannerAdsListener: AdsUtils.BannerAdListener?,
        private val expressContainer: FrameLayout
    ) : LoadAdCallback {
        override fun onAdLoad(id: String) {
            logDebug(
                "广告位：" + bannerConfig.codeId,
                "Banner广告加载成功"
            )
            // If canPlayAd is false, the load succeeded but nothing is shown and the listener gets
            // no further callback.
            if (Banners.canPlayAd(bannerConfig.codeId, AdConfig.AdSize.BANNER)) {
                // onAdLoaded fires before getBanner, so the listener hears "loaded" even when
                // getBanner then returns null and no view is added.
                bannerAdsListener?.onAdLoaded()
                val bannerView = Banners.getBanner(
                    bannerConfig.codeId,
                    AdConfig.AdSize.BANNER,
                    BannerEventListener(bannerConfig, bannerAdsListener)
                )
                if (bannerView != null) {
                    bannerView.gravity = Gravity.CENTER
                    // addView appends, and any children already in the container are left in
                    // place.
                    expressContainer.addView(bannerView)
                }
            }
        }

        /**
         * Play-time events for one banner. Only click, the one-argument onAdEnd and errors reach
         * bannerAdsListener, as onAdClick, onAdClosed and the parameterless onAdError. The other
         * events only log.
         */
        internal class BannerEventListener(
            private val bannerConfig: AdsBannerConfig,
            private val bannerAdsListener: AdsUtils.BannerAdListener?
        ) : PlayAdCallback {

            override fun onAdViewed(id: String) {
                logDebug(
                    "广告位：" + bannerConfig.codeId,
                    "Banner广告渲染成功"
                )
            }

            override fun onAdStart(id: String) {
                logDebug(
                    "广告位：" + bannerConfig.codeId,
                    "Banner广告开始"
                )
            }

            override fun onAdClick(id: String) {
                logDebug(
                    "广告位：" + bannerConfig.codeId,
                    "Banner广告被点击"
                )
                bannerAdsListener?.onAdClick()
            }

            /**
             * This overload only logs. The close notification comes from the one-argument onAdEnd
             * below.
             */
            override fun onAdEnd(p0: String?, p1: Boolean, p2: Boolean) {
                logDebug(
                    "广告位：" + bannerConfig.codeId,
                    "Banner广告结束"
                )
            }

            override fun creativeId(p0: String?) {

            }

            override fun onAdRewarded(id: String) {
                logDebug(
                    "广告位：" + bannerConfig.codeId,
                    "Banner广告可发放奖励"
                )
            }

            override fun onAdLeftApplication(id: String) {
                logDebug(
                    "广告位：" + bannerConfig.codeId,
                    "Banner广告用户在广告体验期间离开了应用"
                )
            }

            override fun onAdEnd(id: String) {
                logDebug(
                    "广告位：" + bannerConfig.codeId,
                    "Banner广告结束"
                )
                bannerAdsListener?.onAdClosed()
            }

            override fun onError(id: String, exception: VungleException) {
                logDebug(
                    "广告位：" + bannerConfig.codeId,
                    "Banner广告失败 " + id + "   " + exception.localizedMessage
                )
                bannerAdsListener?.onAdError()
            }
        }

        /**
         * Load failures use the two-argument onAdError with id and exception. Play-time errors in
         * BannerEventListener use the parameterless overload.
         */
        override fun onError(id: String, exception: VungleException) {
            bannerAdsListener?.onAdError(id, exception)
            logDebug(
                "广告位：" + bannerConfig.codeId,
                "Banner广告加载失败  " + id + "   " + exception.localizedMessage
            )
        }
    }

    /**
     * Rewarded load callback that plays the ad as soon as it has loaded, so loading and showing
     * happen as one step for the caller.
     */
    class RewardedLoadListener(
        private val codeId: String,
        private val listener: AdsUtils.RewardAdListener
    ) : LoadAdCallback {
        override fun onAdLoad(id: String) {
            logDebug(
                "广告位：$codeId",
                "激励广告加载成功"
            )
            // Checks the stored codeId rather than the id passed to the callback. If the ad cannot
            // play, the failure is reported as onAdLoadFailed with an IllegalStateException.
            if (Vungle.canPlayAd(codeId)) {
                // A fresh default AdConfig is used for each play, so no per-request options are
                // applied.
                val finalAdConfig = AdConfig()
                Vungle.playAd(
                    codeId,
                    finalAdConfig,
                    RewardedPlayListener(codeId, listener)
                )
            } else {
                listener.onAdLoadFailed(codeId, IllegalStateException("广告暂不可播放！"))
            }
        }

        /**
         * Maps play events to listener calls: onAdViewed to onAdShow, onAdRewarded to onAdReward,
         * the one-argument onAdEnd to onVideoComplete and the three-argument onAdEnd to
         * onAdClosed3. Start, click and leave-application events only log.
         */
        class RewardedPlayListener(
            private val codeId: String,
            private val listener: AdsUtils.RewardAdListener
        ) : PlayAdCallback {
            override fun onAdViewed(id: String) {
                logDebug(
                    "广告位：$codeId",
                    "激励广告渲染成功"
                )
                listener.onAdShow()
            }

            override fun onAdStart(id: String) {
                logDebug(
                    "广告位：$codeId",
                    "激励广告开始"
                )
            }

            override fun onAdClick(id: String) {
                logDebug(
                    "广告位：$codeId",
                    "激励广告被点击"
                )
            }

            override fun onAdEnd(p0: String?, p1: Boolean, p2: Boolean) {
                logDebug(
                    "广告位：$codeId",
                    "激励广告结束"
                )
                listener.onAdClosed3()
            }

            override fun creativeId(p0: String?) {

            }

            override fun onAdRewarded(id: String) {
                logDebug(
                    "广告位：$codeId",
                    "激励广告可发放奖励"
                )
                listener.onAdReward()
            }

            override fun onAdLeftApplication(id: String) {
                logDebug(
                    "广告位：$codeId",
                    "激励广告用户在广告体验期间离开了应用"
                )
            }

            override fun onAdEnd(id: String) {
                logDebug(
                    "广告位：$codeId",
                    "激励广告结束"
                )
                listener.onVideoComplete()
            }

            /**
             * Play errors go to onAdLoadFailed, the same method used for "not initialised" and
             * "cannot play". Load errors in RewardedLoadListener go to onAdError instead.
             */
            override fun onError(id: String, exception: VungleException) {
                logDebug(
                    "广告位：$codeId",
                    "激励广告失败 " + id + "   " + exception.localizedMessage
                )
                listener.onAdLoadFailed(id, exception)
            }
        }

        override fun onError(id: String, e: VungleException) {
            logDebug(
                "广告位：$codeId",
                "激励广告加载失败  " + id + "   " + e.localizedMessage
            )
            listener.onAdError(id, e)
        }
    }

    /**
     * Interstitial load callback. Because listener is nullable, every notification is skipped when
     * the caller passed none.
     */
    internal class InterstitialLoadListener(
        private val codeId: String,
        private val listener: AdsUtils.InteractionAdListener?
    ) : LoadAdCallback {
        /**
         * Unlike the banner and rewarded callbacks, this one writes no success log and goes
         * straight to playback.
         */
        override fun onAdLoad(id: String) {

            if (Vungle.canPlayAd(codeId)) {
                val finalAdConfig = AdConfig()
                Vungle.playAd(
                    codeId,
                    finalAdConfig,
                    InterstitialPlayListener(codeId, listener)
                )
            } else {
                // A successful load that cannot play is reported through onAdError with a locally
                // created IllegalStateException rather than a VungleException.
                listener?.onAdError(codeId, IllegalStateException("广告暂不可播放！"))
            }
        }

        internal class InterstitialPlayListener(
            private val codeId: String,
            private val listener: AdsUtils.InteractionAdListener?
        ) : PlayAdCallback {
            /**
             * onAdShow is called only from here, once per ad.
             */
            override fun onAdViewed(id: String) {
                listener?.onAdShow()
                logDebug(
                    "广告位：$codeId",
                    "插屏广告显示成功"
                )
            }

            override fun onAdStart(id: String) {
                logDebug(
                    "广告位：$codeId",
                    "插屏广告开始"
                )
            }

            override fun onAdClick(id: String) {
                listener?.onAdClick()
                logDebug(
                    "广告位：$codeId",
                    "插屏广告被点击"
                )
            }

            /**
             * Only this onAdEnd overload calls onAdDismissed. The one-argument overload only logs.
             */
            override fun onAdEnd(p0: String?, p1: Boolean, p2: Boolean) {
                listener?.onAdDismissed()
                logDebug(
                    "广告位：$codeId",
                    "插屏广告结束"
                )
            }

            override fun creativeId(p0: String?) {

            }

            override fun onAdRewarded(id: String) {
                logDebug(
                    "广告位：$codeId",
                    "插屏广告-可以发放奖励"
                )
            }

            override fun onAdLeftApplication(id: String) {
                logDebug(
                    "广告位：$codeId",
                    "插屏广告用户在广告体验期间离开了应用"
                )
            }

            override fun onAdEnd(id: String) {
                logDebug(
                    "广告位：$codeId",
                    "插屏广告结束"
                )
            }

            /**
             * Play errors and load errors both reach onAdError with the SDK's exception, so the
             * listener cannot tell the two apart by method.
             */
            override fun onError(id: String, exception: VungleException) {
                listener?.onAdError(id, exception)
                logDebug(
                    "广告位：$codeId",
                    "插屏广告播放失败: " + id + "   " + exception.localizedMessage + "\")"
                )
            }

        }

        override fun onError(id: String, e: VungleException) {
            logDebug(
                "广告位：$codeId",
                "插屏广告加载失败：" + id + "   " + e.localizedMessage
            )
            listener?.onAdError(id, e)
        }
    }

    /**
     * Only logs the init outcome and records no state. Other code relies on Vungle.isInitialized
     * instead.
     */
    class InitListener : InitCallback {
        override fun onSuccess() {
            logDebug("Vungle广告 初始化成功================")
        }

        override fun onError(exception: VungleException) {
            logDebug(
                "Vungle广告 初始化失败================",
                exception.message ?: "null"
            )
        }

        /**
         * Only logged; the placement is not loaded or shown from here.
         */
        override fun onAutoCacheAdAvailable(placementId: String) {
            logDebug("Vungle广告 Ad has become available to play for a cache optimized placement .placementId:$placementId")
        }
    }

}
