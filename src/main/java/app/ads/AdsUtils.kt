/*
 * Routes ad requests from app code to pluggable ad providers, and keeps provider failures from
 * reaching the caller. Providers extend BaseAds, and registerAds sets each one up and stores it in
 * a map keyed by its adsType. The first provider registered becomes the default held in
 * adsShowUtil, and selectAdsType can switch that default later. Each show method forwards either
 * to the default provider or, in its ByType form, to the provider found by type; when there is
 * none it logs and returns false. An Exception thrown by a provider is caught, logged, reported to
 * the listener where one exists, and turned into a false or null result.
 */
package app.ads

import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import com.belroro.ads.AdBannerView

/**
 * Stateful singleton: registerAds must fill its provider fields before any show call can reach a
 * provider. Until then the show methods take their fallback path.
 */
object AdsUtils {

    /**
     * Log tag that logDebug uses for every message, including messages logged from inside BaseAds
     * subclasses, because logDebug always reads this field.
     */
    val TAG = "AdsUtils"

    /**
     * Gates logDebug; when false nothing here writes to the log, but caught exceptions still print
     * their stack traces.
     */
    @JvmStatic
    var isDebugEnabled = false

    /**
     * Banner provider handed in by initAds or registerAds. Each such call overwrites it, so a
     * later registerAds without a delegate resets it to null.
     */
    var bannerDelegate: AdBannerView.BannerAdProvider? = null


    /**
     * Returns whatever the default provider returns, false when no provider is set, or null when
     * the provider throws. The listener is not told about a thrown exception here, unlike in the
     * interstitial, rewarded and banner methods.
     */
    @JvmStatic
    fun showNativeAd(activity: FragmentActivity, listener: NativeAdListener): Any? {
        return try {
            adsShowUtil?.showNativeAd(activity, listener) ?: run {
                logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            }
        } catch (e: Exception) {
            logDebug("showNativeNotificationAd  error: ${e.message ?: ""}")
            e.printStackTrace()
            null
        }
    }

    /**
     * Same as showNativeAd but uses the provider registered under type; an unknown type behaves
     * like an unset provider and yields false.
     */
    @JvmStatic
    fun showNativeAdByType(
        type: String,
        activity: FragmentActivity,
        listener: NativeAdListener
    ): Any? {
        return try {
            adsShowUtilMap[type]?.showNativeAd(activity, listener) ?: run {
                logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            }
        } catch (e: Exception) {
            logDebug("showNativeNotificationAd  error: ${e.message ?: ""}")
            e.printStackTrace()
            null
        }
    }



    //插屏广告2--------------------------------开始
    @JvmStatic
    fun showInteraction(
        activity: FragmentActivity,
        interactionAdsConfig: InteractionAdsConfig?,
        listener: InteractionAdListener? = null,
        vararg params: Any
    ): Boolean {
        // The elvis branch runs only when adsShowUtil is null, because the provider method returns
        // a non-null Boolean. A provider that returns false passes that false straight through.
        return try {
            adsShowUtil?.showInteraction(activity, interactionAdsConfig, listener, *params) ?: run {
                logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            }
        } catch (e: Exception) {
            // The listener hears of the failure before the log and stack trace are written. If the
            // listener itself throws here, the exception leaves this method, since the catch block
            // has no handler of its own.
            listener?.onAdError("error : ${e.message ?: ""}")
            logDebug("showInteraction  error: ${e.message ?: ""}")
            e.printStackTrace()
            false
        }
    }

    /**
     * Type-keyed form of showInteraction: with providers registered under "A" and "B" and "A" as
     * the default, passing "B" still reaches the second provider.
     */
    @JvmStatic
    fun showInteractionByType(
        type: String,
        activity: FragmentActivity,
        interactionAdsConfig: InteractionAdsConfig?,
        listener: InteractionAdListener? = null,
        vararg params: Any
    ): Boolean {
        return try {
            adsShowUtilMap[type]?.showInteraction(activity, interactionAdsConfig, listener, *params) ?: run {
                logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            }
        } catch (e: Exception) {
            listener?.onAdError("error : ${e.message ?: ""}")
            logDebug("showInteraction  error: ${e.message ?: ""}")
            e.printStackTrace()
            false
        }
    }

    /**
     * Forwards an explicit ad slot id to the default provider; failures are handled as in
     * showInteraction.
     */
    @JvmStatic
    fun showInteractionWithCode(
        activity: FragmentActivity,
        interactionAdsConfig: InteractionAdsConfig?,
        codeId: String,
        listener: InteractionAdListener? = null,
        vararg params: Any
    ): Boolean {
        return try {
            adsShowUtil?.showInteractionWithCode(
                activity,
                interactionAdsConfig,
                codeId,
                listener,
                *params
            ) ?: run {
                logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            }
        } catch (e: Exception) {
            listener?.onAdError("error : ${e.message ?: ""}")
            logDebug("showInteraction  error: ${e.message ?: ""}")
            e.printStackTrace()
            false
        }
    }

    /**
     * Combines the type lookup with the explicit slot id; a missing type returns false without
     * notifying the listener.
     */
    @JvmStatic
    fun showInteractionByTypeAndCode(
        type: String,
        activity: FragmentActivity,
        interactionAdsConfig: InteractionAdsConfig?,
        codeId: String,
        listener: InteractionAdListener? = null,
        vararg params: Any
    ): Boolean {
        return try {
            adsShowUtilMap[type]?.showInteractionWithCode(
                activity,
                interactionAdsConfig,
                codeId,
                listener,
                *params
            ) ?: run {
                logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            }
        } catch (e: Exception) {
            listener?.onAdError("error : ${e.message ?: ""}")
            logDebug("showInteraction  error: ${e.message ?: ""}")
            e.printStackTrace()
            false
        }
    }

    //插屏广告2--------------------------------结束



    //插屏广告1--------------------------------开始
    @JvmStatic
    fun showOsAd(
        activity: FragmentActivity,
        @IdRes fragmentContainerId: Int,
        listener: OsAdListener,
        vararg params: Any
    ): Boolean {
        // The only show method that also calls listener.onAdError when no default provider is set,
        // so a caller waiting on the listener still gets a callback.
        return try {
            adsShowUtil?.showOsAd(activity, fragmentContainerId, listener, *params) ?: run {
                listener.onAdError("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            }
        } catch (e: Exception) {
            listener.onAdError("error : ${e.message ?: ""}")
            logDebug("showOSAd  error: ${e.message ?: ""}")
            e.printStackTrace()
            false
        }
    }


    /**
     * Looks up the provider by type; a missing type produces only a log line and a false result,
     * with no listener callback.
     */
    @JvmStatic
    fun showOsAdByType(
        type: String,
        activity: FragmentActivity,
        @IdRes fragmentContainerId: Int,
        listener: OsAdListener,
        vararg params: Any
    ): Boolean {
        return try {
            adsShowUtilMap[type]?.showOsAd(activity, fragmentContainerId, listener, *params) ?: run {
                logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            }
        } catch (e: Exception) {
            listener.onAdError("error : ${e.message ?: ""}")
            logDebug("showOSAd  error: ${e.message ?: ""}")
            e.printStackTrace()
            false
        }
    }


    /**
     * Passes the container id and slot id to the default provider; an unset provider gives false
     * without a listener callback.
     */
    @JvmStatic
    fun showOsAdWithCode(
        activity: FragmentActivity,
        @IdRes fragmentContainerId: Int,
        codeId: String,
        listener: OsAdListener,
        vararg params: Any
    ): Boolean {
        return try {
            adsShowUtil?.showOsAdWithCode(
                activity,
                fragmentContainerId,
                codeId,
                listener,
                *params
            ) ?: run {
                logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            }
        } catch (e: Exception) {
            listener.onAdError("error : ${e.message ?: ""}")
            logDebug("showOSAd  error: ${e.message ?: ""}")
            e.printStackTrace()
            false
        }
    }

    /**
     * Type lookup plus slot id. Exceptions reach listener.onAdError, while a missing type only
     * reaches the log.
     */
    @JvmStatic
    fun showOsAdByTypeAndCode(
        type: String,
        activity: FragmentActivity,
        @IdRes fragmentContainerId: Int,
        codeId: String,
        listener: OsAdListener,
        vararg params: Any
    ): Boolean {
        return try {
            adsShowUtilMap[type]?.showOsAdWithCode(
                activity,
                fragmentContainerId,
                codeId,
                listener,
                *params
            ) ?: run {
                logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            }
        } catch (e: Exception) {
            listener.onAdError("error : ${e.message ?: ""}")
            logDebug("showOSAd  error: ${e.message ?: ""}")
            e.printStackTrace()
            false
        }
    }
    //插屏广告1--------------------------------结束


    //激励广告1--------------------------------开始
    @JvmStatic
    fun showRewardedAd(activity: FragmentActivity, listener: RewardAdListener, vararg params: Any): Boolean {
        // Thrown exceptions are reported through onAdLoadFailed, not onAdError, so rewarded
        // listeners must watch that callback for failures raised here.
        return try {
            adsShowUtil?.showRewardedAd(activity, listener, *params) ?: run {
                logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            }
        } catch (e: Exception) {
            listener.onAdLoadFailed("error : ${e.message ?: ""}")
            logDebug("showRewardedAds  error: ${e.message ?: ""}")
            e.printStackTrace()
            false
        }
    }

    /**
     * Type-keyed form of showRewardedAd, reporting exceptions through the same onAdLoadFailed
     * callback.
     */
    @JvmStatic
    fun showRewardedAdByType(
        type: String,
        activity: FragmentActivity, listener: RewardAdListener,
        vararg params: Any
    ): Boolean {
        return try {
            adsShowUtilMap[type]?.showRewardedAd(activity, listener, *params) ?: run {
                logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            }
        } catch (e: Exception) {
            listener.onAdLoadFailed("error : ${e.message ?: ""}")
            logDebug("showRewardedAds  error: ${e.message ?: ""}")
            e.printStackTrace()
            false
        }
    }

    /**
     * Sends the slot id to the default provider; returns false when no provider is set or when the
     * provider throws.
     */
    @JvmStatic
    fun showRewardedAdWithCode(
        activity: FragmentActivity, codeId: String, listener: RewardAdListener,
        vararg params: Any
    ): Boolean {
        return try {
            adsShowUtil?.showRewardedAdWithCode(activity, codeId, listener, *params) ?: run {
                logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            }
        } catch (e: Exception) {
            listener.onAdLoadFailed("error : ${e.message ?: ""}")
            logDebug("showRewardedAds  error: ${e.message ?: ""}")
            e.printStackTrace()
            false
        }
    }

    /**
     * Type lookup plus slot id for rewarded ads; a missing type returns false and is only logged.
     */
    @JvmStatic
    fun showRewardedAdByTypeAndCode(
        type: String,
        activity: FragmentActivity,
        codeId: String,
        listener: RewardAdListener,
        vararg params: Any
    ): Boolean {
        return try {
            adsShowUtilMap[type]?.showRewardedAdWithCode(activity, codeId, listener, *params) ?: run {
                logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            }
        } catch (e: Exception) {
            listener.onAdLoadFailed("error : ${e.message ?: ""}")
            logDebug("showRewardedAds  error: ${e.message ?: ""}")
            e.printStackTrace()
            false
        }
    }
    //激励广告1--------------------------------结束


    @JvmStatic
    fun showBanner(
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        bannerAdsListener: BannerAdListener? = null
    ) {
        // Returns nothing, so a missing provider shows up only in the debug log and a thrown
        // exception only through the optional listener.
        try {
            adsShowUtil?.showBanner(activity, mExpressContainer, bannerAdsListener) ?: run {
                logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
            }
        } catch (e: Exception) {
            bannerAdsListener?.onAdError("error : ${e.message ?: ""}")
            logDebug("showBanner  error: ${e.message ?: ""}")
            e.printStackTrace()
        }
    }

    /**
     * Banner request routed by type; apart from the debug log, an unknown type is silently
     * skipped.
     */
    @JvmStatic
    fun showBannerByType(
        type: String,
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        bannerAdsListener: BannerAdListener? = null
    ) {
        try {
            adsShowUtilMap[type]?.showBanner(activity, mExpressContainer, bannerAdsListener) ?: run {
                logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
            }
        } catch (e: Exception) {
            bannerAdsListener?.onAdError("error : ${e.message ?: ""}")
            logDebug("showBanner  error: ${e.message ?: ""}")
            e.printStackTrace()
        }
    }


    /**
     * Passes a banner config to the default provider; errors are handled as in showBanner.
     */
    @JvmStatic
    fun showBannerWithConfig(
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        config: AdsBannerConfig,
        bannerAdsListener: BannerAdListener? = null
    ) {
        try {
            adsShowUtil?.showBannerWithConfig(
                activity,
                mExpressContainer,
                config,
                bannerAdsListener
            ) ?: run {
                logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
            }
        } catch (e: Exception) {
            bannerAdsListener?.onAdError("error : ${e.message ?: ""}")
            logDebug("showBanner  error: ${e.message ?: ""}")
            e.printStackTrace()
        }
    }


    @JvmStatic
    fun showBannerByTypeWithConfig(
        type: String,
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        config: AdsBannerConfig,
        bannerAdsListener: BannerAdListener? = null
    ) {
        try {
            adsShowUtilMap[type]?.showBannerWithConfig(
                activity,
                mExpressContainer,
                config,
                bannerAdsListener
            ) ?: run {
                logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
            }
        } catch (e: Exception) {
            bannerAdsListener?.onAdError("error : ${e.message ?: ""}")
            logDebug("showBanner  error: ${e.message ?: ""}")
            e.printStackTrace()
        }
    }


    /**
     * Cannot install a provider. It only runs setup on a default provider that is already present
     * and replaces bannerDelegate, so a call made before registerAds changes nothing but the
     * delegate.
     */
    @Deprecated("准备弃用")
    @JvmStatic
    fun initAds(
        context: Context,
        adsConfig: AdsConfig,
        delegate: AdBannerView.BannerAdProvider? = null
    ) {
        adsShowUtil?.setup(context, adsConfig)
        bannerDelegate = delegate
    }

    /**
     * The adsShowUtil parameter shadows the field of the same name, which is why the field is
     * written with an explicit this qualifier below.
     */
    @JvmStatic
    fun registerAds(
        context: Context,
        adsConfig: AdsConfig,
        adsShowUtil: BaseAds,
        delegate: AdBannerView.BannerAdProvider? = null
    ) {
        // Only the first provider registered becomes the default; later calls leave it unchanged,
        // and selectAdsType is needed to switch.
        if (this.adsShowUtil == null) {
            this.adsShowUtil = adsShowUtil
        }
        // setup stores the config and then calls init, so a provider is initialized even when it
        // is not the default.
        adsShowUtil.setup(context, adsConfig)
        // A provider whose adsType is already in the map replaces the earlier entry. If that
        // earlier provider was the default, adsShowUtil still points at the old instance.
        adsShowUtilMap[adsShowUtil.adsType] = adsShowUtil
        bannerDelegate = delegate
    }


    /**
     * Default provider for the methods that take no type argument; JvmStatic gives Java callers a
     * static getter and setter.
     */
    @JvmStatic
    var adsShowUtil: BaseAds? = null
    /**
     * All registered providers, keyed by adsType. The ByType methods and selectAdsType read it,
     * and registerAds is the only code here that adds to it.
     */
    var adsShowUtilMap = hashMapOf<String, BaseAds>()


    /**
     * Accepts several messages and writes each one as a separate error-level log entry; a null
     * entry is printed as "null" by string interpolation.
     */
    @JvmStatic
    fun logDebug(vararg msgs: String?) {
        if (!isDebugEnabled) return
        for (msg in msgs) {
            // The prefix names the current default provider's type, not the provider the message
            // concerns, so log lines from a ByType call can name a different provider.
            Log.e(TAG, "===========广告商类型${adsShowUtil?.adsType}========>> $msg")
        }
    }

    /**
     * Switches the default to a registered provider; an unknown type leaves the current default in
     * place rather than clearing it.
     */
    @JvmStatic
    fun selectAdsType(adsType: String) {
        if (adsShowUtilMap.containsKey(adsType)) {
            adsShowUtil = adsShowUtilMap[adsType]
        }
    }

    /**
     * 广告提供者接口（Provider）
     */
    interface AdProvider {
        /**
         * Reached through BaseAds.setup only after the config has been stored, so implementations
         * called that way can rely on adsConfig being set.
         */
        fun init(context: Context)

        /**
         * 显示Banner广告
         *
         * @param activity          当前Activity
         * @param mExpressContainer Banner广告的容器
         * @param bannerAdsListener 广告的事件监听器
         */
        fun showBanner(
            activity: FragmentActivity,
            mExpressContainer: FrameLayout,
            bannerAdsListener: BannerAdListener? = null
        )

        /**
         * 显示Banner广告
         *
         * @param activity          当前Activity
         * @param mExpressContainer Banner广告的容器
         * @param bannerConfig      Banner广告配置
         * @param bannerAdsListener 广告的事件监听器
         */
        fun showBannerWithConfig(
            activity: FragmentActivity,
            mExpressContainer: FrameLayout,
            bannerConfig: AdsBannerConfig,
            bannerAdsListener: BannerAdListener? = null
        )

        // 激励开始
        /**
         * 激励广告
         * @param activity          当前Activity
         * @param listener          广告的事件监听器
         */
        fun showRewardedAd(activity: FragmentActivity, listener: RewardAdListener, vararg params: Any): Boolean

        /**
         * 激励广告
         * @param activity          当前Activity
         * @param codeId            广告位id
         * @param listener          广告的事件监听器
         */
        fun showRewardedAdWithCode(
            activity: FragmentActivity,
            codeId: String,
            listener: RewardAdListener,
            vararg params: Any
        ): Boolean
        // 激励结束


        // 插屏1开始
        /**
         * 插屏广告
         * @param activity                  当前Activity
         * @param fragmentContainerId       插屏广告页面要展示的id
         * @param listener                  广告的事件监听器
         */
        fun showOsAd(
            activity: FragmentActivity,
            @IdRes fragmentContainerId: Int,
            listener: OsAdListener,
            vararg params: Any
        ): Boolean

        /**
         * Slot-id form of showOsAd; AdsUtils wraps it with the same exception handling.
         */
        fun showOsAdWithCode(
            activity: FragmentActivity,
            @IdRes fragmentContainerId: Int,
            codeId: String,
            listener: OsAdListener,
            vararg params: Any
        ): Boolean
        // 插屏1结束


        // 插屏2开始

        /**
         * 插屏广告
         * @param activity                  当前Activity
         * @param interactionAdsConfig       插屏广告配置
         * @param listener                  广告的事件监听器
         */
        fun showInteraction(
            activity: FragmentActivity,
            interactionAdsConfig: InteractionAdsConfig?,
            listener: InteractionAdListener? = null,
            vararg params: Any
        ): Boolean

        /**
         * 插屏广告
         * @param activity                  当前Activity
         * @param interactionAdsConfig       插屏广告配置
         * @param codeId                    广告id
         * @param listener                  广告的事件监听器
         */
        fun showInteractionWithCode(
            activity: FragmentActivity,
            interactionAdsConfig: InteractionAdsConfig?,
            codeId: String,
            listener: InteractionAdListener? = null,
            vararg params: Any
        ): Boolean
        // 插屏2结束

        // Native任务栏广告开始
        fun showNativeAd(
            activity: FragmentActivity,
            listener: NativeAdListener
        ): Any
        // Native任务栏广告结束

    }

    /**
     * Base class for providers. setup must run before any show call so that adsConfig is assigned,
     * because reading a lateinit property before assignment throws
     * UninitializedPropertyAccessException.
     */
    abstract class BaseAds : AdProvider {
        /**
         * Assigned only by setup, so it stays unassigned for a provider that is constructed but
         * never passed to registerAds or initAds.
         */
        lateinit var adsConfig: AdsConfig

        /**
         * Declared here, but logDebug writes with AdsUtils.TAG, so this value never appears in
         * those log lines.
         */
        val TAG = "BaseAds"

        /**
         * Key under which registerAds stores the provider, and the value that selectAdsType and
         * the ByType methods match against; AdsType holds the known values.
         */
        abstract val adsType: String

        /**
         * The base version only checks the config and logs when it is missing. An override
         * replaces this check unless it calls super.
         */
        override fun init(context: Context) {
            if (!::adsConfig.isInitialized) {
                logDebug("-------------请先设置AdsConfig")
            }
        }

        /**
         * True for null, empty or whitespace-only text, so " " counts as blank.
         */
        fun isMsgBlank(msg: String?): Boolean {
            return msg.isNullOrBlank()
        }

        // 保存配置后再初始化
        fun setup(context: Context, adsConfig: AdsConfig) {
            // Must come before init below, because init implementations read adsConfig.
            this.adsConfig = adsConfig
            logDebug("-------------adsConfig:$adsConfig")
            init(context)
        }

        /**
         * The supports flags are declared for callers to query; the show methods in AdsUtils
         * forward without consulting them.
         */
        abstract fun supportsBanner(): Boolean

        abstract fun supportsInteraction(): Boolean

        abstract fun supportsOsAd(): Boolean

        abstract fun supportsRewarded(): Boolean

        abstract fun supportsNative(): Boolean

        /**
         * Defaults to false, so only subclasses that override it report preload support.
         */
        open fun supportsPreload(): Boolean {
            return false
        }

        /**
         * String constants for adsType. With SOURCE retention the annotation itself is dropped at
         * compile time, while the constants stay usable at runtime.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class AdsType {
            companion object {
                const val TT_ADS = "TT_ADS"
                const val HW_ADS = "HW_ADS"
                const val GOOGLE_ADS = "GOOGLE_ADS"
                const val XIAOMI_ADS = "XIAOMI_ADS"
                const val OPPO_ADS = "OPPO_ADS"
                const val VIVO_ADS = "VIVO_ADS"
                const val ADHUB_ADS = "ADHUB_ADS"
                const val VUNGLE_ADS = "VUNGLE_ADS"
                const val XY_ADS = "XY_ADS"
            }
        }

        /**
         * Integer style constants 1 to 3, in an annotation that is also kept only in source.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class AdsStyle {
            companion object {
                const val STYLE_ONE = 1
                const val STYLE_TWO = 2
                const val STYLE_THREE = 3
            }
        }
    }

    /**
     * Banner callbacks. onAdError also receives the error text AdsUtils builds when a banner call
     * throws.
     */
    interface BannerAdListener {
        fun onAdShow()
        fun onAdError(vararg error: Any?)
        fun onAdClick()
        fun onAdClosed()
        fun onAdLoaded()
    }

    // 激励--------开始
    interface RewardAdListener {
        /**
         * Receives the error text AdsUtils builds when a rewarded show call throws.
         */
        fun onAdLoadFailed(vararg error: Any?)
        fun onAdShow()
        fun onAdVideoCache()
        fun onAdError(vararg error: Any?)
        fun onAdClick()
        fun onAdReward(vararg parameters: Any?)
        fun onAdClosed3()
        fun onVideoComplete()
        fun onAdSkipped()
    }
    // 激励--------结束

    // 插屏1 --------开始
    interface OsAdListener {
        /**
         * showOsAd also calls onAdError on this listener when no default provider is set.
         */
        fun onAdShow()
        fun onAdError(vararg error: Any?)
        fun onAdClick()
        fun onAdClosed2()
        fun onAdLoaded()
    }
    // 插屏1 --------结束

    // 插屏--------开始
    interface InteractionAdListener {
        /**
         * onAdError receives the error text AdsUtils builds when an interstitial call throws.
         */
        fun onAdShow()
        fun onAdExposed()
        fun onAdError(vararg error: Any?)
        fun onAdClick()
        fun onAdDismissed()
    }
    // 插屏--------结束

    // Native任务栏广告--------开始
    interface NativeAdListener {
        /**
         * AdsUtils never calls this listener itself; any callbacks come from the provider.
         */
        fun onAdShow()
        /**
         * Takes an integer code, unlike the other listeners, whose onAdError accepts any values.
         */
        fun onAdError(code: Int)
        fun onAdClick()
        fun onAdClosed()
    }
    // Native任务栏广告--------结束



}
