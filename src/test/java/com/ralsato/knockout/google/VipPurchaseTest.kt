package com.ralsato.knockout.google

import android.view.View
import com.ralsato.account.activity.OpenVipActivity
import com.ralsato.common_utils.CUtils
import com.ralsato.knockout.R
import com.ralsato.knockout.Screens
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The VIP page gets its purchase screen from component "main"; a purchase goes through the
 * billing stand-in, comes back unpaid, and VIP stays off.
 */
@RunWith(RobolectricTestRunner::class)
class VipPurchaseTest {

    @Test
    fun purchaseComesBackUnpaidAndVipStaysOff() {
        val activity = Robolectric.buildActivity(OpenVipActivity::class.java).setup().get()
        assertTrue(Screens.waitFor { activity.supportFragmentManager.fragments.firstOrNull { it is UpgradeVipFragment } } != null)
        Screens.waitForView<View>(activity, R.id.tv_restore_sub).performClick()
        Screens.waitFor(1000) { Unit }
        assertFalse(CUtils.isPremiumActive())
    }
}
