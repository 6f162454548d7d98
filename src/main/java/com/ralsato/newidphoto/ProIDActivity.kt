/*
 * Shows the professional ID photo web page in a WebView with JavaScript, DOM storage and file
 * access enabled, and lets the user save pictures by long-pressing them. initUi sets up the
 * WebView, its chrome and page clients, and the long-press listener. Back navigation steps through
 * the WebView's history before closing the activity. A long press on an image splits its URL into
 * a directory and a file name, then downloads it through NetworkApi, picking a scoped gallery save
 * or a plain file write by Android version. A loading indicator shows until the Observable reports
 * success or error.
 */
package com.ralsato.newidphoto

import android.annotation.SuppressLint
import android.os.Build
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_utils.MediaShareUtils
import com.ralsato.common_utils.net.NetworkApi
import com.ralsato.newidphoto.databinding.ActivityProIdPhotoBinding
import com.ralsato.newidphoto.utils.IdPhotoHosts
import io.reactivex.rxjava3.core.Observable
import java.io.File

class ProIDActivity : BaseActivity<ActivityProIdPhotoBinding>(), View.OnLongClickListener {

	@SuppressLint("SetJavaScriptEnabled")
	override fun initUi() {
		val webSettings: WebSettings = binding.webView.settings
		webSettings.domStorageEnabled = true
		//设置js可用
		webSettings.javaScriptEnabled = true
		webSettings.blockNetworkImage = false

		webSettings.allowFileAccess = true
		webSettings.javaScriptCanOpenWindowsAutomatically = true

		binding.webView.webChromeClient = ProIdWebChromeClient(this, binding)

		binding.webView.loadUrl(IdPhotoHosts.proIdPage)


		binding.webView.webViewClient = ProIdWebViewClient(this, binding)

		binding.webView.setOnLongClickListener(this)
	}

	override fun openDataBind(): Boolean {
		return true
	}

	override fun getLayoutResId(): Int {
		return R.layout.activity_pro_id_photo
	}

	override fun onBackPressedSupport() {
		if (binding.webView.canGoBack()) {
			binding.webView.goBack() //goBack()表示返回WebView的上一页面
		} else {
			finish()
		}
	}

	override fun onLongClick(v: View): Boolean {
		val result = binding.webView.hitTestResult
		if (result.type == WebView.HitTestResult.IMAGE_TYPE || result.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
			//获取图片路径
			toast(R.string.label_saving)
			try {
				// If the URL is missing, the handler ends after the toast without showing the
				// loading indicator.
				val imageUrl = result.extra ?: return true
				showLoad()
				// Example: for ".../img/a.png", directory keeps everything up to and including the
				// last slash, and fileName is "a.png". With no slash, lastIndexOf gives -1, so
				// directory is empty and fileName is the whole string.
				val directory = imageUrl.substring(0, imageUrl.lastIndexOf("/") + 1)
				val fileName =
					imageUrl.substring(imageUrl.lastIndexOf("/") + 1, imageUrl.length)

				val title = "ID-CARD-${System.currentTimeMillis()}"

				//路径处理,下载支持
				val observable: Observable<Boolean> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					NetworkApi.saveImageToGallery(contentResolver, title, false,
						directory, fileName, "", { progress: Float ->
							onScopedSaveProgress(progress)
						})
				} else {
					val file = File(MediaShareUtils.knockoutDir, "$title.jpg")
					NetworkApi.downloadAndSaveFile(file.parent, file.name, directory,
						fileName, "", { progress: Float ->
							onLegacySaveProgress(progress)
						})
				}
				// Both outcomes hide the loading indicator; errors are also logged.
				observable.subscribe({ success: Boolean -> onSaveSuccess(success) }) { error: Throwable ->
					onSaveError(
						error
					)
				}
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
		// Returning true consumes every long press, whether or not it hit an image.
		return true
	}

	private fun onScopedSaveProgress(progress: Float) {
	}

	private fun onLegacySaveProgress(progress: Float) {
	}

	private fun onSaveSuccess(success: Boolean) {
		hideLoad()
	}

	private fun onSaveError(throwable: Throwable) {
		LogUtils.e("test_", throwable.message)
		hideLoad()
	}

	fun back(v: View) {
		finish()
	}

}
