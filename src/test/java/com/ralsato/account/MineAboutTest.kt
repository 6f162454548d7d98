package com.ralsato.account

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.account.activity.AboutActivity
import com.ralsato.knockout.MainActivity
import com.ralsato.knockout.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The Mine tab's "About us" entry opens AboutActivity, which shows the app's version name; at a
 * phone's size each of the tab's labels reads whole.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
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
        // the grid's spacing leaves each label room for its words: two lines at most
        for (i in 0 until list.childCount) {
            val label = list.getChildAt(i).findViewById<TextView>(R.id.tv_item_account)
            assertTrue("${label.text}: ${label.lineCount} lines", label.lineCount in 1..2)
        }
        item.performClick()
        val next = Screens.waitFor { shadowOf(main).nextStartedActivity }
        assertEquals(AboutActivity::class.java.name, next.component?.className)

        val activity = Robolectric.buildActivity(AboutActivity::class.java, next).setup().get()
        assertEquals("v2.4.2", activity.findViewById<TextView>(R.id.tv_version).text.toString())
    }
}
