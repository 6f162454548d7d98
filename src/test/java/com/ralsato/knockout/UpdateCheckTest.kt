package com.ralsato.knockout

import android.app.DownloadManager
import android.content.Context
import android.view.View
import com.ralsato.account.utils.update.AppUpdater
import network.ApiConfig
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Self-update from the app's start: five seconds after account App.init the update check asks the
 * update API (here a local server, through ApiConfig's base URL) for the manifest's channel;
 * a newer version is offered in a dialog over Home, and confirming it enqueues the download.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UpdateCheckTest {

    @Test
    fun startOffersTheNewVersionAndDownloadsIt() {
        // a new process: the check runs once per process (the test JVM keeps AppUpdater's state)
        AppUpdater::class.java.getDeclaredField("checking").apply { isAccessible = true }.setBoolean(AppUpdater, false)
        MockWebServer().use { server ->
            val apk = server.url("/knockout-47.apk").toString()
            server.enqueue(MockResponse().setBody(
                """{"code":200,"data":{"isUpdate":1,"lastVersion":"47","forceUpdate":0,"updateUrl":"$apk","updateDesc":"[\"Faster cutout\",\"New templates\"]"}}"""
            ))
            ApiConfig.setBaseUrl(server.url("/").toString())
            try {
                val main = AppStartTest.firstLaunch()
                Screens.waitForDialogText("Faster cutout", 15000)
                assertEquals("/app/update?channel=google", server.takeRequest().path)
                Screens.save(main, "update-offer")
                // title, then the message, then the buttons
                val top = { v: View -> IntArray(2).also { v.getLocationOnScreen(it) }[1] }
                val title = Screens.waitForDialogText(main.getString(com.ralsato.account.R.string.update_title))
                val message = Screens.waitForDialogText("Faster cutout")
                val confirm = Screens.waitForDialogText(main.getString(com.ralsato.account.R.string.update_confirm))
                assertTrue(top(title) < top(message) && top(message) < top(confirm))
                Screens.click(confirm)
                // the download of the offered APK is enqueued and its progress shown until it ends
                val downloads = shadowOf(main.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
                val request = Screens.waitFor { (0L..3L).firstNotNullOfOrNull { downloads.getRequest(it) } }
                assertEquals(apk, shadowOf(request).uri.toString())
                val progress = Screens.waitForDialogText(main.getString(com.ralsato.account.R.string.shell_download_background))
                shadowOf(request).status = DownloadManager.STATUS_SUCCESSFUL
                Screens.waitFor { progress.takeIf { !it.isShown } }
            } finally {
                ApiConfig.setBaseUrl("http://127.0.0.1:8080/")
            }
        }
    }
}
