/*
 * Hosts the main tabs in a ViewPager2 whose pages are chosen at startup, and keeps the bottom
 * button row in step with the selected page. initUi builds the pages, wires page, event-bus and
 * deep-link handling, starts AWSMobileClient, counts launches and may show a rating dialog, then
 * sets BaseApp.isReady. On the flagged build, where the BuildEnv check is true, the template page
 * is left out, so button clicks and posted page indices are remapped. onCreate hides the ad banner
 * once ads are removed, and onResume reopens the sasqs screen after a save.
 */
package com.ralsato.knockout

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.amazonaws.mobile.client.AWSMobileClient
import com.ralsato.album.album.MediaService
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.share.ShareAppUtils
import com.ralsato.common_ui.save.SaveViewController
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.DeepLinkIntents
import com.ralsato.common_utils.DynamoConfigSwitchManager
import com.ralsato.common_utils.UserPreferences
import com.ralsato.knockout.databinding.ActivityMainBinding
import com.ralsato.knockout.pager.draft.PagerDraft
import com.ralsato.knockout.pager.home.PagerHome
import com.ralsato.knockout.pager.template.PagerTemplate
import com.jeremyliao.liveeventbus.LiveEventBus
import events.EventBus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions
import pub.devrel.easypermissions.EasyPermissions
import app.codes.ComponentRouter

@RuntimePermissions
class MainActivity : BaseActivity<ActivityMainBinding>() {



    var shareAppUtils: ShareAppUtils? = null

    override fun openDataBind(): Boolean {
        return true
    }


    fun handleIntent(intent: Intent) {

        // Only intents marked as deep links are handled, and every other intent returns here.
        if (!intent.getBooleanExtra(DeepLinkIntents.deepLinkKey, false)) return


        if (intent.getBooleanExtra(DeepLinkIntents.templateFlagKey, false)
        ) {
            val template = intent.getParcelableExtra<Uri>(DeepLinkIntents.templateBeanKey)

            if (template != null) {
                // After 200 ms the pager moves to page 1, and the template Uri is posted 300 ms
                // after that, about 500 ms after the launch.
                lifecycleScope.launch {
                    delay(200)
                    binding.mainViewPager.currentItem = 1
                    EventBus.templateUriEvent().postDelay(template, 300)
                }
            }
        }
    }

    fun setUserInputEnabled(enable: Boolean) {
        binding.mainViewPager.setUserInputEnabled(enable)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_main
    }

    override fun initUi() {
        MediaService.getInstance()

        // Try getting MinePage via router with reflection fallback
        var minePage = ComponentRouter.getMinePage()
        // If the router returns no page, the class is loaded by name, and any failure leaves
        // minePage null so the three-page layout is used.
        if (minePage == null) {
            try {
                val clazz = Class.forName("com.ralsato.account.fragment.MinePage")
                (clazz.newInstance() as? Fragment)?.let {
                    minePage = it
                }
            } catch (e: Exception) {
                // ignore
            }
        }

        // Without a mine page there are three tabs. With one there are four, or three on the
        // flagged build where the template page is left out.
        val fragments: Array<Fragment> = if (minePage == null) {
            arrayOf(
                PagerHome.create(),
                PagerTemplate.newInstance(),
                PagerDraft.newInstance()
            )
        } else {
            if (BuildEnv.isXiaomi()) {
                arrayOf(
                    PagerHome.create(),
                    PagerDraft.newInstance(),
                    minePage!!
                )
            } else {
                arrayOf(
                    PagerHome.create(),
                    PagerTemplate.newInstance(),
                    PagerDraft.newInstance(),
                    minePage!!
                )
            }
        }

        try {
            if (BuildEnv.isXiaomi()) {
                // On the flagged build the button row loses its child at index 1, and any
                // exception from that is swallowed.
                binding.llMainBtn.removeViewAt(1)
            }
        } catch (e: Exception) {
        }

        // finish() only schedules closing, so the rest of the setup still runs in this call.
        if (!WelcomeActivity.isWelcomeSkipped()) {
            finish()
        }
        BaseApp.onActivityAttached(this)
        binding.mainViewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment = fragments[position]
            override fun getItemCount(): Int = fragments.size
        }

        // Every page is kept alive off screen, so switching tabs does not recreate them.
        binding.mainViewPager.offscreenPageLimit = fragments.size
        shareAppUtils = ShareAppUtils.getOrCreateInstance(this)

        binding.mainViewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Selection follows the page index directly, so button child i must line up with
                // page i.
                for (i in 0 until binding.llMainBtn.childCount) {
                    val tv = binding.llMainBtn.getChildAt(i)
                    tv.isSelected = false
                }
                binding.llMainBtn.getChildAt(position).isSelected = true
            }
        })


        // Other screens can lock or unlock swiping through this event.
        LiveEventBuses.viewPagerStateEvent.observe(this) {
            setUserInputEnabled(it)
        }
        EventBus.mainPageIndexEvent().observe(this) {

            try {
                var index = it
                if (BuildEnv.isXiaomi()) {
                    // On the flagged build the draft page sits at index 1, so a request for index
                    // 2 is moved there.
                    if (index == 2) {
                        index = 1
                    }
                }

                binding.mainViewPager.setCurrentItem(index)
            } catch (e: Exception) {

            }
        }

        LiveEventBus.get<Any>("recall").observe(this) {
            ComponentRouter.openSasqs(this)
        }

        // The config switch is turned on only from this initialization callback.
        AWSMobileClient.getInstance().initialize(this) {
            DynamoConfigSwitchManager.enabled = true
        }.execute()

        // The count is raised first, so the first launch reads 1 and never gets the rating dialog.
        // Later launches try it once per process while BaseApp.isReady is false.
        UserPreferences().incrementEnterAppNum()


        if (UserPreferences().enterAppNum > 1) {
            if (!BaseApp.isReady) {
                val dialog = DialogBuildFactory(this).showRatingDialogIfNeeded()
                dialog?.show()
            }
        }

        val intent = intent
        handleIntent(intent)

        // This is set last, after the rating check, so later initUi calls in this process skip the
        // dialog.
        BaseApp.isReady = true
    }

    override fun onBackPressedSupport() {
        super.onBackPressedSupport()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.adsRemovedEvent().observe(this) {
            // Once ads are removed the banner is hidden, its listener is cleared and it is
            // released, and any exception is ignored.
            if (it) {
                try {
                    binding.mainAdView.visibility = View.GONE
                    //去掉广告监听
                    binding.mainAdView.adsBannerViewListener = null
                    binding.mainAdView.release()
                } catch (e: Exception) {
                }
            }

        }

    }

    override fun onDestroy() {
        super.onDestroy()
        MediaService.getInstance().recycle()
    }

    fun onMainBtnClickView(view: View) {
        binding.mainViewPager.setCurrentItem(
            when (view) {
                binding.stvMainBtnMain -> 0
                binding.stvMainBtnTemplate -> 1
                binding.stvMainBtnDraft -> {
                    if (BuildEnv.isXiaomi()) {
                        1
                    } else {
                        2
                    }
                }
                binding.stvMainBtnMine -> {
                    if (BuildEnv.isXiaomi()) {
                        2
                    } else {
                        3
                    }
                }
                else -> 0
            }
        )
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Deep links that arrive while the activity already exists go through the same handling as
        // the launch intent.
        handleIntent(intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are passed on to EasyPermissions as well as to the base class.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onResume() {
        super.onResume()
        // The saved flag is cleared before opening, so the screen opens once per save.
        if (SaveViewController.saved) {
            SaveViewController.saved = false
            ComponentRouter.openSasqs(this)
        }
        EventBus.mainResumedEvent().post(true)
    }


    @permissions.dispatcher.NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    fun requestPhonePermission() {
    }


    @permissions.dispatcher.OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    fun onPhonePermissionDenied() {
    }


    @permissions.dispatcher.OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    fun onPhonePermissionNeverAskAgain() {
    }

    @OnShowRationale(Manifest.permission.READ_PHONE_STATE)
    fun showPhoneRationale(request: PermissionRequest) {
    }
}
