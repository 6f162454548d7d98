/*
 * Loads a template into a RenderContent by downloading its background image and each material
 * image into a cache file per URL, building a render layer from each, and storing them in a shared
 * layers array that the content draws as its background. loadTemplate cancels any previous load,
 * swaps in a fresh array, then fetches the background first. Materials are fetched only after the
 * background layer exists, so each can be scaled and placed using the background's matrix. A
 * shared counter tracks finished images and triggers the success callback and a progress event
 * when it reaches the total. startRenderLayer later moves the built layers into the content's own
 * layer list and empties the array.
 */
package com.ralsato.graft.controller.template

import android.graphics.Point
import app.hash.Md5Utils
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.common_utils.net.NetworkApi
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.build.ForegroundImageLayer
import com.ralsato.graft.blend.build.ImageLayer
import com.ralsato.graft.blend.getScale
import com.ralsato.graft.blend.getTranslation
import com.ralsato.material.bean.TemplatesBean
import com.ralsato.material.utils.MaterialPaths
import com.ralsato.material.utils.TemplateUtils
import io.reactivex.rxjava3.disposables.Disposable
import functions.Consumer2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import events.EventBus
import java.io.File

class TemplateLoader(
    lifecycleCoroutineScope: CoroutineScope
) {
    var scope: CoroutineScope = lifecycleCoroutineScope
    /**
     * IDs whose cache file was missing and had to be downloaded during the current load;
     * downloadFile appends to it and loadTemplate clears it.
     */
    val names: MutableList<String> by lazy { mutableListOf() }
    /**
     * Subscriptions of downloads started by the current load, disposed and cleared at the start of
     * the next loadTemplate call.
     */
    val disposables: MutableList<Disposable> by lazy { mutableListOf() }
    var loadJob: Job? = null

    var isLoading = false
    /**
     * Slot 0 holds the background layer and slot i+1 the layer of material i; a slot stays null
     * until its image is built. Replaced by each loadTemplate call and emptied by
     * startRenderLayer.
     */
    lateinit var layers: Array<RenderLayer?>

    fun releaseLayers() {
        if (!::layers.isInitialized) return
        // The current array is captured so the background coroutine refreshes and clears the old
        // layers even after loadTemplate assigns a new array to layers.
        val oldLayers = layers
        GlobalScope.launch {
            for (i in oldLayers.indices) {
                oldLayers[i]?.refresh()
                oldLayers[i] = null
            }
        }
    }

    fun downloadFile(
        dir: File,
        id: String,
        downList: MutableList<String>,
        onNext: Consumer2<Boolean?>,
        onerr: Consumer2<Throwable>
    ): Disposable? {

        // The cache file name is the MD5 hex of the ID, so the same URL always maps to the same
        // file and a later load skips the network.
        val file = File(dir, Md5Utils.md5Hex(id))
        if (!file.exists()) {
            downList.add(id)
            // Returns the subscription so the caller can dispose it; onNext and onerr run whenever
            // the download stream emits.
            return NetworkApi.downloadAndSaveFile(
                dir.absolutePath,
                Md5Utils.md5Hex(id),
                TemplateUtils.getInstance().getRequestKey(),
                TemplateUtils.getInstance().getRequestToken(),
                id,
                null
            )
                .subscribe(onNext, onerr)
        } else {
            // On a cache hit, onNext runs synchronously on the caller's thread. Its exceptions are
            // printed and passed to onerr here rather than thrown to loadTemplate's coroutine.
            try {
                onNext.accept(true)
            } catch (e: Exception) {
                e.printStackTrace()
                onerr.accept(e)
            }
            // Null means no download was started, so callers keep only non-null results.
            return null
        }
    }

    fun loadTemplate(
        renderContent: RenderContent,
        templateBean: TemplatesBean.TemplateBean,
        success: (total: Int, isDownload: Int, type: Int) -> Unit,
        error: (total: Int, isDownload: Int, type: Int, throwable: Throwable) -> Unit
    ) {
        isLoading = true
        var isDownload = 0
        // One slot for the background plus one per material; for example, three materials give a
        // total of 4.
        val total = templateBean.materials.size + 1
        LogUtils.e("template loadTemplate $total")
        names.clear()
        val templateDir = FileUtils2.getExternalFileDirByName(MaterialPaths.templateDir)
        releaseLayers()
        layers = arrayOfNulls(total)
        val target = layers
        // The lambda reads the layers property at draw time, not the local array, so it draws
        // whichever array is current.
        renderContent.drawBackground = { canvas, paint ->
            layers.forEach {
                it?.getDelegate()?.drawContent(canvas, paint)
            }
        }
        // Stops the previous load's coroutine and disposes its downloads so their callbacks do not
        // keep filling layers for a template that is no longer shown.
        loadJob?.let { job ->
            if (job.isActive) {
                job.cancel()
            }
            disposables.forEach {
                if (!it.isDisposed) {
                    it.dispose()
                }
            }
            disposables.clear()
        }
        isLoading = false

        EventBus.getRefreshEvent().post(1)
        loadJob = scope.launch(Dispatchers.IO) {
            //先下载背景图，背景图层创建后再下载各素材图层
            downloadFile(
                templateDir,
                templateBean.backgroundurl,
                names, {
                    // Callbacks may run on different threads, so the counter is incremented under
                    // the loader's lock, and the returned value is used afterwards instead of
                    // rereading the shared field.
                    val done = synchronized(this@TemplateLoader) { ++isDownload }
                    LogUtils.e("template isDownload $isDownload")
                    val backgroundImage = ImageSource.create(
                        File(
                            templateDir,
                            Md5Utils.md5Hex(templateBean.backgroundurl)
                        )
                    )
                    val layer = ImageLayer.createFromSource(
                        renderContent.context,
                        renderContent.workDir,
                        backgroundImage
                    ).buildLayer(renderContent.viewSize)

                    layer?.let {
                        // The background's scale and translation are read once here and reused for
                        // every material, so materials are placed in the same coordinate space as
                        // the background.
                        val scale = it.getMatrixOrIdentity().getScale()
                        val translation = it.getMatrixOrIdentity().getTranslation()
                        val indexed = Point(it.getLayerIndex(), it.getZIndex())
                        scope.launch(Dispatchers.IO) {
                            templateBean.materials.forEachIndexed { index, material ->
                                if (layers !== target) return@launch
                                val disposable = downloadFile(templateDir, material.imageurl, names, {
                                    val loaded = synchronized(this@TemplateLoader) { ++isDownload }
                                    val foreLayer = ForegroundImageLayer.createFromSource(
                                        renderContent.context,
                                        renderContent.workDir,
                                        ImageSource.create(
                                            File(
                                                templateDir,
                                                Md5Utils.md5Hex(material.imageurl)
                                            )
                                        )
                                    ).buildLayer(renderContent.viewSize)

                                    // The material's size in template units is matched against the
                                    // image's longer side. Example: a 400x300 image, material
                                    // width 200 and background scale 2 give imageScale 0.5 and
                                    // targetScale 1.0. With centerx 100, the left edge is 100*2 -
                                    // 400*1.0/2 + translation.x, which is just translation.x. The
                                    // scaled image is therefore centred on the material's scaled
                                    // centre.
                                    foreLayer?.delegate?.let { delegate ->
                                        val prodSize: Float
                                        val selectedSize: Int
                                        if (delegate.width2 > delegate.height2) {
                                            prodSize = material.width.toFloat()
                                            selectedSize = delegate.width2
                                        } else {
                                            prodSize = material.height.toFloat()
                                            selectedSize = delegate.height2
                                        }
                                        val imageScale = prodSize / selectedSize
                                        val targetScale = imageScale * scale

                                        val targetTx =
                                            material.centerx * scale - delegate.width2 * targetScale / 2 + translation.x
                                        val targetTy =
                                            material.centery * scale - delegate.height2 * targetScale / 2 + translation.y
                                        delegate.setTransform(
                                            targetScale,
                                            targetTx.toFloat(), targetTy.toFloat(),
                                            material.angle.toFloat()
                                        )
                                    }
                                    // Written into the captured array at an offset of one, because
                                    // slot 0 belongs to the background.
                                    target[index + 1] = foreLayer
                                    scope.launch(Dispatchers.Main) {
                                        renderContent.invalidate()
                                    }
                                    // Success fires only in the callback whose increment makes the
                                    // counter reach total; with three materials and a total of 4,
                                    // that is the last material to finish.
                                    if (total == loaded) {
                                        success(total, loaded, 0)
                                        EventBus.getProgressEvent().post(1)

                                    }
                                }, { e ->
                                    e.printStackTrace()
                                    // Reports the count as it stands when the failure occurs.
                                    error(total, isDownload, 0, e)
                                })
                                if (disposable != null) {
                                    disposables.add(disposable)
                                }
                            }
                        }
                    }
                    // Stored after the material coroutine is launched, so material layers may
                    // appear before the background slot is filled.
                    target[0] = layer
                    scope.launch(Dispatchers.Main) {
                        renderContent.invalidate()
                    }
                    // isDownload restarts at 0 on each load, so the background callback's counter
                    // value is 1. This branch therefore runs only for templates without materials,
                    // where total is 1.
                    if (total == done) {
                        if (total == 1) {
                            success(total, done, 0)
                        }
                        EventBus.getProgressEvent().post(1)
                    }
                }, { e ->
                    e.printStackTrace()
                    error(total, isDownload, 0, e)
                }
            )?.let { disposables.add(it) }
        }
    }

    fun startRenderLayer(renderContent: RenderContent) {
        try {
            LogUtils.e("template makeRenderLayer ")
            // Does nothing before the first loadTemplate call, or after a previous call has
            // emptied the array.
            if (::layers.isInitialized && layers.isNotEmpty()) {
                scope.launch(Dispatchers.Main) {
                    // The current drafts JSON is posted to the undo event and the redo history is
                    // cleared before the layer list changes, so the state before the transfer can
                    // be restored.
                    GraftEventBus.undoEvent.post(renderContent.draftsJson())
                    GraftEventBus.cleanRedoEvent.post(true)
                    val layerList = renderContent.getLayerList()
                    layerList.clear()

                    // Each built layer gets the content's UI listener and moves into its layer
                    // list in slot order, background first. Every slot is then cleared so the
                    // loader keeps no reference.
                    for (i in layers.indices) {
                        layers[i]?.let {
                            it.getDelegate().bindUiListener(renderContent.updateUIListener)
                            layerList.add(it)
                        }
                        layers[i] = null
                    }
                    // An empty array makes a repeated call do nothing, and clearing drawBackground
                    // stops the content from drawing these layers through the background lambda.
                    layers = arrayOfNulls(0)
                    renderContent.drawBackground = null
                    scope.launch(Dispatchers.Main) {
                        renderContent.invalidate()
                    }
                }
            }
        } catch (e: Exception) {

        }
    }

}
