package com.lyy.lantu

import android.app.Activity
import android.app.Application
import android.content.Context
import ads.google.GoogleAdsProvider
import analytics.Analytics
import app.ads.AdsConfig
import app.ads.AdsUtils
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.IComponent
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV
import org.opencv.android.OpenCVLoader

/**
 * Application base of the app: sets the build config, runs every module's init hook and
 * registers the modules' CC components, so that ComponentRouter's calls find their handlers.
 * Libraries that may only start after the privacy agreement (ads, analytics) start through
 * getLibraryCompanion().initApp and initUM.
 */
abstract class BaseApp : Application() {

    private val appComponents: List<component.AppComponent> = listOf(
        com.ralsato.common_utils.BaseApp(),
        com.ralsato.graft.BaseApp(),
        com.ralsato.material.BaseApp()
    )

    private val moduleComponents: List<module.AppComponent> = listOf(com.ralsato.cutout.CutoutModule())

    private val initComponents: List<appinit.AppComponent> = listOf(com.ralsato.account.App())

    abstract fun initAppBuildConfig()

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        appComponents.forEach { it.onAppAttach(this) }
        initComponents.forEach { it.attach(this) }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        Utils.init(this)
        MMKV.initialize(this)
        // The OpenCV natives its image tools use (outline, mask bounds) load once, at the start.
        OpenCVLoader.initDebug()
        initAppBuildConfig()

        appComponents.forEach {
            it.onCreate(this)
            it.onAppCreate(this)
            it.onAsyncInit(this)
        }
        moduleComponents.forEach { it.onApplicationCreate(this) }
        initComponents.forEach { it.init(this) }

        registerComponents()

        // Posted when the user accepts the privacy agreement.
        LiveEventBus.get("InitUm", Boolean::class.java).observeForever { initUM() }
    }

    override fun onTerminate() {
        appComponents.forEach { it.onTerminate(this) }
        moduleComponents.forEach { it.onApplicationDestroy(this) }
        super.onTerminate()
    }

    /**
     * The CC components of the modules, by class name as CC's build-time registration lists
     * them; a module left out of the build is skipped.
     */
    private fun registerComponents() {
        for (name in COMPONENTS) {
            try {
                CC.registerComponent(Class.forName(name).getDeclaredConstructor().newInstance() as IComponent)
            } catch (e: Throwable) {
                LogUtils.e("CC component not registered: $name $e")
            }
        }
    }

    /**
     * Analytics start only after the privacy agreement.
     */
    fun initUM() {
        Analytics.initialize()
    }

    /**
     * Starts the ad provider (ads are shown only after the privacy agreement).
     */
    class LibraryCompanion {
        fun initApp(activity: Activity, flag: Int) {
            if (AdsUtils.adsShowUtil != null) {
                return
            }
            AdsUtils.registerAds(
                activity.applicationContext,
                AdsConfig(
                    appName = activity.getString(R.string.app_name),
                    appNameResId = R.string.app_name,
                    copyrightResId = R.string.app_copyright,
                    appIconResID = R.mipmap.ic_launcher
                ),
                GoogleAdsProvider()
            )
        }
    }

    companion object {
        private val COMPONENTS = arrayOf(
            "com.ralsato.knockout.MainComponent",
            "com.ralsato.account.AccountComponent",
            "com.ralsato.public_component.PublicComponentHandler",
            "com.ralsato.cutout.CutoutComponent",
            "com.ralsato.graft.GraftComponent",
            "com.ralsato.photoedit.PhotoEditComponent",
            "com.ralsato.photoerase.EraseComponent",
            "com.ralsato.beautify.BeautifyComponent",
            "com.ralsato.newidphoto.IdPhotoComponent",
            "com.ralsato.collage.CollageComponent",
            "com.ralsato.longpictures.LongPictureComponent",
            "com.ralbenex.design.ComponentDesign",
            "com.ralbenex.editvideo.ComponentVideoEditor"
        )

        private val libraryCompanion = LibraryCompanion()

        @JvmStatic
        lateinit var instance: BaseApp
            private set

        @JvmStatic
        fun getLibraryCompanion(): LibraryCompanion? = libraryCompanion

        @JvmStatic
        fun requireInstance(): BaseApp = instance
    }
}
