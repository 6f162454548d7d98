/*
 * Routes the web page's title and file-input requests to native UI. Titles are written into the
 * header view. A file chooser request opens the album, and its single result is turned into a Uri
 * and handed back through the WebView's callback. Both callbacks defer their work to a
 * main-dispatcher coroutine through startOnMain. That function holds the activity only weakly, so
 * the work is skipped once the activity is gone. A capture-enabled input opens one album choice
 * and a plain input opens another, and each delivery method calls the callback once with a
 * one-element array or null.
 */
package com.ralsato.newidphoto

import android.content.Context
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.LogUtils
import com.ralsato.album.AlbumChoiceFactory
import com.ralsato.album.wrapper.startAlbum
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.isEmpty
import com.ralsato.material.bean.toImageSource
import com.ralsato.material.utils.ImageType
import com.ralsato.newidphoto.databinding.ActivityProIdPhotoBinding
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ProIdWebChromeClient(activity: AppCompatActivity, private val binding: ActivityProIdPhotoBinding): WebChromeClient() {

    /**
     * Weak so that pending coroutines and the WebView holding this client do not keep a finished
     * activity alive; startOnMain resolves it when the work runs, not when it is scheduled.
     */
    private val activityRef: WeakReference<AppCompatActivity> = WeakReference(activity)


    // Runs the action on the main thread, only while the activity is still alive
    private inline fun startOnMain(crossinline act: Context.() -> Unit) {
        // GlobalScope is not bound to the activity's lifecycle, so the null check on the weak
        // reference below is the only thing that stops the action after the activity is gone.
        GlobalScope.launch(Dispatchers.Main) {
            activityRef.get()?.apply { act.invoke(this) }
        }
    }

    override fun onReceivedTitle(view: WebView, title: String) {
        try {
            var data = title
            // The header is set only if the activity reference still resolves when the coroutine
            // runs; otherwise the title is dropped.
            startOnMain {
                binding.idPhotoHeader.pageTitle.text = data
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        try {
            // A new handler per request keeps each request's params and callback together; if the
            // activity is gone before the coroutine runs, openAlbum never runs and the callback is
            // never called.
            startOnMain(FileChooserHandler(fileChooserParams, filePathCallback)::openAlbum)
        } catch (e: Exception) {
            LogUtils.e("test_", e.message)
        }
        // Returning true tells the WebView the app has taken the request and will answer through
        // filePathCallback.
        return true
    }

    private class FileChooserHandler(
        private val fileChooserParams: FileChooserParams,
        private val filePathCallback: ValueCallback<Array<Uri>>
    ) {
        
        /**
         * Runs with the live activity as context; the page input's capture flag decides which
         * album choice is built, and either choice delivers one result to its matching method.
         */
        fun openAlbum(context: Context){

            if (fileChooserParams.isCaptureEnabled) {

                AlbumChoiceFactory.createChoice1004(context).build()
                    .observeSingleResult {
                        deliverCapturedImage(filePathCallback, it)
                    }.startAlbum()

            } else {

                AlbumChoiceFactory
                        .createChoice1001(context)
                        .build()
                        .observeSingleResult {
                            deliverPickedImage(filePathCallback, it)
                        }.startAlbum()

            }
        }

        /**
         * Delivers at most one Uri. An empty bean (the album cancelled) or a missing source or path
         * delivers null, which the page takes as a cancelled chooser.
         */
        private fun deliverPickedImage(filePathCallback: ValueCallback<Array<Uri>>, bean: ImageBean) {
            var uri: Uri? = null
            if (!bean.isEmpty()) {
                val source = bean.toImageSource()
                if (source != null) {
                    // Network images are handed over as their local file
                    if (bean.type == ImageType.NET) {
                        val path = source.getPath()
                        if (path != null) {
                            uri = Uri.fromFile(File(path))
                        }
                    } else {
                        uri = source.getUri()
                    }
                }
                uri?.let {
                    LogUtils.e("test_",it)
                    filePathCallback.onReceiveValue(arrayOf(it))
                    // Returning here skips the null delivery below, so the callback receives
                    // exactly one value per request.
                    return
                }
            }
            filePathCallback.onReceiveValue(null)
        }

        /**
         * Unlike picked images, only the source's own Uri is used, with no path fallback for
         * network images; an empty bean or a missing source or Uri delivers null.
         */
        private fun deliverCapturedImage(filePathCallback: ValueCallback<Array<Uri>>, bean: ImageBean) {
            LogUtils.e("test_",bean)
            if (!bean.isEmpty()) {
                    LogUtils.e("test_",bean.toImageSource()?.javaClass?.canonicalName)
                    bean.toImageSource()?.getUri()?.let {
                        LogUtils.e("test_", it)
                        filePathCallback.onReceiveValue(arrayOf(it))
                        return
                }
            }
            filePathCallback.onReceiveValue(null)
        }
    }


}
