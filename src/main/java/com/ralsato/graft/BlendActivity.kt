package com.ralsato.graft

import analytics.Analytics
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import androidx.databinding.Observable
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_ui.base.BaseActivity
import com.ralsato.common_ui.utils.UiUtils
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.files.ColorBitmapCache
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.draft.GraftDraftManager
import com.ralsato.graft.controller.changeimage.ChangeImageController
import com.ralsato.graft.databinding.GraftActivityBinding
import crop.cropLayer
import app.event.CutoutResultInfo
import java.util.UUID.randomUUID
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.roundToInt
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BlendActivity : BaseActivity<GraftActivityBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        globalStack.apply {
            // Save the draft whenever the undo stack changes
            undoObservable.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                    try {
                        undoObservable.get()?.let { list ->
                            val renderContent = blendView.renderContent
                            if (renderContent != null) {
                                // Content that still holds only the two default layers has not
                                // been edited, so no draft is written.
                                if (renderContent.fgRenderLayers.size == 2
                                    && renderContent.fgRenderLayers[0].layerType == "DEFAULT_BG_LAYER"
                                    && renderContent.fgRenderLayers[1].layerType == "DEFAULT_FG_LAYER"
                                ) {
                                    //没有修改,跳过
                                    return
                                }
                                if (globalStack.stacks.isEmpty()) {
                                    return
                                }
                                // Draft state is saved under graftCacheKey, together with the undo
                                // list and the content's cache key.
                                GraftDraftManager.saveCacheState(
                                    graftCacheKey,
                                    list,
                                    renderContent.cacheKey
                                )
                            }
                        }
                    } catch (e: Exception) {
                        // Exceptions are reported instead of thrown, so a failed save never breaks
                        // the undo callback.
                        toast("1-error")
                        Analytics.reportException(e)
                    }
                }
            })
        }
    }

    private fun applyImageLayers(
        renderContent: RenderContent,
        info: CutoutResultInfo
    ) {
        lifecycleScope.launch(Dispatchers.IO) {
            renderContent.cacheKey = graftCacheKey
            try {
                val resFile = buildCacheFileFor(
                    info.resultCacheDisName,
                    info.maskSourceKey
                ) ?: return@launch

                if (!resFile.exists()) return@launch

                // A fresh UUID key means repeated results never overwrite an earlier copy in the
                // graft cache.
                val resImgKey = randomUUID().toString()
                val resCacheFile = buildCacheFileFor(graftCacheKey, resImgKey)

                // The draft relies on this copy in graftCacheKey's cache, not on the cutout's
                // file. A failed copy stops here.
                if (!FileUtils.copy(resFile, resCacheFile)) return@launch

                val resImageSource = ImageSource.Factory.fromFile(resCacheFile)

                renderContent.cacheKey = graftCacheKey

                // Completes once both the foreground and the background layer are added
                val dDeferred = CompletableDeferred<Boolean>()
                // Starts at 2, one count per layer (foreground, background). Every path that adds
                // or gives up a layer decrements it, and the deferred completes only when it
                // reaches 0.
                val safeSign = AtomicInteger(2)

                //移花接木目标层
                pickAndAddImage(
                    renderContent.fgRenderLayers[1],
                    /*isBg*/ false,
                    resImageSource
                ) {
                    if (safeSign.decrementAndGet() == 0) {
                        dDeferred.complete(false)
                    }
                }

                val sourceCache = info.sourceKey
                var targetColorInt: Int? = null

                if (sourceCache != null) {
                    // A "color:" key means a solid background. The rest goes to Color.parseColor
                    // (e.g. "#FF0000"). A bad value throws, and the catch at the end of the
                    // coroutine swallows it, so the layers are left unfinished.
                    if (sourceCache.startsWith("color:")) {
                        val result = sourceCache.removePrefix("color:")
                        val targetColor = Color.parseColor(result)
                        targetColorInt = targetColor
                        LogUtils.e("test_", targetColor, sourceCache)
                        //实际安排一张纯色底，应该使用源图尺寸
                        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                        resImageSource.decode(options)
                        val width = options.outWidth
                        val height = options.outHeight
                        if (width>0 && height>0) {

                            val limit = 1024;
                            // Caps the longer side at 1024 and keeps the aspect ratio: 4000x3000
                            // gives 0.256, so 1024x768, and 800x2048 gives 0.5, so 400x1024.
                            // Smaller images keep scale 1.
                            val needScale: Float = if (width>=height && width>limit) {
                                1f*limit/width
                            } else if (width<height && height>limit) {
                                1f*limit/height
                            } else {
                                1f
                            }

                            val scaleW = (width * needScale).roundToInt()
                            val scaleH = (height * needScale).roundToInt()
                            val bgTmpBitmap: Bitmap? =
                                ColorBitmapCache.getInstance().getColorBitmapSized(targetColor, scaleW, scaleH)
                            //底图
                            val isBgLayer = true
                            pickAndAddImage(
                                renderContent.fgRenderLayers[0],
                                isBgLayer,
                                ImageSource.Factory.fromBitmap(bgTmpBitmap)
                            ) {
                                if (safeSign.decrementAndGet() == 0) {
                                    dDeferred.complete(false)
                                }
                            }
                        }


                    } else {
                        val sourceCacheFile =
                            buildCacheFileFor(info.sourceCacheName, info.sourceKey)
                        if (sourceCacheFile != null && sourceCacheFile.exists()) {
                            val isBgLayer = true
                            pickAndAddImage(
                                renderContent.fgRenderLayers[0],
                                isBgLayer,
                                ImageSource.Factory.fromFile(sourceCacheFile)
                            ) {
                                if (safeSign.decrementAndGet() == 0) {
                                    dDeferred.complete(false)
                                }
                            }
                        }
                    }

                } else {
                    // 未能加入底图
                    if (safeSign.decrementAndGet() == 0) {
                        // No source key means no background layer, so this path takes the
                        // background's count itself.
                        dDeferred.complete(false)
                    }
                }

                // Fitting and cropping below read the foreground layer's matrix and bitmap, so
                // they must wait until the layer add callbacks have run.
                dDeferred.await()

                val fgFitRect = UiUtils.getViewRect(getBinding().blendView)
                val fgLayer = renderContent.fgRenderLayers[1]
                val imgFitRect =
                    RectF(
                        0f,
                        0f,
                        fgLayer.layerIndex.toFloat(),
                        fgLayer.zIndex.toFloat()
                    )
                // Maps the rect through the layer's current matrix, giving the on-screen bounds
                // that setRectToRect fits into the view.
                fgLayer.delegate.layerMatrix.mapRect(imgFitRect)


                //自动缩放到范围
                var matx = Matrix()
                // CENTER scales uniformly and centers. The same matrix is post-concatenated onto
                // the border matrix so the border stays on the image.
                matx.setRectToRect(imgFitRect, fgFitRect, Matrix.ScaleToFit.CENTER)
                fgLayer.delegate.layerMatrix.postConcat(matx)
                fgLayer.delegate.borderMatrix.postConcat(matx)

                //自动裁切
                val lrd = fgLayer.getDelegateOfType(BitmapLayerDelegate::class.java)
                // The bitmap reference is kept so a changed reference after cropLayer shows the
                // crop replaced it. The new bitmap then gets a new cache key so the draft points
                // at the cropped image.
                val oldF = lrd?.bitmap
                cropLayer(renderContent.fgRenderLayers[1], true)
                if (oldF != lrd?.bitmap) {
                    //有变动
                    lrd?.let {
                        it.bitmap?.let { bitmap ->
                            val generateKey = it.createCacheKey()
                            BitmapCache.forDir(it.cacheDir).put(generateKey, bitmap)
                            it.cacheKey = generateKey
                        }
                    }

                }

                // Controller and adapter changes touch views, so they run on the main thread.
                withContext(Dispatchers.Main) {
                    //切换到前景
                    bottomAdapter?.items?.get(1)?.blendCtl?.let { ctl ->
                        if (ctl is ChangeImageController) {
                            ctl.finishOnExit = true
                            // Null when the background came from a file or was not added, so no
                            // color is preselected.
                            ctl.selectedItemId = targetColorInt
                        }
                        currentController = ctl
                        ctl.checkVisibilityDefault()
                    }
                }

            } catch (ignore: Exception) {

            }
        }
    }

    private fun draftPathTask(renderContent: RenderContent) {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                GraftDraftManager.restoreCache(renderContent, globalStack)
            }
        }
    }

    private fun syncLayerUi(curLayer: RenderLayer?, renderContent: RenderContent) {
        lifecycleScope.launch {
            if (curLayer == null) {
                indicatorAdapter.selectIndex(0)
                bottomAdapter?.setSelectedPosition(0)

                switchShortcutMode(0)

            } else {
                // The first selection view is shown only while the control group is visible.
                if (binding.controlGroup.visibility == View.VISIBLE) {
                    binding.firstSelectionView.visibility = View.VISIBLE
                }
                val type = curLayer.layerType
                when (type) {
                    "BG_IMAGE_LAYER",
                    "BG_PAINT_LAYER" -> {
                        bottomAdapter?.setSelectedPosition(2)
                        indicatorAdapter.selectIndex(2)
                        switchShortcutMode(2)
                    }

                    "FG_IMAGE_LAYER",
                    "DEFAULT_FG_LAYER",
                    "FG_PAINT_LAYER",
                    "FG_TEXT_LAYER" -> {

                        if (curLayer.layerType == "FG_TEXT_LAYER") {
                            switchShortcutMode(3)
                        } else if (curLayer.layerType == "DEFAULT_FG_LAYER") {
                            //踢出动作切换标签
                            switchShortcutMode(0)
                        } else {
                            switchShortcutMode(1)
                        }

                        indicatorAdapter.selectIndex(1)
                        bottomAdapter?.setSelectedPosition(1)

                    }

                    else -> {

                        switchShortcutMode(0)

                        // An unknown layer type goes to tab 2 when it has a srcRender, otherwise
                        // to tab 0.
                        if (curLayer.delegateHolder.srcRender == null) {
                            indicatorAdapter.selectIndex(0)
                            bottomAdapter?.setSelectedPosition(0)
                        } else {
                            indicatorAdapter.selectIndex(2)
                            bottomAdapter?.setSelectedPosition(2)
                        }
                    }
                }


            }

            // Only a controller that is currently shown hears about the selection, and only after
            // the tabs are switched.
            currentController?.takeIf { it.shown }?.onLayerSelected(renderContent, curLayer)
        }
    }
}
