package com.ralsato.public_component.helpme

import android.content.ClipboardManager
import android.view.View
import android.widget.TextView
import com.billy.cc.core.component.CC
import com.ralsato.knockout.Screens
import com.ralsato.public_component.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Help-me retouch: component "PublicComponent" opens its pay screen, whose contact address is copied;
 * paying goes through the billing stand-in, comes back unpaid, and the after-payment guide does not
 * show.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class HelpMeTest {

    @Test
    fun startHelpMeOpensPayScreenAndUnpaidShowsNoGuide() {
        CC.obtainBuilder("PublicComponent").setActionName("startHelpMe").addParam("FROM", "home").build().call()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(HelpMeActivity::class.java.name, started.component?.className)

        val activity = Robolectric.buildActivity(HelpMeActivity::class.java, started).setup().get()
        val pay = Screens.waitForView<View>(activity, R.id.stv_btn_pay)
        // the contact address of the bundled help-me config, copied with its button
        assertEquals("support@photos.example", activity.findViewById<TextView>(R.id.stv_email_value).text.toString())
        activity.findViewById<View>(R.id.stv_email_copy).performClick()
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        assertEquals("support@photos.example", clipboard.primaryClip!!.getItemAt(0).text.toString())
        // The pay button is wired at the end of the screen's binding: a failure before it leaves
        // the button dead.
        assertTrue(pay.hasOnClickListeners())
        pay.performClick()
        Screens.waitFor(1000) { Unit }
        assertNull(activity.findViewById<View>(R.id.btn_next))
    }
}
