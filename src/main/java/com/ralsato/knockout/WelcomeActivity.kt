/*
 * Runs the app's launch screen. On the first resume it waits briefly, then either shows an ad,
 * walks the user through a privacy-policy fragment, a guide fragment and a vendor login panel, or
 * goes straight to the main screen. The three FragmentCallback fields chain those steps: the
 * privacy fragment is created with the guide callback and the guide fragment with the login
 * callback, so each step hands control to the next. Caught exceptions, ad errors, clicks and
 * closes, the skip button and a finished login all end in skipToMain. skipToMain records the skip
 * in a companion flag and then either finishes or starts MainActivity, depending on the launch
 * intent's ads extra.
 */
package com.ralsato.knockout

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.ads.AdsUtils
import app.codes.ComponentRouter
import com.billy.cc.core.component.CC
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.AppConfigManager
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.DeepLinkIntents
import com.ralsato.common_utils.UserPreferences
import com.ralsato.knockout.databinding.ActivityWelcome1Binding
import com.ralsato.knockout.databinding.IncludeLoginBinding
import com.ralsato.knockout.start_guide.AppPrivacyPolicyAgreeFragment
import com.ralsato.knockout.start_guide.FragmentCallback
import com.ralsato.knockout.start_guide.GuideFragment
import com.ralsato.knockout.utils.ThreeBounce
import com.jeremyliao.liveeventbus.LiveEventBus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import me.yokeyword.fragmentation.SupportActivity
import me.yokeyword.fragmentation.SupportFragment
import events.AppEvents
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WelcomeActivity : SupportActivity(), AdsUtils.OsAdListener {
    private lateinit var binding: ActivityWelcome1Binding
    private var viewStub: ViewStub? = null

    /**
     * This is the wait before routing on. initUi drops it to 0 for non-Huawei builds once the
     * stored enter count exceeds 1. So a count of 2 routes at once, while a first launch waits
     * 1500 ms.
     */
    private var delayMillis: Long = 1500L
    private var initialized: AtomicBoolean? = null
    /**
     * Guards initUi so that later onResume calls, such as returning to this screen, do not restart
     * the routing or register the finish observer again.
     */
    private var uiInitialized = false
    /**
     * The routing and login steps read whichever preferences instance is current when they run, so
     * setSettings affects steps that have not started yet.
     */
    private var settings = UserPreferences()
    private var fromAds = false
    /**
     * Each callback opens the next onboarding step and receives the fragment that is finishing, or
     * null when called directly. Privacy leads to guide, and guide leads to login.
     */
    private val privacyAction = FragmentCallback { showPrivacyPolicy(it) }
    private val guideAction = FragmentCallback { showGuideFragment(it) }

    @SuppressLint("CheckResult")
    private val loginAction = FragmentCallback { showLoginPanel(it) }


    /**
     * These accessors let other code read or override the flags; onCreate overwrites fromAds from
     * the launch intent anyway.
     */
    fun isFromAds(): Boolean {
        return fromAds
    }

    fun setFromAds(fromAds: Boolean) {
        this.fromAds = fromAds
    }

    fun getViewStub(): ViewStub? {
        return viewStub
    }

    fun setViewStub(viewStub: ViewStub?) {
        this.viewStub = viewStub
    }

    fun getSettings(): UserPreferences {
        return settings
    }

    fun setSettings(userPreferences: UserPreferences) {
        this.settings = userPreferences
    }




    fun initUi() {
        // Set before any early return below, so the ad path also counts as initialized.
        this.uiInitialized = true

        binding.spinKitView.indeterminateDrawable = ThreeBounce()
        AppEvents.getInitUmEvent().post(true)
        // Another screen can close the splash by posting the finish event; the observer is bound
        // to this activity's lifecycle.
        AppEvents.getFinishEvent().observe(this, Observer { finish() })
        if (UserPreferences().getEnterAppNum() > 1 && !BuildEnv.isHuawei()) {
            this.delayMillis = 0
        }

        // The value is cast to a non-null Boolean, so a missing key throws here instead of reading
        // as false.
        val result = ComponentRouter.getUserCenterResult()["CC_NULL_KEY"] as Boolean

        if (!result) {
            UserPreferences().getEnterAppNum()
        }
        // When launched for an ad, a native ad is shown if the ad helper exists and supports it;
        // otherwise the screen leaves at once. Neither case waits or runs onboarding, and because
        // fromAds is true here, skipToMain finishes instead of starting MainActivity.
        if (intent.getBooleanExtra("ads", false)) {
            if (AdsUtils.adsShowUtil != null) {
                if (AdsUtils.adsShowUtil?.supportsNative() == true) {
                    AdsUtils.showOsAd(this, R.id.fragment_content, object :
                        AdsUtils.OsAdListener {
                        override fun onAdError(vararg result: Any?) {
                            skipToMain();
                        }

                        override fun onAdLoaded() {
                        }

                        override fun onAdShow() {
                        }

                        override fun onAdClick() {
                            skipToMain();
                        }

                        override fun onAdClosed2() {
                            skipToMain();
                        }

                    })
                    // Returning here means that skipToMain runs only from the ad listener, not as
                    // soon as the ad is requested.
                    return

                }

            }
            skipToMain();
            return

        }

        // The coroutine waits off the main thread, then switches to the main thread because
        // routing loads fragments and touches views. The flag is read again at this point, so a
        // false flag leads to onboarding and a true one goes straight on.
        GlobalScope.launch {
            delay(delayMillis)
            GlobalScope.launch(Dispatchers.Main) {

                initialized = AtomicBoolean(true)
                if (!(ComponentRouter.getUserCenterResult()["CC_NULL_KEY"] as Boolean)) {

                    routeToNextScreen()
                    return@launch
                }
                skipToMain()


            }

        }


    }

    /**
     * Picks the first pending onboarding step in the order privacy, guide, login. With none
     * pending, it shows a native ad when possible and otherwise goes to main. Steps are entered
     * with null because no fragment precedes them, and an exception thrown here falls back to
     * main.
     */
    private fun routeToNextScreen() {
        try {
            settings.let {

                when {
                    it.isShowPrivacyPolicyAgree() -> privacyAction.accept(null)
                    it.isShowFunGuide() -> guideAction.accept(null)
                    it.isShowGuideSub() -> loginAction.accept(null)
                    else -> {
                        if (AdsUtils.adsShowUtil != null) {
                            if (AdsUtils.adsShowUtil?.supportsNative() == true) {
                                AdsUtils.showOsAd(this, R.id.fragment_content, object :
                                    AdsUtils.OsAdListener {
                                    override fun onAdError(vararg result: Any?) {
                                        skipToMain();
                                    }

                                    override fun onAdLoaded() {

                                    }

                                    override fun onAdShow() {


                                    }

                                    override fun onAdClick() {
                                        skipToMain();
                                    }

                                    override fun onAdClosed2() {
                                        skipToMain();
                                    }

                                })
                                // This return keeps skipToMain from firing while the ad is still
                                // on screen; the listener calls it later.
                                return

                            }

                        }

                        skipToMain()
                    }
                }


            } ?: skipToMain()
        } catch (e: Exception) {

            skipToMain()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtils.e("----WelcomeActivity-- onCreate1" + fromAds + "   " + (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT))
        super.onCreate(savedInstanceState)
        LogUtils.e("----WelcomeActivity-- onCreate1" + fromAds + "   " + (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT))
        // If the system only brought an existing task to the front, this extra copy finishes at
        // once, so the splash does not run again over a running app.
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish()
            return
        }
        fromAds = intent.getBooleanExtra("ads", false)
        // The remote config, fetched once at the start off the main thread; a new one is posted
        // on its change event.
        GlobalScope.launch(Dispatchers.IO) { AppConfigManager.refresh() }
        // This must happen in onCreate because initUi, run from onResume, reads binding, and
        // reading a lateinit before it is set throws.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_welcome1)

        showPrivacyDialog()

        // Library init runs here only when the policy no longer needs showing; otherwise the guide
        // step makes the same call later.
        if (!settings.isShowPrivacyPolicyAgree()) {
            BaseApp.getLibraryCompanion()?.initApp(this, 0)

        }
        LogUtils.e("----WelcomeActivity-- onCreate" + fromAds)
    }

    fun showPrivacyDialog() {
        // Only Huawei builds initialise the vendor SDK here; other builds return at once.
        if (!BuildEnv.isHuawei()) {
            return
        }

        ComponentRouter.initHuaweiSdk(this)
    }

    override fun onResume() {
        super.onResume()

        if (!uiInitialized) {
            initUi()
        }

    }

    private fun skipToMain() {

        // The flag is process-wide and can be read through isWelcomeSkipped after the splash is
        // left.
        welcomeSkipped = true
        startMainActivity()
    }

    /**
     * With no previous fragment, the guide becomes the root fragment; otherwise startWithPop
     * replaces the previous fragment with it. The guide is given loginAction, so finishing it
     * opens the login panel.
     */
    private fun showGuideFragment(fragment: SupportFragment?) {
        try {
            // On Huawei, the app update check runs only when the enter count is 0.
            if (BuildEnv.isHuawei() && settings.getEnterAppNum() == 0) {
                ComponentRouter.updateHuaweiApp(this@WelcomeActivity)
            }
            // If the policy no longer needs showing, the library and UM are initialised here,
            // because onCreate skipped that while the policy was still pending.
            if (!settings.isShowPrivacyPolicyAgree()) {
                BaseApp.getLibraryCompanion()?.initApp(this@WelcomeActivity, 0)
                BaseApp.requireInstance().initUM()
            }

            when (fragment) {
                null -> loadRootFragment(
                    R.id.fragment_content,
                    GuideFragment.newInstance(loginAction),
                    true,
                    true
                )
                else -> startWithPop(GuideFragment.newInstance(loginAction))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            skipToMain()
        }
    }

    /**
     * Pops the finishing fragment if there is one, then shows the login layout from the view stub.
     * Every branch that cannot show it goes to main instead.
     */
    private fun showLoginPanel(lastFragment: SupportFragment?) {
        try {

            lastFragment?.pop()
            val enterAppNum = settings.getEnterAppNum()
            // The login panel is only shown on the first launch of Huawei or Xiaomi builds
            if (enterAppNum == 0) {
                if (BuildEnv.isHuawei() || BuildEnv.isXiaomi()) {
                    viewStub = binding.includeLogin.viewStub

                    // A ViewStub can be inflated only once; a failed inflate is caught and treated
                    // as no view, which leads to main.
                    val view: View? = try {
                        viewStub?.inflate()
                    } catch (e: java.lang.Exception) {
                        null
                    }

                    if (view == null) {
                        skipToMain()
                    } else {
                        view.visibility = View.VISIBLE
                        val loginBinding = DataBindingUtil.bind<IncludeLoginBinding>(view)

                        if (loginBinding == null) {
                            skipToMain()
                        } else {
                            // Huawei removes the Xiaomi button with GONE, while Xiaomi only makes
                            // the Huawei button INVISIBLE, so that button still takes its space in
                            // the layout.
                            if (BuildEnv.isHuawei()) {
                                loginBinding.huaweiLoginButton.visibility = View.VISIBLE
                                loginBinding.xiaomiLoginButton.visibility = View.GONE
                            }
                            if (BuildEnv.isXiaomi()) {
                                loginBinding.huaweiLoginButton.visibility = View.INVISIBLE
                                loginBinding.xiaomiLoginButton.visibility = View.VISIBLE
                            }
                            // The skip button appears after three seconds; errors are ignored
                            Observable.timer(3000L, TimeUnit.MILLISECONDS).observeOn(
                                AndroidSchedulers.mainThread()
                            ).subscribe({
                                loginBinding.skipText.visibility = View.VISIBLE
                            }, {
                            })

                            // The skip text cannot be tapped until the timer makes it visible,
                            // because invisible views receive no clicks.
                            loginBinding.skipText.setOnClickListener {
                                skipToMain()
                            }
                            /**
                             * 华为登录
                             */
                            loginBinding.huaweiLoginButton.setOnClickListener {
                                // Both login buttons require the agreement box to be checked; if
                                // it is unchecked they only show a toast. Whatever the component
                                // call returns, its main-thread callback goes to main.
                                if (loginBinding.agreementCheckBox.isChecked) {
                                    CC.obtainBuilder("UserCenter").setActionName("efrsddd=").build().callAsyncCallbackOnMainThread { _, _ ->
                                        skipToMain()
                                    }

                                } else {
                                    Toast.makeText(
                                        this@WelcomeActivity,
                                        R.string.login_btn_no_select_privacy,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                            loginBinding.xiaomiLoginButton.setOnClickListener {
                                if (loginBinding.agreementCheckBox.isChecked) {
                                    LogUtils.e("--------点击小米登录")
                                    CC.obtainBuilder("UserCenter").setActionName("asduhxzbxm").build().callAsyncCallbackOnMainThread { _, result ->
                                        LogUtils.e("--------返回结果：" + result.getDataItemWithNoKey<Any>())
                                        skipToMain()
                                    }

                                } else {
                                    Toast.makeText(
                                        this@WelcomeActivity,
                                        R.string.login_btn_no_select_privacy,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }

                            // This fires on both checking and unchecking, and posts the same true
                            // value each time.
                            loginBinding.agreementCheckBox.setOnCheckedChangeListener { view1, b ->
                                LiveEventBus.get<Boolean>("InitUm")
                                    .post(true)
                            }

                            // The agreement link passes true and the privacy link passes false to
                            // the router.
                            loginBinding.userAgreementText.setOnClickListener {
                                ComponentRouter.setPrivacyAgreed(true)

                            }
                            loginBinding.privacyText.setOnClickListener {
                                ComponentRouter.setPrivacyAgreed(false)
                            }
                        }


                    }
                } else {
                    skipToMain()
                }

            } else {
                skipToMain()
            }

        } catch (e: java.lang.Exception) {
            skipToMain()
        }
    }

    /**
     * Always loads the policy as the root fragment and ignores the passed fragment. The policy
     * fragment holds guideAction so it can move on to the guide.
     */
    private fun showPrivacyPolicy(last: SupportFragment?) {
        try {

            loadRootFragment(
                R.id.fragment_content,
                AppPrivacyPolicyAgreeFragment.create(guideAction)
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            skipToMain()
        }
    }




    /**
     * These overrides let the activity itself serve as an ad listener. They behave like the
     * anonymous listeners above: error, click and close leave the screen, while load and show do
     * nothing.
     */
    override fun onAdError(vararg result: Any?) {
        skipToMain()
    }

    override fun onAdLoaded() {

    }

    override fun onAdShow() {

    }

    override fun onAdClick() {
        skipToMain()

    }

    override fun onAdClosed2() {
        skipToMain()
    }

    private fun startMainActivity() {

        // Splashes launched for an ad only finish. Normal launches open MainActivity with the
        // deep-link extras copied from the launch intent.
        if (fromAds!!) {
            finish()
        } else {
            val intent = Intent(this, MainActivity::class.java)
            DeepLinkIntents.copyDeepLinkExtras(intent, getIntent())
            startActivity(intent)
        }
    }

    companion object {
        /**
         * Lives in the companion, so it stays true across later instances of this activity until
         * setWelcomeSkipped changes it.
         */
        private var welcomeSkipped: Boolean = false

        fun isWelcomeSkipped(): Boolean = welcomeSkipped

        fun setWelcomeSkipped(value: Boolean) {
            welcomeSkipped = value
        }

    }

}
