/*
 * Shows a questionnaire page in a WebView. initUi stores the config version in MMKV, then resolves
 * the URL once through a lazy value and loads it only when it is non-null. The WebView client
 * shows the loading indicator when a page starts and hides it when the page finishes. On a
 * main-frame error it routes to the main screen and closes.
 */
package com.ralsato.public_component.questionnaire

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import com.billy.cc.core.component.CCUtil
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_utils.AppConfigManager
import com.ralsato.public_component.R
import com.ralsato.public_component.databinding.HomeActivityQueastionnaireBinding
import com.tencent.mmkv.MMKV
import app.codes.ComponentRouter

class QuestionnaireActivity : BaseActivity<HomeActivityQueastionnaireBinding>() {
    companion object {
        const val EXTRA_URL_KEY = "urlkey"
    }
    override fun initUi() {
        val targetVersion = AppConfigManager.getLocalizedIntValue()
        MMKV.mmkvWithID("app").encode("question_click_version", targetVersion)

        binding.ivBack.setOnClickListener{onBackClick(it)}

        // A null URL leaves the WebView empty, with only the back button working.
        getUrl()?.let {
            loadWeb(it)
        }
    }

    private fun onBackClick(it: View) {
        finish()
    }

    // Stored questionnaire URL first, otherwise the one passed in the intent
    private val urlLazy: Lazy<String?> = lazy {
        val key = "KEY_QUESTIONNAIRE_URL"
        // When the navigation parameter is present, the intent extra sent by
        // DialogQuestionnaireActivity is ignored.
        CCUtil.getNavigateParam<String?>(this, key, null) ?: intent.getStringExtra(EXTRA_URL_KEY)
    }

    fun getUrl(): String? = urlLazy.value



    private fun loadWeb(url: String) {
        binding.webView.settings.let {
            it.domStorageEnabled = true
            it.javaScriptEnabled = true
            it.blockNetworkImage = false
            it.allowFileAccess = true
            it.javaScriptCanOpenWindowsAutomatically = true
        }

        // The client is set before loadUrl at the end of this method, so the first page already
        // reports start, finish and errors through it.
        binding.webView.webViewClient = object : WebViewClient(){
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                showLoad(true)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                hideLoad()
            }

            // This request-based overload is only invoked on API 23 and above.
            @RequiresApi(23)
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError
            ) {
                super.onReceivedError(view, request, error)
                // Errors on subresources such as images or scripts are ignored, so only a failed
                // page load leaves the screen.
                if (request?.isForMainFrame != true) return
                hideLoad()
                // A main frame load error opens the main screen and closes this page.
                ComponentRouter.openMain()
                finish()
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest
            ): Boolean {
                // Returning true after loading the URL here keeps every navigation inside this
                // WebView instead of handing it to another app.
                view?.loadUrl(request.url.toString())
                return true
            }
        }
        binding.webView.loadUrl(url)
    }


    override fun openDataBind(): Boolean  = true
    override fun getLayoutResId(): Int  = R.layout.home_activity_queastionnaire
}
