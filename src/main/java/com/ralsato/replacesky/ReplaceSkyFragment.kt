/*
 * Runs a sky-replacement screen. An image passed in the arguments is loaded into replaceSkyView
 * and segmented by an ImageSeparator, and the exported mask is set on the view so that a chosen
 * sky is drawn with it. initUi loads the source on a background coroutine, then on the main thread
 * starts segmentation, builds the sky list and wires the controls. onSeparationDone, onMaskReady
 * and onFailure bring the separator's results back. Seek bars slide the sky, change the edge level
 * or blur the mask, and a manual edit sends the source and mask through a disk cache to the cutout
 * screen; saving renders through awaitPreview and loadBitmap.
 */
package com.ralsato.replacesky

import android.graphics.Bitmap
import android.os.AsyncTask
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralsato.album.AlbumChoiceFactory
import com.ralsato.album.wrapper.AlbumChoiceWrapper
import com.ralsato.common_base.BaseFragment
import com.ralsato.common_ui.save.SaveFragment
import com.ralsato.common_ui.save.utils.ImageParams
import com.ralsato.common_ui.save.utils.ImageSaver
import com.ralsato.common_ui.save.utils.SaveUtils
import com.ralsato.common_ui.save.utils.VipChecker
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_ui.utils.SourceDispatcher
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.decoration.SpaceItemDecoration
import com.ralsato.common_utils.draft.DraftCallback
import com.ralsato.common_utils.imageSeparation.ImageSeparator
import com.ralsato.common_utils.imageSeparation.SeparationResult
import com.ralsato.common_utils.layoutmanage.CenterLayoutManager
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.cutout.R
import com.ralsato.cutout.databinding.FragmentReplaceSkyBinding
import com.ralsato.material.bean.isEmpty
import com.ralsato.material.bean.toImageSource
import com.ralsato.replacesky.adapter.RoundSkyAdapter
import app.codes.ComponentRouter
import app.editor.save.AsyncImageSaver
import app.event.CutoutRequestEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import segment.SegmentCallback
import eventbus.EventBus

class ReplaceSkyFragment : BaseFragment<FragmentReplaceSkyBinding>(), SegmentCallback,
    OnItemClickListener, IndicatorSeekBar.OnSeekBarChangeListener, View.OnClickListener,
    AsyncImageSaver {
    /**
     * Set in onCreate only when the arguments hold a parcelable; hasInit checks this before initUi
     * uses it.
     */
    private lateinit var imgSource: ImageSource

    /**
     * 图像分割结果
     */
    private var result: SeparationResult? = null

    /**
     * 是否需要删除
     */
    private var resultUseful = false

    /**
     * 当前等级
     */
    var scaleLevel = 0

    /**
     * 图层居中Manager
     */
    private lateinit var centerLayoutManager: CenterLayoutManager

    /**
     * Created in initUi from the loaded picture; its sourceBitmap is what index 1 and goOri
     * restore as the sky.
     */
    private lateinit var skyAdapter: RoundSkyAdapter

    /**
     * Holds the latest task returned by the separator, either a mask export or a level
     * application, so that onDestroy can cancel it.
     */
    private var disDisposable: AsyncTask<*, *, *>? = null

    /**
     * Built on first use with this fragment as its listener, so separation callbacks arrive in
     * this class; onDestroy releases it.
     */
    private val imageSeparationUtil by lazy {
        ImageSeparator.Builder()
            .setExact(true)
            .setSceneType(1)
            .setAnalyzerType(1)
            .setListener(this)
            .build()
    }

    /**
     * subEdit passes the same name to the cutout screen as cacheName, so both sides use this
     * store.
     */
    private val cacheDiskUtils by lazy {
        BitmapCache.getInstance(EVENT_TEMPLATE_KEY)
    }

    companion object {
        const val IMAGE_SOURCE_KEY = "ImageSource"
        const val EVENT_TEMPLATE_KEY = "event_tem"

        /**
         * Stores the image under IMAGE_SOURCE_KEY, the key that onCreate reads back.
         */
        @JvmStatic
        fun newInstance(image: Parcelable): ReplaceSkyFragment {
            return ReplaceSkyFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(IMAGE_SOURCE_KEY, image)
                }
            }
        }
    }

    /**
     * 图片错误，提示并退出
     */
    private fun imageError() {
        EventBus.getDefault().post(R.string.choose_image_have_error)
        pop()
    }

    private var isSave = false

    /**
     * 保存
     */
    private fun save() {
        // The flag blocks a second save panel on repeated taps; awaitPreview clears it when the
        // panel asks for a preview.
        if (!isSave) {
            isSave = true
            //显示保存面板
            start(SaveFragment.newInstance(3, this))
        }
    }

    override suspend fun awaitPreview(): ImageParams? {
        isSave = false
        // isSave is already reset when this returns null, so saving can be tried again.
        val render = requireBinding().replaceSkyView.renderResult(false) ?: return null
        val builder = ImageParams.ImageParamsBuilder()
            .withPreviewBitmap(render)
            .withCommonSizeFrom(render)
        if (requireBinding().replaceSkyView.hasLoadedSource()) {
            builder.withDecodedSize(imgSource)
        }
        return builder.build()
    }

    override fun loadBitmap(mode: Int): SaveUtils.ProgressTask<Bitmap, Int> {
        return object : SaveUtils.ProgressTask<Bitmap, Int> {
            override suspend fun run(listener: ImageSaver.ProgressListener<Int>?): Bitmap? {
                // Mode 2 passes true to renderResult; every other mode passes false.
                val bitmap = requireBinding().replaceSkyView.renderResult(mode == 2) ?: return null
                // If the renderer hands back the view's own source bitmap, a mutable copy is
                // returned so that the saver never holds the bitmap the view keeps drawing.
                return if (bitmap == requireBinding().replaceSkyView.src) bitmap.copy(
                    bitmap.config,
                    true
                ) else bitmap
            }
        }
    }

    override fun save2() {
    }

    override fun setDraft(onDraftListener: DraftCallback) {

    }

    /**
     * Writes into the same bitmap it reads and returns it, so callers pass a copy to leave the
     * view's mask untouched until the result is assigned.
     */
    private fun applyEffect(level: Int, mask: Bitmap): Bitmap {
        CUtils.rmwcpp(mask, mask, level, false)
        return mask
    }

    /**
     * 忽略异常
     */
    private fun ignoreError(error: Throwable) {
    }

    fun blurSky(level: Int) {
        // The bar value is truncated to an int, so 1.9 gives 1, and levels of 1 or less are
        // skipped.
        if (level <= 1) {
            return
        }
        showLoad()
        // The mask is copied as ARGB_8888 on the subscribing thread, processed on the io scheduler
        // and delivered on the main thread.
        Observable.create<Bitmap> { emitter ->
            emitter.onNext(requireBinding().replaceSkyView.mask!!.copy(Bitmap.Config.ARGB_8888, true))
        }
            .observeOn(Schedulers.io())
            .map { bitmap -> applyEffect(level, bitmap) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bitmap ->
                if (isDestroy) {
                    return@subscribe
                }
                // The blurred copy replaces the view's mask and also becomes the separator's
                // source.
                requireBinding().replaceSkyView.mask = bitmap
                imageSeparationUtil.withUseSource(true)
                imageSeparationUtil.setSource(bitmap)
                // The bar and scaleLevel go back to 0, so releasing the bar again without moving
                // it returns early in onStopTrackingTouch instead of blurring the blurred mask a
                // second time.
                requireBinding().isbRemoveWhiteEdge.progress = 0.0F
                scaleLevel = 0
                hideLoad()
            }, {
                // Errors are dropped; only the loader is hidden, and only while the fragment is
                // alive.
                ignoreError(it)
                if (!isDestroy) {
                    hideLoad()
                }
            })
    }

    override fun onMaskReady(mask: Bitmap?) {
        // Callbacks that arrive after destruction are dropped before the binding is touched.
        if (isDestroy) {
            return
        }
        Log.e("_test", "mask result")
        requireBinding().replaceSkyView.mask = mask
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument leaves imgSource uninitialized; initUi turns that into imageError.
        val parcelable = arguments?.getParcelable<Parcelable>(IMAGE_SOURCE_KEY)
        if (parcelable != null) {
            imgSource = ImageSource.Factory.create(parcelable)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disDisposable?.cancel(true)
        imageSeparationUtil.release()
        // The cache is cleared only after subEdit has written bitmaps into it.
        if (resultUseful) {
            cacheDiskUtils.clear()
        }
    }

    /**
     * Must stay true, because requireBinding throws when the binding is null.
     */
    override fun openDataBind(): Boolean {
        return true
    }

    /**
     * Called last in initUi, after skyAdapter exists, so the reset button cannot reach goOri
     * before the adapter is created.
     */
    private fun bindListeners() {
        with(requireBinding()) {
            isbSkyMove.onSeekBarChangeListener = this@ReplaceSkyFragment
            isbRefineEdge.onSeekBarChangeListener = this@ReplaceSkyFragment
            this.isbRemoveWhiteEdge.onSeekBarChangeListener = this@ReplaceSkyFragment
            svReset.setOnClickListener(this@ReplaceSkyFragment)
            svBack.setOnClickListener(this@ReplaceSkyFragment)
            tvManualAdjustment.setOnClickListener(this@ReplaceSkyFragment)
            svSave.setOnClickListener(this@ReplaceSkyFragment)
            //帮助中心
            helpMeButton.setOnClickListener(this@ReplaceSkyFragment::helpMe)
        }
    }

    override fun onClick(v: View) {
        with(requireBinding()) {
            when (v.id) {
                tvManualAdjustment.id -> {
                    //编辑
                    subEdit()
                }

                svBack.id -> {//返回
                    pop()
                }

                svReset.id -> {
                    //回到原点
                    goOri()
                }

                svSave.id -> {//保存
                    save()
                }

                else -> {
                }
            }
        }
    }

    /**
     * 编辑
     */
    private fun subEdit() {
        // Does nothing until the view has both a source and a mask.
        val src = requireBinding().replaceSkyView.src ?: return
        val mask = requireBinding().replaceSkyView.mask ?: return
        resultUseful = true
        showLoad()
        GlobalScope.launch(Dispatchers.Main) {
            val event = GlobalScope.async(Dispatchers.IO) {
                // Random keys keep this round's bitmaps apart from earlier entries in the shared
                // cache.
                val sBitmapCacheKey = UUID.randomUUID().toString()
                val sBitmapMaskKey = UUID.randomUUID().toString()
                // Both writes run on the IO dispatcher; the main coroutine waits for the finished
                // event before it hides the loader.
                cacheDiskUtils.put(sBitmapCacheKey, src)
                cacheDiskUtils.put(sBitmapMaskKey, mask)
                CutoutRequestEvent().apply {
                    cacheName = EVENT_TEMPLATE_KEY
                    srcKey = sBitmapCacheKey
                    maskKey = sBitmapMaskKey
                }
            }.await()
            hideLoad()
            // The mask changes only on success, and only if the returned mask key still resolves
            // to a bitmap in the cache; otherwise the current mask stays.
            ComponentRouter.openCutoutForLiveEvent(event) { _, result ->
                if (result.isSuccess) {
                    val event = result.getDataItemWithNoKey<CutoutRequestEvent>()
                    val maskKey = event?.maskKey
                    val maskBitmap =
                        if (maskKey == null) null else cacheDiskUtils.getBitmap(maskKey, true)
                    if (maskBitmap != null) {
                        requireBinding().replaceSkyView.mask = maskBitmap
                        // The stored separation result also takes the edited mask, and the
                        // refine-edge bar animates back to 0.
                        this@ReplaceSkyFragment.result?.setMask(maskBitmap)
                        requireBinding().isbRefineEdge.setProgressAnimated(0F, true)
                    }
                }
            }
        }
    }

    override fun onSeparationDone(result: SeparationResult) {
        // Only result class 2 is exported; without it the user is told that no sky was detected
        // and the screen closes.
        if (result.hasResult(2)) {
            //获取生成Mask
            this@ReplaceSkyFragment.disDisposable = result.exportMask(
                2,
                Bitmap.Config.ALPHA_8
            )
            // Kept so that subEdit can push a hand-edited mask into it; the loader started in
            // initUi is hidden here.
            this@ReplaceSkyFragment.result = result
            hideLoad()
        } else {
            //天空未检测到
            EventBus.getDefault().post(R.string.sky_not_detected)
            pop()
        }
    }

    private fun requireBinding(): FragmentReplaceSkyBinding {
        return this.binding ?: throw RuntimeException("openDataBind must be true")
    }

    private fun hasInit(): Boolean {
        return ::imgSource.isInitialized
    }

    /**
     * 重置
     */
    fun goOri() {
        // Restores the loaded picture as the sky, sets the slide bar to 0 and sets the refine-edge
        // bar to 2.
        requireBinding().replaceSkyView.setSky(skyAdapter.sourceBitmap)
        requireBinding().isbSkyMove.progress = 0.0F
        requireBinding().isbRefineEdge.progress = 2.0F
        // The level is reapplied only when it differs from 2, which avoids a redundant task.
        if (imageSeparationUtil.getLevel() != 2) {
            imageSeparationUtil.setLevel(2F)
            disDisposable = imageSeparationUtil.applyCurrentLevel()
        }
        skyAdapter.selectIndex = 1
        requireBinding().rvSkySelect.smoothScrollToPosition(1)
    }

    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
        // On release the level is applied again and the bar is set to the level the separator
        // reports, so the bar shows the level in effect.
        if (seekBar.id == requireBinding().isbRefineEdge.id) {
            imageSeparationUtil.setLevelAndApply(seekBar.progress)
            requireBinding().isbRefineEdge.progress = imageSeparationUtil.getLevel().toFloat()
        } else if (seekBar.id == requireBinding().isbRemoveWhiteEdge.id) {
            // 0 means the user has not moved the bar since the last blur, so there is nothing to
            // apply.
            if (scaleLevel == 0) {
                return
            }
            blurSky(scaleLevel)
        }
    }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
        // The slide range is computed at the start of each drag, before slideSky uses it in
        // onProgressChanged.
        if (seekBar.id == requireBinding().isbSkyMove.id) {
            requireBinding().replaceSkyView.computeSlideRange()
        }
    }

    override fun onProgressChanged(
        seekBar: IndicatorSeekBar,
        progress: Float,
        fromUser: Boolean
    ) {
        // Progress set from code, as in goOri and blurSky, is ignored, so it never slides the sky
        // or changes a level.
        if (!fromUser) {
            return
        }
        if (seekBar.id == requireBinding().isbSkyMove.id) {
            requireBinding().replaceSkyView.slideSky(progress)
        } else if (seekBar.id == requireBinding().isbRefineEdge.id) {
            disDisposable = imageSeparationUtil.applyLevelIfChanged(progress)
        } else if (seekBar.id == requireBinding().isbRemoveWhiteEdge.id) {
            // Only recorded here; the blur runs when the touch ends. For example, 3.7 stores 3.
            scaleLevel = progress.toInt()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, index: Int) {
        lifecycleScope.launch(Dispatchers.Main) {
            // Index 0 opens the album and returns before the selection changes, index 1 restores
            // the original picture, and other indices apply a sky from the adapter.
            when (index) {
                //自定义天空图片
                0 -> {
                    customSky()
                    return@launch
                }

                //重置天空
                1 -> {
                    requireBinding().replaceSkyView.setSky(skyAdapter.sourceBitmap)
                }

                //应用其他天空
                else -> {
                    //需要判断是否为VIP
                    val async = async {
                        // The coroutine stops without applying a sky when isFreeAt(index) is true
                        // and checkSkyVip returns false.
                        skyAdapter.isFreeAt(index) && !checkSkyVip()
                    }.await()
                    if (async) {
                        return@launch
                    }
                    // A null source keeps the current sky, but the index is still selected and the
                    // slide bar is reset below.
                    val skyBitmap = skyAdapter.getImageSource(index)
                    if (skyBitmap != null) {
                        requireBinding().replaceSkyView.setSky(skyBitmap)
                    }
                }
            }
            skyAdapter.selectIndex = index
            requireBinding().isbSkyMove.progress = 0.0F
        }
    }

    override fun initUi() {
        // With no image in the arguments, the user is told and the screen closes.
        if (!hasInit()) {
            imageError()
            return
        }
        showLoad()
        // setSrc runs on the IO dispatcher; all view and adapter work switches to the main thread.
        GlobalScope.launch(Dispatchers.IO) {
            requireBinding().replaceSkyView.setSrc(imgSource)
            val defaultSkyPic = requireBinding().replaceSkyView.src
            defaultSkyPic?.let {
                withContext(Dispatchers.Main) {
                    delay(200L)
                    // After the 200 ms delay, a fragment destroyed in the meantime skips all
                    // setup.
                    if (isDestroy) return@withContext
                    // Images larger than 300 pixels on both sides are segmented as they are; any
                    // others are scaled first.
                    if (defaultSkyPic.width > 300 && defaultSkyPic.height > 300) {
                        imageSeparationUtil.segment(defaultSkyPic)
                    } else {
                        // Scales the shorter side to 360 pixels. 200x300 gives a ratio of 1.8 and
                        // becomes 360x540, and 1000x200 also gives 1.8 and becomes 1800x360.
                        val ratio = 360f / defaultSkyPic.getWidth().coerceAtMost(defaultSkyPic.getHeight())
                        val w = (defaultSkyPic.getWidth() * ratio).toInt()
                        val h = (defaultSkyPic.getHeight() * ratio).toInt()
                        //缩放
                        val scale =
                            Bitmap.createScaledBitmap(
                                defaultSkyPic,
                                w,
                                h,
                                true
                            )
                        LogUtils.e("test_", scale.getWidth(), scale.getHeight())
                        imageSeparationUtil.segment(scale)
                    }
                    centerLayoutManager = CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false)
                    skyAdapter = RoundSkyAdapter(defaultSkyPic).apply {
                        /**关闭动画 */
                        animationEnable = false
                    }
                    requireBinding().rvSkySelect.apply {
                        layoutManager = centerLayoutManager
                        addItemDecoration(
                            SpaceItemDecoration(
                                DensityUtils.dp2px(
                                    context,
                                    3f
                                )
                            )
                        )
                        adapter = this@ReplaceSkyFragment.skyAdapter
                        // Index 1, the original picture, starts selected, which matches goOri.
                        this@ReplaceSkyFragment.skyAdapter.selectIndex = 1
                        this@ReplaceSkyFragment.skyAdapter
                            .setOnItemClickListener(this@ReplaceSkyFragment)
                        /**删除动画，避免添加新天空穿帮 */
                        (itemAnimator)?.changeDuration = 0
                    }
                    // Load failures that the view reports go to imageError.
                    requireBinding().replaceSkyView.setListener(this@ReplaceSkyFragment::imageError)
                    bindListeners()
                }
            } ?: withContext(Dispatchers.Main) { imageError() }
        }
    }

    /**
     * 查询天空素材的VIP状态
     */
    private suspend fun checkSkyVip(): Boolean {
        // Returns the negation of VipChecker's answer for these two ids.
        return !VipChecker.checkVipAsync(1002, 1023)
    }

    /**
     * 添加新的天空图片
     */
    private fun customSky() {
        //从相册选择新图片
        (AlbumChoiceFactory.createChoice1001(getContext()).build() as AlbumChoiceWrapper)
            .observeSingleResult { imageBean ->
                if (!imageBean.isEmpty()) {
                    val imageSource = imageBean.toImageSource()
                    if (imageSource != null) {
                        requireBinding().replaceSkyView.setSky(imageSource)
                        // The new sky is applied and added to the list, but selectIndex is not
                        // changed here.
                        skyAdapter.addImageSource(imageSource)
                        requireBinding().isbSkyMove.progress = 0.0F
                    }
                }
            }
            .startAlbum()
    }

    /**
     * Closes the screen on a separation failure unless the fragment is already destroyed.
     */
    override fun onFailure(ex: Exception?) {
        if (isDestroy) {
            return
        }
        pop()
    }

    /**
     * Finishes the host activity after popping, so leaving this fragment leaves the whole screen.
     */
    override fun pop() {
        super.pop()
        _mActivity.finish()
    }

    /**
     * Returns false, so the back press is reported as not handled here.
     */
    override fun onBackPressedSupport(): Boolean {
        return false
    }

    /**
     * The unused view parameter lets bindListeners pass this method as a click listener reference.
     */
    fun helpMe(view: View) {
        SourceDispatcher.dispatch("替换天空")
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_replace_sky
    }
}
