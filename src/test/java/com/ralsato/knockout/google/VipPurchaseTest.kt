package com.ralsato.knockout.google

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.account.activity.OpenVipActivity
import com.ralsato.common_utils.CUtils
import com.ralsato.knockout.R
import com.ralsato.knockout.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The VIP page gets its purchase screen from component "main"; a product picked and subscribed
 * goes through the billing stand-in, which answers as a device without Play billing: the code's
 * error message shows, nothing is bought and VIP stays off; a restore comes back unpaid too.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class VipPurchaseTest {

    @Test
    fun purchaseComesBackUnpaidAndVipStaysOff() {
        val activity = Robolectric.buildActivity(OpenVipActivity::class.java).setup().get()
        assertTrue(Screens.waitFor { activity.supportFragmentManager.fragments.firstOrNull { it is UpgradeVipFragment } } != null)
        val products = Screens.waitForView<RecyclerView>(activity, R.id.vip_item_recycler)
        val month = Screens.waitFor { products.findViewHolderForAdapterPosition(1) }.itemView
        assertEquals("Monthly", month.findViewById<TextView>(R.id.item_vip_week_title).text.toString())
        month.performClick()
        ShadowToast.reset()
        Screens.waitForView<View>(activity, R.id.btn_sub).performClick()
        val error = activity.getString(R.string.label_purchase_error_3)
        Screens.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == error } }
        assertFalse(CUtils.isPremiumActive())

        Screens.waitForView<View>(activity, R.id.tv_restore_sub).performClick()
        Screens.waitFor(1000) { Unit }
        assertFalse(CUtils.isPremiumActive())
    }
}
