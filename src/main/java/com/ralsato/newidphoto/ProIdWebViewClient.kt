/*
 * Handles navigation and load events for the WebView. A finished load hides the activity's loading
 * indicator, and the HTTP and SSL error callbacks log before running the default handling. Link
 * loads are split by scheme: a few app schemes (payment apps, mail, phone) become ACTION_VIEW
 * intents for the system. Every other URL is reloaded in the same WebView with a fixed Referer
 * header. The request-based and string-based shouldOverrideUrlLoading overloads apply the same
 * split.
 */
package com.ralsato.newidphoto

import android.content.Intent
import android.net.Uri
import android.net.http.SslError

import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse

import android.webkit.WebView
import android.webkit.WebViewClient
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_utils.LogHelper
import com.ralsato.newidphoto.databinding.ActivityProIdPhotoBinding
import java.lang.ref.WeakReference

class ProIdWebViewClient(activity: BaseActivity<*>, private val binding: ActivityProIdPhotoBinding): WebViewClient() {

    /**
     * Weak so the WebView holding this client does not keep the activity alive; each use is
     * skipped when the activity is gone.
     */
    private val activityRef: WeakReference<BaseActivity<*>> = WeakReference(activity)
    private var referer = "https://www.photo-service.example/"

    override fun onPageFinished(view: WebView?, url: String?) {
        activityRef.get()?.hideLoad()
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse
    ) {
        LogHelper.logTest("errorResponse: ${errorResponse.encoding}")
        super.onReceivedHttpError(view, request, errorResponse)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        LogHelper.logTest("onReceivedSslError:  ")
        // The default WebViewClient handling cancels the request, so a page with a certificate
        // error does not load.
        super.onReceivedSslError(view, handler, error)
    }


    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
        if (null == request) {
            // A null request is reported as handled, so nothing is loaded for it.
            return true
        }
        val url = request.url.toString()
        try {
            // App schemes are handed to the system, everything else loads in the WebView
            if (url.startsWith("weixin:") || url.startsWith("alipays:") ||
                url.startsWith("mailto:") || url.startsWith("tel:")
            ) {
                LogHelper.logTest("request.getUrl()1: >>>>>>>>>>>>>>>>>>>${request.url}")
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                activityRef.get()?.startActivity(intent)
            } else {
                LogHelper.logTest("request.getUrl():2 >>>>>>>>>>>>>>>>>>>${request.url}")
                val extraHeaders: MutableMap<String, String> = HashMap()
                extraHeaders["Referer"] = "https://www.photo-service.example/"
                // Loading the URL manually lets the Referer header be attached; returning true
                // below stops the WebView from also loading the URL on its own.
                view.loadUrl(url, extraHeaders)
                referer = url
            }
        } catch (e: Exception) {
        }
        return true
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        // Unlike the request overload, a null url returns false and leaves loading to the WebView.
        if (null == url) return false
        try {
            if (url.startsWith("weixin:") || url.startsWith("alipays:") ||
                url.startsWith("mailto:") || url.startsWith("tel:")
            ) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                activityRef.get()?.startActivity(intent)
            } else {
                val extraHeaders: MutableMap<String, String> = HashMap()
                extraHeaders["Referer"] = "https://www.photo-service.example/"
                LogHelper.logTest("referer: $referer")
                view.loadUrl(url, extraHeaders)
                referer = url
            }
        } catch (e: Exception) {

        }
        return true
    }
}
