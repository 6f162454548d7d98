package com.ralsato.material

import android.graphics.Bitmap
import com.ralsato.material.utils.MaterialLibrary
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/** The material CDN setting pointed at a server on this machine, which answers with one-colour PNGs. */
object MaterialCdn {

    fun png(w: Int, h: Int, color: Int): Buffer =
        Buffer().also { Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it.outputStream()) }

    /** Starts the server; [answer] gives each request path's body, null a 404. */
    fun serve(answer: (path: String) -> Buffer?): MockWebServer = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                answer(request.path!!)?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
        }
        start()
        MaterialLibrary.cdnEn = url("/").toString().trimEnd('/')
    }
}
