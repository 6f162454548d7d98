package com.ralsato.public_component.questionnaire

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.billy.cc.core.component.CC
import com.ralsato.knockout.AppStartTest
import com.ralsato.knockout.Screens
import com.ralsato.public_component.R
import com.tencent.mmkv.MMKV
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The questionnaire: the config names one for the device language, so Home's first banner is the
 * questionnaire's; tapped, it opens the questionnaire page on the config's address (a server on this
 * machine) and records the version seen; back closes it. The dialog form (component action
 * DIALOG_QUESTIONNAIRE) hands the same address to the page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QuestionnaireTest {

    @Test
    fun homeBannerOpensTheQuestionnaire() {
        val main = AppStartTest.firstLaunch()
        val banner = main.findViewById<Banner<*, *>>(com.ralsato.knockout.R.id.banner_main)
        banner.setCurrentItem(banner.startPosition, false)
        val pages = banner.viewPager2.getChildAt(0) as RecyclerView
        val page = Screens.waitFor { pages.findViewHolderForAdapterPosition(banner.viewPager2.currentItem) }.itemView
        Thread.sleep(600) // Home drops clicks closer than 500 ms
        page.performClick()
        val open = Screens.waitFor { shadowOf(main).nextStartedActivity }
        assertEquals(QuestionnaireActivity::class.java.name, open.component?.className)

        val page1 = Robolectric.buildActivity(QuestionnaireActivity::class.java, open).setup().get()
        val web = page1.findViewById<android.webkit.WebView>(R.id.webView)
        assertEquals("http://127.0.0.1:8080/questionnaire/en", shadowOf(web).lastLoadedUrl)
        assertEquals(1, MMKV.mmkvWithID("app").decodeInt("question_click_version"))
        Screens.save(page1, "questionnaire")
        page1.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(page1.isFinishing)

        CC.obtainBuilder("PublicComponent").setActionName("DIALOG_QUESTIONNAIRE").setContext(main).build().call()
        val dialog = Robolectric.buildActivity(DialogQuestionnaireActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        dialog.findViewById<View>(R.id.stv_questionnaire_start_up).performClick()
        val next = shadowOf(dialog).nextStartedActivity
        assertEquals(QuestionnaireActivity::class.java.name, next.component?.className)
        assertEquals("http://127.0.0.1:8080/questionnaire/en", next.getStringExtra(QuestionnaireActivity.EXTRA_URL_KEY))
        assertTrue(dialog.isFinishing)
    }
}
