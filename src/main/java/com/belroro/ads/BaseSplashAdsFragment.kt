package com.belroro.ads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ads.AdsConfig
import app.ads.AdsUtils

abstract class BaseSplashAdsFragment : Fragment() {
    
    var adListener: AdsUtils.OsAdListener? = null
        set(value) {
            // The getter returns this wrapper, not the object assigned, and null clears it;
            // onAdLoaded touches logoArea, which throws if it fires before onCreateView has set
            // it.
            field = value?.let {
                object : WrappedAdListener(it) {
                    override fun onAdShow() {
                        super.onAdShow()
                    }
                    
                    override fun onAdLoaded() {
                        // 广告加载成功时显示 logo_area
                        logoArea.visibility = android.view.View.VISIBLE
                        super.onAdLoaded()
                    }
                }
            }
        }
    
    /**
     * Forwards every callback unchanged; the spread operator passes the vararg error arguments
     * through as they are.
     */
    open class WrappedAdListener(private val delegate: AdsUtils.OsAdListener) : AdsUtils.OsAdListener {
        override fun onAdShow() { delegate.onAdShow() }
        override fun onAdClick() { delegate.onAdClick() }
        override fun onAdClosed2() { delegate.onAdClosed2() }
        override fun onAdLoaded() { delegate.onAdLoaded() }
        override fun onAdError(vararg error: Any?) { delegate.onAdError(*error) }
    }
    
    var adUnitId: String? = null
    lateinit var adsConfig: AdsConfig
    lateinit var mSplashContainer: ViewGroup
    lateinit var logoArea: android.view.View
    lateinit var llLogoArea: android.view.View
    /**
     * Never reset, so after the first stop every resume reports onAdClosed2.
     */
    var stopped = false// 标记页面是否已停止过

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_splash_ads, container, false).apply {
            // Any failure, including an unset adsConfig or a missing view id, is reported through
            // onAdError and the log, and the inflated view is still returned.
            try {
                // 初始化广告UI
                adsConfig.also {
                    findViewById<ImageView>(R.id.iv_app_icon).setImageResource(it.appIconResID)
                    findViewById<TextView>(R.id.tv_app_name).setText(it.appNameResId)
                    findViewById<TextView>(R.id.tv_app_copyright).setText(it.copyrightResId)
                }
                // 初始化广告容器
                mSplashContainer = findViewById(R.id.splash_container)
                // 初始化 Logo 区域
                logoArea = findViewById(R.id.logo_area)
                llLogoArea = findViewById(R.id.ll_logo_area)
                initRootLayout(this)
            } catch (e: Exception) {
                adListener?.onAdError("e init ${e.message ?: ""}");AdsUtils.logDebug("showOSAd onCreateView error: ${e.message ?: ""}");e.printStackTrace()
            }
        }
    }

    abstract fun initRootLayout(rootLayout: View)

    override fun onResume() {
        super.onResume()
        if (stopped) {
            adListener?.onAdClosed2()
        }
    }
    
    override fun onStop() {
        super.onStop()
        stopped = true
    }

}
