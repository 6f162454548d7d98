package com.ralsato.account

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.account.activity.AboutActivity
import com.ralsato.knockout.MainActivity
import com.ralsato.knockout.Screens
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The Mine tab's "About us" entry opens AboutActivity, which shows the app's version name.
 */
@RunWith(RobolectricTestRunner::class)
class MineAboutTest {

    @Test
    fun aboutEntryOpensAboutWithVersion() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(com.ralsato.knockout.R.id.stv_main_btn_mine).performClick()
        val list = Screens.waitForView<RecyclerView>(main, R.id.rv_mine)
        val about = main.getString(R.string.mine_about_us)
        val item = Screens.waitFor {
            (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.tv_item_account)?.text == about }
        }
        item.performClick()
        val next = Screens.waitFor { shadowOf(main).nextStartedActivity }
        assertEquals(AboutActivity::class.java.name, next.component?.className)

        val activity = Robolectric.buildActivity(AboutActivity::class.java, next).setup().get()
        assertEquals("v2.4.2", activity.findViewById<TextView>(R.id.tv_version).text.toString())
    }
}
