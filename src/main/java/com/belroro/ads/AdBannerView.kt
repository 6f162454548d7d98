/*
 * Hosts a banner ad in a FrameLayout and ties loading it to the lifecycle of the AppCompatActivity
 * that owns the view. When attached, the view finds that activity through the ContextWrapper chain
 * and observes its lifecycle. On ON_CREATE it reads AdsUtils.bannerDelegate, may fix its height
 * from a delegate or channel size, and asks the delegate to load the banner once; the delegate may
 * return an aspect ratio. On ON_RESUME it hides and collapses itself if the delegate is missing or
 * disabled, and onMeasure keeps any known aspect ratio whenever a dimension is not exact.
 */
package com.belroro.ads

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.util.Size
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.ads.AdsUtils
import kotlin.math.abs

open class AdBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LifecycleEventObserver,
    AdsUtils.BannerAdListener {

    /**
     * Set to true just before the single ad request in onStateChanged; it blocks later requests
     * and gates checkAdVisibility.
     */
    private var adLoaded = false
    /**
     * Comes from the aspectRatio XML attribute or from the Size that loadBanner returns; while it
     * is null or has a non-positive side, onMeasure keeps the default measurement.
     */
    private var aspectRatio: Size? = null
    /**
     * Only its height is used, in dp, as the fallback banner height when useInitSize is set.
     */
    var initSize: Size? = null
    private var activity: AppCompatActivity? = null
    @AdTypes
    private var adTag: Int = AdTypes.DEFAULT
    private var useInitSize: Boolean = false
    var adsBannerViewListener: BannerListener? = null


    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdBannerView)
            // A non-zero customTag wins; the adTag attribute is read only when customTag is
            // missing or 0, and both default to AdTypes.DEFAULT.
            adTag = typedArray.getInt(R.styleable.AdBannerView_customTag, 0)
            if (adTag == AdTypes.DEFAULT) {
                adTag = typedArray.getInt(R.styleable.AdBannerView_adTag, 0)
            }
            if (typedArray.getBoolean(R.styleable.AdBannerView_isInitSize, false)) {
                // This runs during inflation, so AdsUtils.adsShowUtil must already be set or
                // initSize stays null.
                applyInitSizeByChannel()
            }
            useInitSize = typedArray.getBoolean(R.styleable.AdBannerView_isUseInitSize, false)
            typedArray.getString(R.styleable.AdBannerView_aspectRatio)?.let {
                try {
                    // Size.parseSize accepts "WxH" or "W*H", so "16x9" gives a 16:9 ratio; a
                    // malformed value throws, the exception is swallowed and aspectRatio stays
                    // null.
                    aspectRatio = Size.parseSize(it)
                } catch (_: Exception) {
                }
            }
            // The TypedArray is recycled only after every attribute has been read.
            typedArray.recycle()
        }
    }

    private fun findActivity(context: Context): AppCompatActivity? {
        // AppCompatActivity is itself a ContextWrapper, so its branch must come first; the
        // recursion ends with null on a context that is neither, such as an application context.
        return when (context) {
            is AppCompatActivity -> context
            is ContextWrapper -> findActivity(context.baseContext)
            else -> null
        }
    }

    private fun getActivity(context: Context = this.context): AppCompatActivity? = findActivity(context)

    private fun collapseView(view: ViewGroup) {
        view.removeAllViews()
        // This assumes layoutParams is non-null, which holds once the view sits in a parent.
        view.layoutParams.height = 0
        view.requestLayout()
    }

    /**
     * Shadows View.resolveSize. EXACTLY returns the spec size; AT_MOST returns the smallest of
     * desired, spec and max, e.g. desired 500, max 400 and AT_MOST 300 give 300; UNSPECIFIED caps
     * desired at max.
     */
    private fun resolveSize(desiredSize: Int, maxSize: Int, measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        return when (mode) {
            MeasureSpec.EXACTLY -> specSize
            MeasureSpec.AT_MOST -> desiredSize.coerceAtMost(specSize).coerceAtMost(maxSize)
            else -> desiredSize.coerceAtMost(maxSize)
        }
    }

    override fun onAdShow() {
        AdsUtils.logDebug("adBannerView--onAdShow")
        adsBannerViewListener?.show()
    }

    /**
     * Any load error hides the banner through the listener, whatever the error arguments are.
     */
    override fun onAdError(vararg error: Any?) {
        AdsUtils.logDebug("adBannerView--onAdLoadError")
        // 加载失败时隐藏Banner
        adsBannerViewListener?.hide()
    }

    override fun onAdLoaded() {
        AdsUtils.logDebug("adBannerView--onAdLoaded")
    }

    override fun onAdClick() {
    }

    override fun onAdClosed() {
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel, e.g. 75 dp at density 2.75 gives
     * 206.25 + 0.5, which truncates to 206.
     */
    open fun dpToPx(context: Context, dpValue: Float): Int =
        (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()

    fun collapse() {
        // The collapse is posted, so it runs on the UI thread after the current layout or
        // lifecycle pass.
        post {
            collapseView(this)
        }
    }

    /**
     * Once ads are removed: stops observing the activity's lifecycle and drops the ad views.
     */
    fun release() {
        activity?.lifecycle?.removeObserver(this)
        activity = null
        removeAllViews()
    }

    open fun pxToDp(context: Context, pxValue: Float): Int =
        (pxValue / context.resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Returns early until an ad has been requested. A missing or disabled delegate hides,
     * collapses and GONEs the view, but an enabled delegate never restores visibility here.
     */
    fun checkAdVisibility() {
        // 如果尚未请求过广告，直接返回
        if (!adLoaded) return

        val banner = AdsUtils.bannerDelegate
        if (banner == null) {
            AdsUtils.logDebug("Banner代理为空， bannerView隐藏")
            adsBannerViewListener?.hide()
            collapse()
            visibility = GONE
            return
        }

        // 如果Banner开关关闭
        if (!banner.isEnabled()) {
            adsBannerViewListener?.hide()
            collapse()
            visibility = GONE
        }
    }

    /**
     * Every known channel gives width 375; a null adsShowUtil or an unknown channel leaves
     * initSize unchanged.
     */
    fun applyInitSizeByChannel() {
        val channel = AdsUtils.adsShowUtil?.adsType
        when (channel) {
            "VIVO_ADS" -> initSize = Size(375, 81)
            "TT_ADS" -> initSize = Size(375, 75)
            "XY_ADS" -> initSize = Size(375, 81)
            "OPPO_ADS" -> initSize = Size(375, 75)
            "GOOGLE_ADS" -> initSize = Size(375, 75)
            "VUNGLE_ADS" -> initSize = Size(375, 81)
            "HW_ADS" -> initSize = Size(375, 57)
            "XIAOMI_ADS" -> initSize = Size(375, 81)
            else -> {}
        }
    }

    open fun showAd(
        activity: AppCompatActivity,
        delegate: BannerAdProvider
    ) {
        AdsUtils.logDebug("adBannerView showAd " + adTag)
        // A non-null returned Size replaces the aspect ratio used by the next onMeasure; no layout
        // is requested here.
        delegate.loadBanner(adTag, activity, this, this)?.let {
            aspectRatio = it
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val activity = getActivity() ?: return
        this.activity = activity
        // A newly added lifecycle observer is replayed the events it missed, so ON_CREATE (and
        // ON_RESUME if the activity has resumed) arrives even when the view attaches late, and
        // again after every reattachment, where adLoaded prevents a second load.
        activity.lifecycle.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The activity reference is kept so that release can still remove the observer.
        activity?.lifecycle?.removeObserver(this)
    }

    /**
     * Example with ratio 375/75 = 5 and no padding: EXACTLY 1000 wide, AT_MOST 800 high and a
     * super height of 300 give a current aspect of 3.33, so newHeight = 1000 / 5 = 200 and
     * resolveSize(200, 300, AT_MOST 800) = 200, which measures 1000x200.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val aspectRatio = this.aspectRatio ?: return
        val ratio: Float
        if (aspectRatio.width > 0 && aspectRatio.height > 0) {
            ratio = aspectRatio.width.toFloat() / aspectRatio.height
        } else {
            return
        }
        // AT_MOST and UNSPECIFIED both count as wrapping.
        val wrapWidth = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY
        val wrapHeight = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY
        if (wrapWidth || wrapHeight) {
            var width = resolveSize(measuredWidth, measuredWidth, widthMeasureSpec)
            var height = resolveSize(measuredHeight, measuredHeight, heightMeasureSpec)
            val calcAspect =
                (width - paddingLeft - paddingRight).toFloat() / (height - paddingTop - paddingBottom)
            // If the measured content already matches the ratio within 1e-7, the super measurement
            // stays.
            if (1e-7 > abs(calcAspect - ratio)) {
                return
            }
            var widthSpecified = false
            // Width is tried first; if the derived width fits, it wins and the height step is
            // skipped.
            if (wrapWidth) {
                val newWidth =
                    ((height - paddingTop - paddingBottom) * ratio).toInt() + paddingLeft + paddingRight
                if (!wrapHeight) {
                    width = resolveSize(newWidth, measuredWidth, widthMeasureSpec)
                }
                // The derived width is taken only if it is no larger than the current width, so
                // the view never grows wider than measured.
                if (newWidth <= width) {
                    width = newWidth
                    widthSpecified = true
                }
            }
            if (!widthSpecified && wrapHeight) {
                val newHeight =
                    ((width - paddingLeft - paddingRight) / ratio).toInt() + paddingTop + paddingBottom
                if (!wrapWidth) {
                    height = resolveSize(newHeight, measuredHeight, heightMeasureSpec)
                }
                // Likewise the derived height can only shrink the measured height, never enlarge
                // it.
                if (newHeight <= height) {
                    height = newHeight
                }
            }
            setMeasuredDimension(width, height)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                AdsUtils.logDebug("开始加载banner广告--${adTag}")
        
                try {
                    // 获取Banner代理
                    val banner = AdsUtils.bannerDelegate

                    // 如果代理为空，直接隐藏
                    if (banner == null) {
                        AdsUtils.logDebug("Banner代理为空， bannerView隐藏")
                        adsBannerViewListener?.hide()
                        visibility = GONE
                        return
                    }

                    // 检查Banner开关状态
                    if (banner.isEnabled()) {
                        AdsUtils.logDebug("Banner开关已打开")
                        
                        // 如果需要使用固定初始化尺寸
                        if (useInitSize) {
                            AdsUtils.logDebug("Banner使用固定初始化尺寸")
                            // Calls onAdReady once, at the first global layout where the view has
                            // a non-zero height, and then unregisters itself.
                            val globalListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                                override fun onGlobalLayout() {
                                    // 等待布局完成，即高度不为0时
                                    if (this@AdBannerView.height != 0) {
                                        adsBannerViewListener?.onAdReady()
                                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                                    }
                                }
                            }
                            viewTreeObserver.addOnGlobalLayoutListener(globalListener)
                            AdsUtils.logDebug("Banner开始设置尺寸")
                            AdsUtils.logDebug("Banner初始化尺寸：" + (initSize ?: "null"))
                            // 优先使用代理提供的尺寸，如果没有则使用默认尺寸
                            val finalSize = AdsUtils.bannerDelegate?.let {
                                val adSize = it.getAdSize(adTag)
                                AdsUtils.logDebug("Banner代理尺寸：" + (adSize ?: "null"))
                                adSize ?: initSize
                            } ?: initSize
                            if (finalSize != null) {
                                // Any exception here, such as missing layoutParams, falls to the
                                // catch and only hides the banner.
                                layoutParams.height = dpToPx(context, finalSize.height.toFloat())
                                requestLayout()
                            }
                        }
                        
                        // 只允许请求一次广告
                        if (!adLoaded) {
                            // Set before showAd, so a throwing load or a source that is not an
                            // AppCompatActivity still counts as the single allowed request.
                            adLoaded = true
                            // 确保source是AppCompatActivity类型
                            (source as? AppCompatActivity)?.let {
                                showAd(it, banner)
                                visibility = VISIBLE
                            }
                        }
                    } else{
                        // Banner开关关闭，已请求过广告时设置不可见
                        if (adLoaded) {
                            adsBannerViewListener?.hide()
                            visibility = INVISIBLE
                        } else {
                            adsBannerViewListener?.hide()
                        }
                    }
                } catch (e: Exception) {
                    // 发生异常时隐藏Banner
                    adsBannerViewListener?.hide()
                }
            }

            Lifecycle.Event.ON_RESUME -> checkAdVisibility()

            else -> {}
        }
    }

    /**
     * Int tag values 0 to 10 for the adTag attribute; DEFAULT matches the 0 fallback used when
     * reading the XML attributes.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class AdTypes {
        companion object {
            const val DEFAULT = 0
            const val BANNER_1 = 1
            const val BANNER_2 = 2
            const val BANNER_3 = 3
            const val BANNER_4 = 4
            const val BANNER_5 = 5
            const val BANNER_6 = 6
            const val BANNER_7 = 7
            const val BANNER_8 = 8
            const val BANNER_9 = 9
            const val BANNER_10 = 10
        }
    }

    /**
     * Banner广告事件监听器接口
     */
    interface BannerListener {
        /**
         * 显示Banner回调
         */
        fun show()
        
        /**
         * 隐藏Banner回调
         */
        fun hide()
        
        /**
         * Banner准备就绪回调
         */
        fun onAdReady()
    }

    /**
     * Banner广告提供者接口
     */
    interface BannerAdProvider {
        /**
         * 获取Banner开关状态
         */
        fun isEnabled(): Boolean
        
        /**
         * 加载Banner广告
         */
        fun loadBanner(
            tag: Int,
            activity: AppCompatActivity,
            container: FrameLayout,
            listener: AdsUtils.BannerAdListener
        ): Size?
        
        /**
         * 获取Banner广告尺寸
         */
        fun getAdSize(tag: Int): Size?
    }
}
