package com.ralsato.beautify

import android.graphics.Bitmap
import android.util.Log
import android.view.ViewTreeObserver
import androidx.lifecycle.lifecycleScope
import com.belroro.ads.AdBannerView
import com.blankj.utilcode.util.LogUtils
import com.ralsato.beautify.operation.OperationHistory
import com.ralsato.beautify.operation.TextureOperation
import com.ralsato.common_ui.save.utils.BitmapEncoder
import com.ralsato.common_utils.BitmapDrawHelper
import com.ralsato.common_utils.MediaShareUtils
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.common_utils.source.ImageSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 美图页
 *
 */
class BeautifyMainActivity : TransitionActivity() {

    // Replays every recorded operation onto the result bitmap
    private suspend fun applyOperations() = withContext(Dispatchers.Default) {
        Log.e("jdoe", " getHDResultContent Name: " + Thread.currentThread().name)
        // Each operation takes the previous result as its input, so the history order decides the
        // final image.
        for (operation in OperationHistory.getInstance()) {
            if (operation is TextureOperation) {
                // Texture operations are switched to HD mode, and faceDetected is reset before
                // they process.
                faceDetected = false
                fuController?.hdMode = true
                operation.setEngine(fuController)
            }
            resultBitmap = operation.process(BitmapDrawHelper.getInstance(), resultBitmap)
        }
    }

    private fun cacheResultBitmap(cacheName: String, key: String) {
        // The job is tied to lifecycleScope, so it is cancelled if the activity is destroyed
        // before the bitmap is cached.
        lifecycleScope.launch {
            val bitmap = createResultBitmap()
            LogUtils.e("test_", bitmap, cacheName, key)
            BitmapCache.of(cacheName).putBitmap(key, bitmap)
        }
    }

    private suspend fun prepareResultBitmap(): Bitmap {
        // Registered before loading starts. The listener removes itself after its first call, so
        // fitImage runs only once per load.
        viewBinding.preview.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                fitImage()
                val editor = editor
                if (editor != null) {
                    viewBinding.preview.setRenderContent(editor)
                }
                viewBinding.preview.refresh()
                viewBinding.preview.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        // Loading runs on the IO dispatcher and returns loadScaledBitmap's result.
        return withContext(Dispatchers.IO) {
            loadImageBounds()
            loadScaledBitmap()
        }
    }

    private suspend fun setImageSourceAndLoad(parcelable: ImageParcelable): Bitmap? {
        viewBinding.preview.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                fitImage()
                val editor = editor
                if (editor != null) {
                    viewBinding.preview.setRenderContent(editor)
                }
                viewBinding.preview.refresh()
                viewBinding.preview.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        return withContext(Dispatchers.IO) {
            // imageSource is assigned before loadImageBounds runs. If the factory gives null, null
            // is returned.
            imageSource = ImageSource.Factory.from(parcelable)
            loadImageBounds()
            imageSource?.bitmap
        }
    }

    private val bannerListener = object : AdBannerView.BannerListener {
        override fun onClose() {}

        override fun hide() {}

        override fun show() {}
    }

    private suspend fun createSavedImage(): MediaShareUtils.SavedImage = withContext(Dispatchers.IO) {
        // editor!! throws NullPointerException when no editor is set.
        BitmapEncoder.saveBitmap(editor!!.cachedBitmap, cacheDir, null, false, true, true, false, false)
    }
}
