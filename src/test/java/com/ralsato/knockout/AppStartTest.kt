/*
 * Robolectric tests that drive the app's real start and then check the tabs, a deep link, the
 * rating prompt and the remote config fetch. The companion's firstLaunch goes from WelcomeActivity
 * through the privacy agreement and the guide. It then builds MainActivity from the intent the
 * welcome screen started, and the other test classes reuse it. Screens.waitFor runs the main
 * looper until a condition yields a value. The tests share state within one JVM, such as
 * BaseApp.isReady, the draft box and AppConfigManager.configUrl, so a test that changes that state
 * sets it back.
 */
package com.ralsato.knockout

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.ralsato.common_utils.AppConfigManager
import com.ralsato.knockout.pager.home.PagerHome
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The app's start under its own Application (the manifest's BaseApp): WelcomeActivity, the
 * privacy agreement accepted through its button, the guide, then MainActivity on the Home tab;
 * a second launch goes straight to MainActivity; the start fetches the config served at its setting.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @Test
    fun firstLaunchAcceptsPrivacyAndReachesHome() {
        val main = firstLaunch()
        val pager = main.findViewById<ViewPager2>(R.id.main_view_pager)
        // Home is page 0 of the pager, and its tab button is marked selected.
        assertEquals(0, pager.currentItem)
        assertTrue(main.findViewById<View>(R.id.stv_main_btn_main).isSelected)
        assertTrue(main.supportFragmentManager.fragments.any { it is PagerHome && it.isResumed })
    }

    @Test
    fun eachTabShowsItsPage() {
        // deleteRecursively removes the box and its contents, and mkdirs then recreates it as an
        // empty folder.
        com.ralsato.common_utils.draft.DraftManager.getDraftBoxFile.apply { deleteRecursively(); mkdirs() }
        val main = firstLaunch()
        val pager = main.findViewById<ViewPager2>(R.id.main_view_pager)
        main.findViewById<View>(R.id.stv_main_btn_template).performClick()
        Screens.waitForView<View>(main, R.id.templateListView)
        // The tabs map to pager pages in button order: Home 0, template 1, draft 2, mine 3, as the
        // asserts here check.
        assertEquals(1, pager.currentItem)
        main.findViewById<View>(R.id.stv_main_btn_draft).performClick()
        Screens.waitForView<View>(main, R.id.draftView)
        // no drafts (the box is shared by the suite's tests, so emptied above): the empty text (shared with the sticker library) speaks of no stickers
        val empty = Screens.waitForView<TextView>(main, com.ralsato.album.R.id.tv_sticker_mine_empty)
        assertFalse(empty.text.contains("sticker", ignoreCase = true))
        assertEquals(2, pager.currentItem)
        main.findViewById<View>(R.id.stv_main_btn_mine).performClick()
        Screens.waitForView<View>(main, com.ralsato.account.R.id.rv_mine)
        Screens.save(main, "5-main-mine")
        assertEquals(3, pager.currentItem)
    }

    @Test
    fun secondLaunchGoesStraightToMain() {
        firstLaunch()
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // A launch after the agreement was accepted starts MainActivity at once, so the agreement
        // button below is never inflated.
        val next = Screens.waitFor { shadowOf(welcome).nextStartedActivity }
        assertNull(welcome.findViewById<View>(R.id.btn_agree_privacy_policy))
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        Screens.waitForView<View>(main, R.id.stv_home_btn_cutout)
        Screens.save(main, "second-launch-main-home")
    }

    @Test
    fun templateDeepLinkOpensTheTemplateTab() {
        val main = firstLaunch(Intent(Intent.ACTION_VIEW, Uri.parse("knockout://template")))
        assertTrue(main.intent.getBooleanExtra(com.ralsato.common_utils.DeepLinkIntents.deepLinkKey, false))
        val pager = main.findViewById<ViewPager2>(R.id.main_view_pager)
        // takeIf yields null until the pager reaches page 1, so waitFor keeps running the looper
        // while the deep link switches the tab after setup.
        Screens.waitFor { pager.currentItem.takeIf { it == 1 } }
        assertTrue(main.findViewById<View>(R.id.stv_main_btn_template).isSelected)
    }

    @Test
    fun secondEntryAsksForARatingThatOpensTheStorePage() {
        firstLaunch()
        BaseApp.isReady = false // a new process: the second entry
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val rate = Screens.waitFor {
            // viewsWithText returns null when a dialog lacks the text, so firstNotNullOfOrNull
            // moves on to the next showing dialog.
            ShadowDialog.getShownDialogs().filter { it.isShowing }.firstNotNullOfOrNull {
                it.window?.decorView?.viewsWithText(main.getString(com.ralsato.common_ui.R.string.d_score_praise))
            }
        }
        Screens.save(main, "rating")
        // built not cancelable: back leaves it up
        ShadowDialog.getShownDialogs().single { it.isShowing && rate[0].rootView == it.window?.decorView }
            .apply { onBackPressed(); assertTrue(isShowing) }
        // The matched text view may not take clicks itself, so the walk climbs to the first parent
        // that has a click listener.
        generateSequence(rate.single()) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val store = Screens.waitFor { shadowOf(main).nextStartedActivity }
        assertEquals("market://details?id=${main.packageName}", store.dataString)
        // After the rating was answered, the factory returns null and offers no second prompt.
        assertNull(com.ralsato.common_ui.dialog.DialogBuildFactory(main).showRatingDialogIfNeeded())
    }

    @Test
    fun startFetchesTheConfigServedAtItsSetting() {
        val bundled = RuntimeEnvironment.getApplication().assets.open("config/app_config.json").bufferedReader().use { it.readText() }
        MockWebServer().use { server ->
            val questionnaire = server.url("/questionnaire/en").toString()
            // MockWebServer answers in enqueue order. The start gets the bundle with its
            // questionnaire URL pointed at this server, and the refresh below gets the unchanged
            // bundle.
            server.enqueue(MockResponse().setBody(bundled.replace("http://127.0.0.1:8080/questionnaire/en", questionnaire)))
            server.enqueue(MockResponse().setBody(bundled))
            AppConfigManager.configUrl = server.url("/app_config.json").toString()
            try {
                firstLaunch()
                // takeRequest returns null if no request arrives within 10 s, which fails the
                // assert.
                assertEquals("/app_config.json", server.takeRequest(10, TimeUnit.SECONDS)?.path)
                Screens.waitFor { AppConfigManager.getQuestionnaireUrl()?.takeIf { it == questionnaire } }
                // the bundled config again, for the tests that run after this one in the same JVM
                assertTrue(AppConfigManager.refresh())
            } finally {
                // The default URL is restored even when an assert throws, so later tests fetch
                // from it.
                AppConfigManager.configUrl = "http://127.0.0.1:8080/app_config.json"
            }
        }
    }

    /**
     * An empty match list becomes null, so callers can skip the view with firstNotNullOfOrNull.
     */
    private fun View.viewsWithText(text: String): List<View>? =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.takeIf { it.isNotEmpty() }

    companion object {
        /** A first launch from WelcomeActivity (privacy accepted, guide passed) to MainActivity's Home tab. */
        fun firstLaunch(link: Intent? = null): MainActivity {
            val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, link).setup().get()
            Screens.save(welcome, "1-welcome")
            // waitForView waits until the button is shown, because the agreement only appears
            // after the splash work has run.
            val agree = Screens.waitForView<Button>(welcome, R.id.btn_agree_privacy_policy)
            Screens.save(welcome, "2-privacy-agreement")
            agree.performClick()

            Screens.waitForView<Button>(welcome, R.id.btn_next)
            Screens.save(welcome, "3-guide")
            // The guide has two pages; its button turns the page, then finishes the guide.
            val started: Intent = Screens.waitFor {
                // Each pass either returns the started intent or taps a visible next button and
                // yields null to keep waiting. The isShown check stops taps once the guide is
                // gone.
                shadowOf(welcome).nextStartedActivity ?: run {
                    welcome.findViewById<Button>(R.id.btn_next)?.takeIf { it.isShown }?.performClick()
                    null
                }
            }
            assertEquals(MainActivity::class.java.name, started.component?.className)

            // MainActivity is built with the very intent the welcome screen started, so extras
            // such as the deep link flag reach main.intent.
            val main = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
            Screens.waitForView<View>(main, R.id.stv_home_btn_cutout)
            Screens.save(main, "4-main-home")
            return main
        }
    }
}
