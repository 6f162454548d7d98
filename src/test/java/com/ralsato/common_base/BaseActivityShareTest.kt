/*
 * Drives a minimal BaseActivity subclass through the fee flow under Robolectric, advancing
 * main-looper time by hand. The test sets the build config, starts the screen, gets the
 * ShareAppUtils instance for it, then posts a StatusEvent on the EventBus. The unlock dialog, the
 * privacy prompt and the share sheet are each found as the latest dialog shown and reached through
 * their data bindings. Every click is followed by idling the looper, so posted work and dialog
 * changes run before the asserts.
 */
package com.ralsato.common_base

import android.app.Application
import android.app.Dialog
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.event.StatusEvent
import bus.EventBus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.common_ui.databinding.DialogSuperBinding
import com.ralsato.common_ui.dialog.share.ShareAppUtils
import com.ralsato.common_utils.AppBuildConfig
import com.ralsato.common_utils.BuildEnv
import com.ralsato.material.room.FeeConfig
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * A screen built on BaseActivity gets the fee event (StatusEvent 1003): the unlock dialog opens,
 * its share row asks for the privacy agreement first; "disagree" closes only that prompt, and
 * "continue" opens the share sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseActivityShareTest {

    /**
     * Screen gives layout id 0, returns false from openDataBind and does nothing in initUi, so the
     * test sees only what BaseActivity itself does.
     */
    class Screen : BaseActivity<ViewDataBinding>() {
        override fun getLayoutResId() = 0
        override fun openDataBind() = false
        override fun initUi() {}
    }

    /**
     * Runs the main-looper tasks due within the given seconds; with 0 it runs only what is already
     * due, and a larger value moves the clock forward, as the repeat-click wait below needs.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * A dialog is read through the DialogSuperBinding bound to its rootLayout view; the !! fails
     * the test if that view has no binding.
     */
    private fun superBinding(dialog: Dialog = ShadowDialog.getLatestDialog()): DialogSuperBinding {
        val root = dialog.findViewById<View>(com.ralsato.common_ui.R.id.rootLayout)
        return DataBindingUtil.getBinding(root)!!
    }

    private fun clickShareRow(unlock: Dialog) {
        val list = superBinding(unlock).rvTextList
        // Measuring at 800 px wide with an unspecified height, then laying out, creates the rows
        // so that child 0 exists for the click.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 800, list.measuredHeight)
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as BaseQuickAdapter<Any, *>
        // The item click listener is called directly for position 0, the share row, rather than
        // through a simulated touch.
        adapter.getOnItemClickListener()!!.onItemClick(adapter, list.getChildAt(0), 0)
        idle()
    }

    @Test
    fun feeEventOpensUnlockDialogAndShareWaitsForAgreement() {
        BuildEnv.initBuildConfig(
            AppBuildConfig(false, "com.lyy.lantu", "release", "inappGlobalGoogle", 46, "2.4.2", "inapp", "global", "google")
        )
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        val share = ShareAppUtils.getOrCreateInstance(screen)!! // as MainActivity does
        val fee = FeeConfig(
            feePoint = "cutout_hd", rightEnterVipUI = true, showUpdateVip = false, freeCount = 0,
            paymentAmount = 0f, paymentUseCount = 0, paymentUnlockCount = 0, rightShowAdsUnlock = false,
            adsVideoUseCount = 0, adsVideoUnlockCount = 0, shareAppUseCount = 1, shareAppUnlockCount = 1,
            questionnaireUseCount = 0, questionnaireUnlockCount = 0, freeAvailableCount = 0, freeUnlockedCount = 0,
            usedCount = 0, adsAvailableCount = 0, adsVideoUnlockedCount = 0, shareAppAvailableCount = 0,
            shareAppUnlockedCount = 0, paymentAvailableCount = 0, paymentUnlockedCount = 0,
            questionnaireAvailableCount = 0, questionnaireUnlockedCount = 0, preConsume = 0
        )
        // The event goes through the bus; idling afterwards lets the unlock dialog show before it
        // is checked.
        EventBus.post(StatusEvent(1003, fee, true))
        idle()
        val unlock = ShadowDialog.getLatestDialog()
        assertTrue(unlock.isShowing)
        assertTrue(share.dialogShowing)

        clickShareRow(unlock)
        val privacy = ShadowDialog.getLatestDialog()
        // !== compares identity: the latest dialog must be a new one, not the unlock dialog still
        // showing.
        assertTrue(privacy !== unlock && privacy.isShowing)
        // With no argument superBinding reads the latest dialog, which is now the privacy prompt.
        superBinding().tvCancel.performClick()
        idle()
        assertFalse(privacy.isShowing)
        assertTrue(unlock.isShowing)
        // shareDialog already exists at this point, so the !! holds, but it must not be showing
        // after a disagree.
        assertFalse(share.shareDialog!!.isShowing)

        idle(1) // past the 500 ms repeat-click window
        clickShareRow(unlock)
        // Confirming the prompt closes the unlock dialog and shows the share sheet.
        superBinding().tvConfirm.performClick()
        idle()
        assertFalse(unlock.isShowing)
        assertTrue(share.shareDialog!!.isShowing)
    }
}
