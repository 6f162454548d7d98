/*
 * Implements the Google Mobile Ads back end of the AdsUtils.BaseAds contract. init must run first:
 * it records the instance and context, builds the app-open and express managers and the banner
 * loader, and starts the SDK, whose completion callback notifies the express manager. The show
 * methods then forward to those nullable helpers, so before init they do nothing or return false.
 * The supports methods declare app-open, banner and native ads as available and interaction and
 * rewarded ads as not.
 */
package ads.google

import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.ads.AdsConfig
import app.ads.AdsUtils
import app.ads.AdsUtils.BannerAdListener
import app.ads.AdsUtils.InteractionAdListener
import app.ads.AdsUtils.NativeAdListener
import app.ads.AdsUtils.OsAdListener
import app.ads.AdsUtils.RewardAdListener
import app.ads.AdsUtils.logDebug
import app.ads.AdsBannerConfig
import app.ads.InteractionAdsConfig
import com.belroro.ads.googleads.AppOpenAdManager
import com.belroro.ads.googleads.ExpressAdManager
import com.google.android.gms.ads.MobileAds

class GoogleAdsProvider: AdsUtils.BaseAds() {

    companion object{
        /**
         * Shared with GoogleBannerLoader and getAppOpenAdUnitId; reading it before it is assigned
         * throws UninitializedPropertyAccessException.
         */
        lateinit var adsConfig: AdsConfig

        private lateinit var instance: GoogleAdsProvider

        /**
         * Returns the provider stored by init; calling it before any init throws because instance
         * is lateinit, and a later init replaces the earlier one.
         */
        @JvmStatic
        fun getInstance(): GoogleAdsProvider = instance
    }

    var interactionAds: AppOpenAdManager? = null
    var expressAds: ExpressAdManager? = null
    var bannerLoader : GoogleBannerLoader? = null
    lateinit var context: Context



    override fun init(context: Context) {
        // Set before super.init, so getInstance already resolves for the rest of this method.
        instance = this
        super.init(context)
        this.context = context
        GoogleAdsProvider.adsConfig = adsConfig
        // Both managers exist before MobileAds.initialize starts, so its completion callback finds
        // expressAds set.
        interactionAds = AppOpenAdManager(context)
        expressAds = ExpressAdManager(context)
        // 初始化 Google Mobile Ads SDK
        Log.e("google_","MobileAds.initialize start")
        // The lambda runs when the SDK finishes initialising, which may be after init has
        // returned; only then is expressAds.onInitialized called.
        MobileAds.initialize(context) {
            Log.e("google_","MobileAds.initialize success")
            expressAds?.onInitialized()
        }
        bannerLoader = GoogleBannerLoader()
        logDebug("项目将使用Google广告================","文档地址：https://developers.google.com/admob/android/banner?hl=zh-CN")
    }

    override fun showNativeAd(activity: FragmentActivity, listener: NativeAdListener): Any {
        TODO("Not yet implemented")
    }

    override fun showInteraction(
        activity: FragmentActivity,
        interactionAdsConfig: InteractionAdsConfig?,
        listener: InteractionAdListener?,
        vararg params: Any
    ): Boolean {
        // Always false, matching supportsInteraction.
        return false
    }

    override fun showInteractionWithCode(
        activity: FragmentActivity,
        interactionAdsConfig: InteractionAdsConfig?,
        codeId: String,
        listener: InteractionAdListener?,
        vararg params: Any
    ) : Boolean{
        return false
    }

    override fun showOsAd(
        activity: FragmentActivity,
        fragmentContainerId: Int,
        listener: OsAdListener,
        vararg params: Any
    )  : Boolean{
        // The manager's outcome is not consulted: true is returned even when interactionAds is
        // null.
        interactionAds?.showAdIfAvailable(activity,listener)
        return true
    }

    override fun showRewardedAd(
        activity: FragmentActivity,
        listener: RewardAdListener,
        vararg params: Any
    )  : Boolean{
        // A null manager yields false; otherwise the manager's own result is returned, with params
        // spread back out as varargs.
        return expressAds?.showInteraction(activity,listener,*params) ?: false
    }

    override fun showOsAdWithCode(
        activity: FragmentActivity,
        fragmentContainerId: Int,
        codeId: String,
        listener: OsAdListener,
        vararg params: Any
    ) : Boolean {
        interactionAds?.showAdIfAvailable(activity,listener)
        return true
    }

    override fun showRewardedAdWithCode(
        activity: FragmentActivity,
        codeId: String,
        listener: RewardAdListener,
        vararg params: Any
    ) : Boolean {
       // codeId is passed through so the manager uses that unit; a null manager yields false.
       return expressAds?.showRewardedAd(activity,codeId,listener, *params) ?: false
    }

    override fun supportsInteraction(): Boolean {
        return false
    }

    override fun supportsOsAd(): Boolean {
        return true
    }

    override fun supportsRewarded(): Boolean {
        return  false
    }

    override fun supportsBanner() : Boolean {
        return true
    }

    override fun supportsNative() : Boolean {
        return true
    }

    override fun showBanner(
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        bannerAdsListener: BannerAdListener?
    ) {
        bannerLoader?.loadBanner(activity,mExpressContainer,bannerAdsListener)
    }

    override fun showBannerWithConfig(
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        bannerConfig: AdsBannerConfig,
        bannerAdsListener: BannerAdListener?
    ) {
        bannerLoader?.showBanner(activity,mExpressContainer,bannerConfig,bannerAdsListener)
    }

    /**
     * Reads the shared config and throws if adsConfig has not been assigned yet.
     */
    fun getAppOpenAdUnitId(): String? = adsConfig.adsOsId

    override val adsType: String
        get() = "GOOGLE_ADS"


}
