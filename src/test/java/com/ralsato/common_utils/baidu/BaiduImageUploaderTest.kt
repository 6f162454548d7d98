/*
 * Points the uploader at a local MockWebServer through the "baidu" MMKV entries, and gives
 * Robolectric's active network internet capability so the upload is attempted. MockWebServer
 * answers requests in the order its responses were queued, so the test queues the token reply
 * before the upload's error reply. It then polls, idling the main looper, until a callback fires,
 * and reads the recorded requests back in arrival order.
 */
package com.ralsato.common_utils.baidu

import android.app.Application
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.ralsato.common_utils.net.NetworkState
import com.tencent.mmkv.MMKV
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The uploader against a server on this machine: it fetches a token, uploads, and hands the server's error to onError. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class BaiduImageUploaderTest {
    /**
     * JUnit makes a new test instance per test, so each test gets its own server.
     */
    private val server = MockWebServer()

    @Before
    fun setUp() {
        // Started first, so the URLs stored below carry this run's port.
        server.start()
        val app = RuntimeEnvironment.getApplication()
        NetworkState.init(app)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Robolectric's default network has no internet capability; it is added to the active
        // network here.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        MMKV.mmkvWithID("baidu").apply {
            // Stores the server's root, /image and /token URLs, then three plain strings, under
            // the keys b1 to b6.
            encode("b1", server.url("/").toString())
            encode("b2", server.url("/image").toString())
            encode("b3", server.url("/token").toString())
            encode("b4", "grant")
            encode("b5", "client")
            encode("b6", "secret")
        }
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun serverErrorOfTheUploadReachesOnErrorWithItsCodeAndMessage() {
        server.enqueue(MockResponse().setBody("""{"access_token":"tok","expires_in":3600}"""))
        // The error is in the body of an ordinary 200 reply, so error_code and error_msg must be
        // read from the JSON.
        server.enqueue(MockResponse().setBody("""{"error_code":"216201","error_msg":"image format error"}"""))
        var result: Bitmap? = null
        var error: Throwable? = null

        BaiduImageUploader.uploadBitmap(
            Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888),
            { result = it },
            { error = it }
        )
        // The callbacks may be posted to the main looper, which only runs when idled. The sleep
        // leaves time for the network work. The loop gives up after 10 seconds.
        val end = System.currentTimeMillis() + 10_000
        while (error == null && result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertNull(result)
        assertTrue(error.toString(), error is BaiduNetworkException)
        assertEquals("216201", (error as BaiduNetworkException).errorCode)
        assertEquals("image format error", error!!.message)
        // The requests are taken in arrival order: first the token fetch, then the upload, which
        // must carry "tok" from the token reply and a form body starting with image=.
        assertEquals("/token", server.takeRequest().requestUrl!!.encodedPath)
        val upload = server.takeRequest()
        assertEquals("tok", upload.requestUrl!!.queryParameter("access_token"))
        assertTrue(upload.body.readUtf8().startsWith("image="))
    }
}
