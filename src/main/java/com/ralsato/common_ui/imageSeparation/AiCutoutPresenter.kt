/*
 * Runs an AI cutout screen on a data binding: it picks a source image, gets a mask from either a
 * network cut or a local ImageSeparator, and sends masks to SeparationCallback. asyncAnalyseFrame
 * or setSourceBitmap starts a run. Results come back through onSegment and onSeparationResult, or
 * through the network success and error lambdas, and each path ends in applyMask and
 * callBack.onResult. One shared separator in currentUtil switches between two builders, and the
 * result fields, resultBitmap, width and height are shared across those paths. asyncAnalyseFrame
 * must run first, because applyMask scales to width and height, and selectView refuses to act
 * until srcBitmap is set.
 */
package com.ralsato.common_ui.imageSeparation

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.os.AsyncTask
import android.view.View
import androidx.databinding.ObservableInt
import androidx.recyclerview.widget.LinearLayoutManager
import app.keep.KeepIcon
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralsato.common_ui.databinding.CtlAiCutoutBinding
import com.ralsato.common_ui.magicindicator.FontNavigatorAdapter
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.BitmapDrawHelper
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.anim.ViewAnimUtils
import com.ralsato.common_utils.imageSeparation.ImageSeparator
import com.ralsato.common_utils.imageSeparation.SeparationResult
import com.ralsato.common_utils.net.NetworkApi
import com.ralsato.common_utils.net.NetworkState
import com.ralsato.common_utils.operate.BitmapDoubleBuffer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.ranges.coerceAtLeast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import segment.SegmentCallback

class AiCutoutPresenter(
    biding: CtlAiCutoutBinding,
    var callBack: SeparationCallback,
    enableClear: Boolean = true
) : SegmentCallback, IndicatorSeekBar.OnSeekBarChangeListener,
    OnItemClickListener {
    /**
     * Holds the last error for a SeparationHandler: start falls back to classification mode, retry
     * runs the general analysis again without the selection check, and stop reports the throwable.
     */
    inner class ErrorState : SeparationTask {
        var throwable: Throwable? = null

        override fun getError(): Throwable? = throwable

        override fun start() {
            callBack.onStateChanged(false)
            onAutoClick(binding.classificationEffectText)
        }

        override fun retry() {
            callBack.onStateChanged(false)
            runAnalysis(binding.generalEffectText, false)
        }

        override fun stop() {
            callBack.onError(throwable)
            callBack.onStateChanged(false)
        }
    }


    /**
     * The only separator instance; getUtil keeps it and swaps its builder instead of building a
     * new one.
     */
    private var currentUtil: ImageSeparator? = null
    private var maskBuffer: BitmapDoubleBuffer? = null
    private var invertMask = false

    //复杂图片传入的用来分析的图片
    private lateinit var srcBitmap: Bitmap
    private var width = 0
    private var height = 0
    private val context: Context = biding.root.context

    /**
     * The latest partial SeparationResult from onSeparationResult; completed results are never
     * stored here.
     */
    var baseResult: SeparationResult? = null
        private set
    private var cloneResult: SeparationResult? = null

    //单个类型的，剔除分离结果的需要
    private var pendingResult: SeparationResult? = null
    private val binding: CtlAiCutoutBinding = biding
    private val stateHolder = KeepIcon()
    val progressObservable: ObservableInt = stateHolder.icon
    private var indicatorView: FontNavigatorAdapter? = null
    /**
     * Both sides must be at least 360 and the bitmap must not be recycled, so 400x300 is rejected.
     */
    private fun isLargeEnough(b: Bitmap): Boolean {
        return !b.isRecycled && (b.width >= 360 && b.height >= 360)
    }

    /**
     * Classification mode: if there is no base result yet, it publishes the source alpha at once
     * and starts a local segmentation; otherwise it re-analyzes every type of baseResult.
     */
    private fun onAutoClick(it: View) {
        if (!selectView(it)) {
            return
        }
        binding.splitList.visibility = View.VISIBLE
        getImageUtil().withUseSource(false)
        if (baseResult == null) {
            callBack.onLoadingChanged(false)
            callBack.onResult(applyMask(srcBitmap.extractAlpha(), false))
            callBack.onStateChanged(false)
            callBack.onLoadingChanged(true)
            disposable = getImageUtil().segment(srcBitmap)
        } else {
            applyOriginalMask()
        }
    }

    private fun getBodyUtil(): ImageSeparator {
        return getUtil(bodyBuild)
    }

    fun clearState() {
        currentUtil = null
        pendingResult = null
        cloneResult = null
        baseResult = null
    }

    fun clearAll() {
        clearState()
        adapter.setList(null)
    }

    /**
     * Lazily creates one ALPHA_8 double buffer, resizes it to the current width and height, and
     * returns its front cleared to alpha 0. The local width shadows the field with the same value.
     */
    private fun getMaskBitmap(): Bitmap {
        val width = width
        val biHeight = height
        val doubleBuffer =
            maskBuffer ?: BitmapDoubleBuffer(
                Bitmap.createBitmap(
                    width,
                    biHeight,
                    Bitmap.Config.ALPHA_8
                )
            ).also { this.maskBuffer = it }
        doubleBuffer.resize(width, biHeight)
        return doubleBuffer.getFront().apply {
            eraseColor(0)
        }
    }

    private fun getImageUtil(): ImageSeparator {
        return getUtil(imageBuild)
    }

    /**
     * If a separator already exists, the builder is applied to it, so the mode follows whichever
     * builder was asked for last.
     */
    private fun getUtil(builder: ImageSeparator.Builder): ImageSeparator {
        currentUtil?.let {
            it.setBuilder(builder)
        }
        return currentUtil ?: createUtil(builder)
    }

    fun clearMaskBuffer() {
        maskBuffer = null
    }

    /**
     * 默认做完一级优化的
     */
    private val imageBuild by lazy {
        ImageSeparator.Builder()
            .setAnalyzerType(1)//一级完全分离模式
            .setSceneType(1)
            .setExact(true)
    }
    /**
     * Analyzer type 0, which isSingleMode treats as single mode.
     */
    private val bodyBuild by lazy {
        ImageSeparator.Builder()
            .setAnalyzerType(0)//单个模式进入人像模式，二级模式
            .setSceneType(0)
            .setExact(true)
    }
    private val matrix by lazy {
        Matrix()
    }
    private val paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    }

    /**
     * 恢复所有匹配到的结果
     */
    fun clearResult() {
        // Selects every type again and resets the separator level to 0.
        adapter.selectAll()
        currentUtil?.withLevel(0)
    }

    //类型选择的适配器
    private val adapter = SplitAdapter()
    private var asyncTask: AsyncTask<*, *, *>? = null
    private var disposable: Disposable? = null

    /**
     * Compares the selected count with the number of types in the adapter's result, so two nulls
     * also count as a match.
     */
    fun isSizeMatched(): Boolean {
        val typeSize = getSelectedIndices()?.size
        val typeSize2 = adapter.result?.types?.size
        return typeSize == typeSize2
    }

    private var selectedView: View? = null

    init {
        binding.splitList.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.model = this
        binding.splitList.itemAnimator?.also {
            it.changeDuration = 0
        }

        // Refine edge runs 0..100 and is divided by 10 into a level of 0..10; remove white edge
        // runs 0..10 and becomes radius.
        binding.splitList.adapter = adapter
        binding.refineEdgeSeekBar.onSeekBarChangeListener = this
        binding.refineEdgeSeekBar.setRangeClamped(0f, 100f)
        binding.refineEdgeSeekBar.progress = 0f
        binding.removeWhiteEdgeSeekBar.onSeekBarChangeListener = this
        binding.removeWhiteEdgeSeekBar.setRangeClamped(0f, 10f)
        binding.removeWhiteEdgeSeekBar.progress = 0f
        if (!enableClear) {
            binding.previewImage.visibility = View.GONE
        }
        selectedView =
            if (binding.classificationEffectText.isSelected) binding.classificationEffectText else binding.generalEffectText
        adapter.setOnItemClickListener(this)
        binding.generalEffectText.setOnClickListener {
            runAnalysis(it)
        }
        binding.classificationEffectText.setOnClickListener {
            onAutoClick(it)
        }
    }

    fun getSelectedIndices(): IntArray? {
        return adapter.getSelectedTypes(selectedIndices)
    }

    /**
     *  //应用到结果图中，不是效果图中
     */
    fun applyOriginalMask() {
        // Selects all types, then rebuilds an ALPHA_8 mask from every type of baseResult; the task
        // is kept so cancelAnalysis can stop it.
        adapter.selectAll()
        baseResult?.apply {
            types?.let { types ->
                callBack.onLoadingChanged(false)
                asyncTask = analyze(types, Bitmap.Config.ALPHA_8)
            }
        }
    }

    /**
     * 应用新的分类到结果图中，不是效果图中
     */
    fun applyNewMask(newMask: Bitmap) {
        // A mask of another size is scaled to width x height and the input is recycled, so 250x250
        // becomes 500x500 for a 500x500 frame.
        var bm = newMask
        if (bm.width != width || bm.height != height) {
            bm = Bitmap.createScaledBitmap(newMask, width, height, true)
            newMask.recycle()
        }
        // General mode uses the mask as the separator source; classification mode stores it on
        // baseResult. Either way the refine bar and level go back to 0 before the level is applied
        // again.
        if (isGeneralEffectSelected()) {
            //在一般模式下就是直接设置资源图，再修改,每次的修改都站在新的蒙板上修改
            getImageUtil().setSource(bm)
        } else {
            //在分类模式下直接修改结果图就行，一般要重新生成蒙板
            baseResult?.setMask(bm)//把结果直接保存到底图上
        }
        binding.refineEdgeSeekBar.setProgressAnimated(0f, true)
        callBack.onLoadingChanged(false)
        getImageUtil().setLevel(0f)
        asyncTask = getImageUtil().applyCurrentLevel()
    }

    private val selectedIndices = mutableListOf<Int>()

    /**
     * Copies the flag to every result holder, including the adapter's, so later analyses come out
     * with the same polarity.
     */
    fun setInvert(invert: Boolean) {
        invertMask = invert
        baseResult?.invert = invert
        pendingResult?.invert = invert
        cloneResult?.invert = invert
        adapter.result?.invert = invert
    }

    @SuppressLint("WrongConstant")
    fun toggleInvert() {
        stateHolder.toggle()
        setInvert(!invertMask)
        if (isGeneralEffectSelected()) {
            // White drawn with SRC_OUT sets each alpha to 255 minus the old alpha, which inverts
            // the current result in place.
            resultBitmap?.let {
                val canvas = BitmapDrawHelper.obtainCanvas()
                canvas.setBitmap(it)
                canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_OUT)
                BitmapDrawHelper.releaseCanvas(canvas)
                callBack.onResult(it)
            }
        } else {
            // Classification mode rebuilds the mask from the selected types, with the new invert
            // flag already set on the adapter result.
            adapter.result?.let {
                currentUtil?.applyTo(it)
                callBack.onLoadingChanged(false)
                asyncTask = it.analyze(getSelectedIndices(), Bitmap.Config.ALPHA_8)
            }
        }
    }

    fun isGeneralEffectSelected(): Boolean {
        // Selection alone is not enough; a hidden general tab counts as not selected.
        return binding.generalEffectText.visibility == View.VISIBLE && binding.generalEffectText.isSelected
    }

    /**
     * Rejects small or recycled bitmaps with false. Otherwise it drops earlier results and starts
     * single-mode segmentation. It leaves width and height unchanged.
     */
    fun setSourceBitmap(src: Bitmap): Boolean {
        if (!isLargeEnough(src)) {
            return false
        }
        srcBitmap = src
        clearState()
        callBack.onLoadingChanged(true)
        disposable = getBodyUtil().segment(src)
        return true
    }

    /**
     * A null bitmap still ends the busy state; inversion is applied only while general mode is
     * selected.
     */
    override fun onSegment(bitmap: Bitmap?) {
        bitmap?.let {
            callBack.onResult(
                applyMask(it, isGeneralEffectSelected())
            )
        }
        callBack.onStateChanged(false)
    }

    private var resultBitmap: Bitmap? = null
    /**
     * Scales the input into the shared mask buffer when its size differs. For example, 250x500
     * into 500x500 gives scaleX 2 and scaleY 1. The input is then recycled. The returned bitmap is
     * kept as resultBitmap for later inversion and edge removal.
     */
    private fun applyMask(bitmap: Bitmap, needInvert: Boolean = true): Bitmap {
        val width = this.width
        val height = this.height
        val result =
            if (bitmap.width == width && bitmap.height == height) {
                bitmap
            } else {
                getMaskBitmap().let { buffer ->
                    val canvas = BitmapDrawHelper.obtainCanvas()
                    matrix.reset()
                    val scaleX = width / bitmap.width.toFloat()
                    val scaleY = height / bitmap.height.toFloat()
                    matrix.postScale(scaleX, scaleY, 0f, 0f)
                    canvas.setBitmap(buffer)
                    canvas.drawBitmap(bitmap, matrix, paint)
                    buffer
                }
            }
        if (bitmap != result) {
            bitmap.recycle()
        }
        LogUtils.e(
            "test_",
            invertMask, needInvert
        )
        // Inverts only when both the global flag and the caller's flag are set; onAutoClick passes
        // false so its preview is the raw source alpha.
        if (invertMask && needInvert) {
            val canvas = BitmapDrawHelper.obtainCanvas()
            canvas.setBitmap(result)
            canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_OUT)
            BitmapDrawHelper.releaseCanvas(canvas)
        }
        resultBitmap = result
        return result
    }

    /**
     * Releases the separator, unbinds the views and drops results and the mask buffer.
     */
    fun release() {
        currentUtil?.release()
        binding.unbind()
        clearState()
        clearMaskBuffer()
    }

    private val errorState by lazy {
        ErrorState()
    }

    private fun isSingleMode(): Boolean {
        return currentUtil?.builder?.let { it.analyzerType == 0 } ?: false
    }

    /**
     * Returns true when the callback is a SeparationHandler and has taken errorState; callers then
     * skip their own fallback.
     */
    private fun tryHandleError(e: Throwable?): Boolean {
        if (callBack is SeparationHandler) {
            errorState.throwable = e
            (callBack as SeparationHandler).attachTask(errorState)
            return true
        }
        return false
    }

    /**
     * The cut mask becomes the separator source. At level 0 it is published directly; otherwise
     * publishing is left to the task that applies the current level.
     */
    private fun onAnalyseSuccess(it: Bitmap) {
        val result = applyMask(it)
        getImageUtil().setSource(result)
        if (getImageUtil().level == 0) {
            callBack.onResult(result)
            callBack.onStateChanged(false)
        } else {
            asyncTask = getImageUtil().applyCurrentLevel()
        }

    }

    /**
     * Without a handler, a failed cut falls back to local classification mode.
     */
    private fun onAnalyseError(e: Throwable?): Unit {
        if (tryHandleError(e).not()) {
            callBack.onStateChanged(false)
            onAutoClick(binding.classificationEffectText)
            LogUtils.e("test_", "=======4" + (e?.message))
        }
    }

    /**
     * Stops the live Rx subscription if there is one; otherwise it cancels the AsyncTask. Only one
     * is stopped per call. In classification mode it also releases the builder, and any exception
     * is ignored.
     */
    fun cancelAnalysis() {
        try {
            val current = disposable
            if (current != null && current.isDisposed.not()) {
                disposable?.dispose()
                disposable = null
            } else {
                asyncTask?.let {
                    if (it.isCancelled.not()) {
                        it.cancel(true)
                    }
                    asyncTask = null
                }
            }
            if (isGeneralEffectSelected().not()) {
                currentUtil?.let {
                    it.releaseBuilder()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 执行分析
     */
    private fun runAnalysis(view: View, isClick: Boolean = true) {
        if (isClick && selectView(view).not()) {
            return
        }
        binding.splitList.visibility = View.INVISIBLE
        getImageUtil().withUseSource(true)
        callBack.onLoadingChanged(false)
        val v = getImageUtil().source
        if (v == null || v.isRecycled) {
            if (NetworkState.isConnected()) {
                disposable = NetworkApi.cutBitmap(srcBitmap,
                    {
                        onAnalyseSuccess(it)
                    },
                    {
                        onAnalyseError(it)
                    }
                )
            } else {
                if (tryHandleError(null).not()) {
                    callBack.onError(null)
                    callBack.onStateChanged(false)
                }
            }

        } else {
            asyncTask = getImageUtil().applyCurrentLevel()
        }

    }

    /**
     * The press animation always plays, but the selection only moves when the view is not already
     * selected and srcBitmap has been set.
     */
    private fun selectView(s: View): Boolean {
        ViewAnimUtils.setClickSmallScaleAnim(s)
        if (s.isSelected) {
            return false
        }
        return this::srcBitmap.isInitialized && run {
            s.isSelected = true

            selectedView?.isSelected = false
            selectedView = s
            true
        }
    }

    /**
     * Registers the presenter as the separator's listener, so results arrive in onSegment and
     * onSeparationResult.
     */
    private fun createUtil(builder: ImageSeparator.Builder): ImageSeparator {
        builder.setListener(this@AiCutoutPresenter)
        currentUtil = builder.build()
        return currentUtil!!
    }

    /**
     * Set from the remove white edge bar while dragging and used by refineMask on release.
     */
    var radius = 0

    private fun refineMask() {
        // Radius 0 or 1 does nothing. The mask is copied to ARGB_8888 on the io thread, and the
        // result is stored and published on the main thread. An error keeps the current mask and
        // only ends the loading state.
        if (radius <= 1) {
            return
        }
        callBack.onLoadingChanged(true)
        Observable.create<Bitmap> {
            it.onNext(resultBitmap!!)
        }.observeOn(Schedulers.io())
            .map {
                // The mutable copy is both input and output of CUtils.rmwcpp, so resultBitmap is
                // never changed in place.
                it.copy(Bitmap.Config.ARGB_8888, true).also { dst ->
                    CUtils.rmwcpp(
                        dst,
                        dst,
                        radius,
                        true
                    )
                }
            }.observeOn(AndroidSchedulers.mainThread())
            .map {
                resultBitmap = it
                it
            }.subscribe({
                binding.removeWhiteEdgeSeekBar.progress = 0f
                it?.let {
                    callBack.onResult(it)
                }
                callBack.onStateChanged(true)
            }, {
                callBack.onStateChanged(false)
            })
    }

    /**
     * Only user drags count. Refine applies a level live while dragging, but the white edge bar
     * only records the radius.
     */
    override fun onProgressChanged(seekBar: IndicatorSeekBar, seekParams: Float, fromUser: Boolean) {
        if (fromUser) {
            when {
                seekBar == binding.refineEdgeSeekBar -> {
                    asyncTask = currentUtil?.applyLevelIfChanged(seekParams / 10)
                }
                seekBar == binding.removeWhiteEdgeSeekBar -> {
                    radius = seekParams.toInt()
                }
            }
        }
    }

    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
        when {
            seekBar == binding.refineEdgeSeekBar -> {
                // Progress is read before snapping, so 37.6 snaps the bar to 37 but sets level
                // 3.76.
                val progress = seekBar.progress
                seekBar.progress = progress.toInt().toFloat()
                asyncTask = currentUtil?.setLevelIfChanged(progress / 10)
            }
            seekBar == binding.removeWhiteEdgeSeekBar -> {
                refineMask()
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {

    }

    /**
     * 异步分析
     */
    fun asyncAnalyseFrame(bitmap: Bitmap, coroutineScope: CoroutineScope): Boolean {
        width = bitmap.width
        height = bitmap.height
        val scaledBitmap =
            if (isLargeEnough(bitmap).not()) {
                if (bitmap.isRecycled) {
                    return false
                }
                val scale =
                    (500 / bitmap.width.toFloat()).coerceAtLeast(500 / bitmap.height.toFloat())
                Bitmap.createScaledBitmap(
                    bitmap,
                    (bitmap.width * scale).toInt(),
                    (bitmap.height * scale).toInt(),
                    true
                )

            } else bitmap

        this.srcBitmap = scaledBitmap
        // View changes are posted to the main dispatcher of the given scope, while the state
        // resets run on the calling thread.
        coroutineScope.launch(Dispatchers.Main) {
            binding.refineEdgeSeekBar.progress = 0.0f
        }
        getImageUtil().withLevel(0)
        clearState()
        callBack.onLoadingChanged(true)
        coroutineScope.launch(Dispatchers.Main) {
            indicatorView?.setSelectedIndex(0)
            binding.effectGroup.visibility = View.VISIBLE
            binding.classificationEffectText.isSelected = false
            binding.generalEffectText.isSelected = true
            selectedView = binding.generalEffectText
        }
        getImageUtil().withUseSource(true)
        if (NetworkState.isConnected()) {
            disposable = NetworkApi.cutBitmap(bitmap,
                {
                    onAnalyseSuccess(it)
                },
                {
                    onAnalyseError(it)
                }
            )
        } else {
            // Offline without a handler, it hides the mode tabs and segments locally in
            // classification mode. It returns false only for a recycled small bitmap.
            if (tryHandleError(null).not()) {
                getImageUtil().withUseSource(false)
                coroutineScope.launch(Dispatchers.Main) {
                    binding.effectGroup.visibility = View.GONE
                }
                disposable = getImageUtil().segment(bitmap)
            }
        }
        return true
    }

    @Deprecated(
        "Deprecated",
        ReplaceWith("asyncAnalyseFrame(bitmap, GlobalScope)", "kotlinx.coroutines.GlobalScope")
    )
    fun analyseFrame(bitmap: Bitmap): Boolean {
        return asyncAnalyseFrame(bitmap, GlobalScope)
    }

    /**
     * Single-mode segmentation of the stored source, used when type 1 is picked before any pending
     * result exists.
     */
    private fun analyseCurrent() {
        callBack.onLoadingChanged(true)
        disposable = getBodyUtil().segment(srcBitmap)
    }

    /**
     * A completed result only signals completion. Otherwise it gets the invert flag and becomes
     * baseResult. In single mode it is kept as pendingResult and type 1 is analyzed; otherwise its
     * types fill the list.
     */
    override fun onSeparationResult(result: SeparationResult) {

        if (result.isCompleted) {
            callBack.onComplete()
            callBack.onStateChanged(true)
            return
        }
        result.invert = invertMask
        baseResult = result
        if (isSingleMode()) {
            pendingResult = result
            if (result.hasType(1)) {
                asyncTask =
                    result.analyzeType(1, null)
            } else {
                adapter.result?.let {
                    currentUtil?.applyTo(it)
                    asyncTask = it.analyzeType(1, Bitmap.Config.ALPHA_8)
                }
            }

        } else {
            adapter.applyResult(result)
            callBack.onStateChanged(true)
        }

    }

    /**
     * Passes the failure on without changing the loading or busy state.
     */
    override fun onFailure(e: Exception?) {
        callBack.onError(e)
    }

    @SuppressLint("WrongConstant")
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The picked types are collected into selectedIndices, and nothing happens when that gives
        // null.
        this.adapter.getSelectedTypes(selectedIndices)?.let { types ->
            callBack.onLoadingChanged(false)
            val size = types.size
            // When only type 1 is picked in multi mode, baseResult is cloned once and shown in the
            // list. A pending result with type 1 is then analyzed directly. With no pending
            // result, single-mode segmentation starts. A pending result without type 1 falls
            // through to the general path.
            if (size == 1 && types[0] == 1) {
                if (cloneResult == null && isSingleMode().not()) {
                    cloneResult = baseResult?.clone() as SeparationResult?
                    cloneResult?.also {
                        this.adapter.applyResult(it)
                    }
                }
                val p = pendingResult
                if (p != null && p.hasType(1)) {
                    currentUtil?.applyTo(p)
                    asyncTask = p.analyzeType(1, null)
                    return@let
                } else if (p == null) {
                    analyseCurrent()
                    return@let
                }
            }
            // General path: rebuilds an ALPHA_8 mask from the selected types of the list's result.
            val result = this@AiCutoutPresenter.adapter.result
            result?.apply {
                currentUtil?.applyTo(result)
                asyncTask = analyze(
                    types,
                    Bitmap.Config.ALPHA_8
                )
            }
        }

    }

}
