/*
 * Applies a brush-painted brightness effect to the cached image. Touches feed a HistoryDrawTool
 * that builds a mask stroke. On release, the whole cached bitmap is brightened with GPUImage,
 * masked with DST_IN, cropped to the mask's bounds and drawn back onto a copy of the cached
 * bitmap. Each result is saved in BitmapCache under "a" plus a rising index and pushed onto the
 * second BeautifyTransitionStack, so undo and redo move that index and reload the matching bitmap.
 * onShown must run before touches or drawing, since it creates the paint, stroke state and the
 * tempBitmap that closing restores.
 */
package com.ralsato.beautify.controller

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.Log
import android.view.MotionEvent
import android.widget.SeekBar

import app.beauty.BitmapTransform
import app.beauty.TransformBase
import app.beautify.BeautifyTransition
import app.beautify.BeautifyTransitionStack
import app.beautify.mesh.HistoryDrawTool

import analytics.Analytics

import com.ralsato.beautify.R
import com.ralsato.beautify.databinding.ActivityBeautifyBinding
import com.ralsato.beautify.databinding.LayoutCtlBeautifyWhitenBinding
import com.ralsato.beautify.operation.OperationHistory
import com.ralsato.beautify.operation.WhiteningOperation
import com.ralsato.beautify.utils.MagnifierLoupe
import com.ralsato.beautify.utils.RectClipper
import com.ralsato.beautify.utils.ScaleState
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.BitmapDrawHelper
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.cache.BitmapCache

import event.EventBus
import event.EventMessage

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import kotlin.jvm.JvmStatic

/**
 * Built through newInstance. Shared state between the touch handler, the io-thread mask pipeline
 * and the main-thread subscriber lives in the fields below.
 */
class WhitenController(binding: ActivityBeautifyBinding) :
    EngineBeautifyController<LayoutCtlBeautifyWhitenBinding>(binding){

    /**
     * Created in onShown and used to draw each cropped result back onto the cached copy.
     */
    private var paint: Paint? = null
    /**
     * Drawn instead of the image only while a touch is active and isRectMask is true.
     */
    private var brushTool: MagnifierLoupe? = null
    /**
     * Created once and kept across shows. It holds the current stroke's path, paint and mask
     * bitmap, and is cleared after every processed stroke.
     */
    private var strokeState: HistoryDrawTool? = null

    /**
     * True from ACTION_DOWN until ACTION_UP. While false, every non-down event is refused.
     */
    private var isToch = false
    // Set from a stroke's release until its result clears the stroke state.
    private var processing = false
    /**
     * Holds the last crop of the masked result, the part of dstBmp inside rectMask.
     */
    var graphBitmap: Bitmap? = null
    /**
     * While true, onDraw shows the source bitmap instead of the edited one.
     */
    private var isDowntoCompore = false

    /**
     * Mutable copy of the cached bitmap taken in onShown. onRelease puts it back, discarding every
     * stroke made since.
     */
    lateinit var tempBitmap: Bitmap
    /**
     * Suffix of the current cache key. "a0" is the image at onShown, and each applied stroke
     * increments it. For example, after two strokes the index is 2; undo sets it to 1 and restores
     * "a1".
     */
    var opreIndex = 0
    private var isRectMask = true
    /**
     * One instance is reused; setImage replaces its input for every stroke.
     */
    private var gpuImage: GPUImage = GPUImage(BaseApp.getContext())
    /**
     * Painted area in bitmap coordinates. It is written on the io thread in processBitmap and read
     * on the main thread to place the crop.
     */
    var rectMask: RectF = RectF()
    /**
     * Brightness is progress / 100, so the default 10 gives 0.1 and 50 gives 0.5.
     */
    private var progress: Int = 10
    /**
     * Filled from CUtils.MTew. Entries 0, 5, 2 and 7 become left, top, right and bottom of
     * rectMask.
     */
    var defaultPoints: IntArray = IntArray(8)

    override fun getContentLayoutId(): Int = R.id.ctl_beautify_whiten

    override fun getStubId(): Int = R.id.ctl_beautify_whiten_stub

    override fun onShown() {
        // Restarts numbering so that the starting image is stored under "a0".
        opreIndex = 0
        paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
        brushTool = MagnifierLoupe.getInstance()
        // 初始化笔刷工具
        if (strokeState == null) {
            strokeState = HistoryDrawTool()
        }

        strokeState!!.setColor(Color.WHITE) //设置遮罩材料的颜色
        strokeState!!.setBrushSize(150) // 设置笔刷大小


        // The !! throws if params has no cached bitmap, so onShown needs one.
        tempBitmap = params?.getCachedBitmap()!!.copy(Bitmap.Config.ARGB_8888, true)
        val startKey = "a" + opreIndex
        val startBmp = params?.getCachedBitmap()
        // The key and bitmap are read before launching, so the save happens off the main thread
        // with fixed values.
        GlobalScope.launch {
            BitmapCache.getInstance().saveBitmap(startKey, startBmp)
        }
    }

    override fun onHidden() {

    }

    override fun initViews() {
        // Cancel restores the image from onShown before hiding.
        viewBinding?.bottomBinding?.closeIcon?.setOnClickListener {
            onRelease()
            hide()
        }

        // Confirm only clears history, so the edited cached bitmap stays.
        viewBinding?.bottomBinding?.confirmIcon?.setOnClickListener {
            onReset()
            hide()
        }
        viewBinding?.bottomBinding?.functionTitle?.setText(R.string.beautify_function_title_whiten)
    }

    private fun reportEvent(action: String) {
        Analytics.trackEventValues("人像美容-去皱", "人像美容", "人像美容", "去皱纹", action)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun bindListeners() {
        val binding = viewBinding ?: return

        // 笔刷大小滑动条
        binding.sizeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Width is progress plus 10, so 0 gives 10 and 140 gives 150.
                strokeState!!.baseStrokeWidth = progress + 10
                binding.sizeValue.text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                reportEvent("尺寸滑动器")
            }
        })

        // 强度滑动条
        binding.strengthSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only stored. The next processed stroke reads it, and already applied strokes
                // keep their strength.
                this@WhitenController.progress = progress
                binding.strengthValue.text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                reportEvent("强度滑动器")
            }
        })

        // 对比按钮（按住显示原图）
        binding.compareView.setOnTouchListener { _, event ->
            when (event!!.action) {
                MotionEvent.ACTION_DOWN -> {
                    reportEvent("对比原图")
                    isDowntoCompore = true
                    // Both press and release post event 2 after changing what onDraw shows.
                    EventBus.getInstance().post(EventMessage(2))
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    isDowntoCompore = false
                    EventBus.getInstance().post(EventMessage(2))
                }
            }
            true
        }

        // 撤销
        binding.undoButton.setOnClickListener {
            // Undo does nothing when the undo stack is empty.
            if (BeautifyTransitionStack.getSecondInstance().getState().undoCount.size > 0) {
                reportEvent("撤回")
                // Decremented before restoring, so the key names the state before the last stroke.
                // The cast throws if params is not a BitmapTransform.
                opreIndex--
                val undoResult = BeautifyTransitionStack.getSecondInstance().popUndo()
                if (undoResult != null) {
                    undoResult.restoreMask(BitmapCache.getInstance(), params as BitmapTransform, "a" + opreIndex)
                }
                refreshUndoRedoIcons()
                EventBus.getInstance().post(EventMessage(2))
            }
        }

        // 重做
        binding.redoButton.setOnClickListener {
            reportEvent("重做")
            // Unlike undo, the event is reported even when there is nothing to redo.
            if (BeautifyTransitionStack.getSecondInstance().getState().redoCount.size > 0) {
                // Incremented first so the key names the state being re-applied.
                opreIndex++
                val redoResult = BeautifyTransitionStack.getSecondInstance().popRedo()
                if (redoResult != null) {
                    redoResult.loadMaskFromCache(BitmapCache.getInstance(), params as BitmapTransform, "a" + opreIndex)
                }
                refreshUndoRedoIcons()
                EventBus.getInstance().post(EventMessage(2))
            }
        }
    }

    /**
     * Both buttons use the same drawable pair, showing the ready icon when their stack is
     * non-empty.
     */
    private fun refreshUndoRedoIcons() {
        viewBinding?.undoButton?.setImageResource(
            if (BeautifyTransitionStack.getSecondInstance().getState().undoCount.size > 0)
                R.drawable.beautify_controller_redo_ready else R.drawable.beautify_controller_redo
        )
        viewBinding?.redoButton?.setImageResource(
            if (BeautifyTransitionStack.getSecondInstance().getState().redoCount.size > 0)
                R.drawable.beautify_controller_redo_ready else R.drawable.beautify_controller_redo
        )
    }

    /**
     * Puts back the copy from onShown, empties the history, then posts events 10 and 2 in that
     * order.
     */
    override fun onRelease() {

        (params as TransformBase?)?.setCachedBitmap(tempBitmap)
        BeautifyTransitionStack.getSecondInstance().clear()
        EventBus.getInstance().post(EventMessage(10))
        EventBus.getInstance().post(EventMessage(2))
    }

    /**
     * Posts event 11, empties history and resets both icons to idle. The cached bitmap is not
     * restored.
     */
    override fun onReset() {
        EventBus.getInstance().post(EventMessage(11))
        // 清空历史栈
        BeautifyTransitionStack.getSecondInstance().clear()
        viewBinding?.undoButton?.setImageResource(R.drawable.beautify_controller_redo)
        viewBinding?.redoButton?.setImageResource(R.drawable.beautify_controller_redo)
    }

    /**
     * Three cases: the untouched source while compare is held; the loupe view during an active
     * stroke; otherwise the image with the pending stroke drawn over it.
     */
    override fun onDraw(canvas: Canvas?, drawPaint: Paint?) {
        super.onDraw(canvas, drawPaint)
        if (params == null) return
        if (isDowntoCompore) {
            canvas!!.drawBitmap(params!!.getSrcBitmap(), params!!.getMatrix()!!, drawPaint)
        } else {
            if (brushTool != null && isRectMask && isToch) {
                brushTool!!.draw(canvas, params, strokeState, drawPaint)
            } else {
                params!!.draw(canvas, drawPaint)
                strokeState!!.draw(canvas, params)
            }
        }
    }

    /**
     * A touch is accepted only from ACTION_DOWN, and only when no earlier stroke is still
     * processing. Moves and the up event pass through only while isToch is set.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        var isTman = false
        if (event!!.action == MotionEvent.ACTION_DOWN) {
            // A stroke begun while the last one is processed is not taken, nor the rest of its touch.
            if (processing) return false
            isToch = true
        } else if (!isToch) {
            return false
        } else if (event.action == MotionEvent.ACTION_UP) {
            isToch = false
            // Icons change as soon as the stroke ends, before its result is pushed onto the stack.
            viewBinding?.undoButton?.setImageResource(R.drawable.beautify_controller_redo_ready)
            viewBinding?.redoButton?.setImageResource(R.drawable.beautify_controller_redo)
            // Called before strokeState receives this up event. processing stays true until the
            // subscriber clears the stroke.
            processBitmap()
        }
        if (brushTool != null) {
            // The loupe follows each accepted event in view coordinates.
            brushTool!!.updatePosition(event.x.toInt(), event.y.toInt())
        }
        if (strokeState != null) {
            isTman = strokeState!!.onTouch(event, params)
        }

        // Reports whatever strokeState returned, or false when there is no stroke state.
        return isTman
    }

    @SuppressLint("CheckResult")
    private fun processBitmap() {
        EventBus.getInstance().post(EventMessage(0))
        processing = true

        Observable.create<Bitmap> { emitter ->
            //获取底图显示的bitmap
            gpuImage!!.setImage(params!!.getCachedBitmap())
            gpuImage.setFilter(
                GPUImageBrightnessFilter(
                    progress * 1f / 100
                )
            )
            emitter.onNext(gpuImage.getBitmapWithFilterApplied())
        }
            .map(Function<Bitmap, HashMap<String, Any>> { gpuBmp: Bitmap ->
                val result = HashMap<String, Any>()
                result["PROCESS_FLAG"] = false
                // The layer from saveLayer confines the DST_IN step to this drawing, so only the
                // masked filtered pixels are kept.
                val dstBmp = params!!.createBlankBitmap()
                val canvas = BitmapDrawHelper.obtainCanvas()
                val paint: Paint? = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
                canvas.setBitmap(dstBmp)
                val saveCount =
                    canvas.saveLayer(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), paint, Canvas.ALL_SAVE_FLAG)
                //绘制滤镜后的Bitmap
                paint!!.alpha = 0xFF

                canvas.drawBitmap(gpuBmp, 0f, 0f, paint)
                //设置混合模式
                paint!!.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
                //绘制笔刷遮罩
                Log.e("WhitenController", "bitmap.recycle?:  " + (strokeState!!.cacheBitmap != null))
                if (strokeState!!.cacheBitmap != null) canvas.drawBitmap(strokeState!!.cacheBitmap, 0f, 0f, paint)
                //取消混合模式
                paint!!.xfermode = null
                //恢复画布
                canvas.restoreToCount(saveCount)
                BitmapDrawHelper.releaseCanvas(canvas)
                //计算遮罩的有效区域
                try {
                    // Any negative entry ends the step with PROCESS_FLAG false, so the subscriber
                    // only clears the stroke.
                    defaultPoints = CUtils.MTew(dstBmp)
                    for (item in defaultPoints) {
                        if (item < 0) {
                            return@Function result
                        }
                    }
                    // For example, entries 0=10, 5=20, 2=90, 7=60 give a rectangle from (10,20) to
                    // (90,60), 80 wide and 40 high.
                    rectMask[defaultPoints[0].toFloat(), defaultPoints[5].toFloat(), defaultPoints[2].toFloat()] =
                        defaultPoints[7].toFloat()
                    if (rectMask.width() < 0 || rectMask.height() < 0) {
                        return@Function result
                    }
                    if (rectMask.left < 0 || rectMask.right < 0 || rectMask.top < 0 || rectMask.bottom < 0) return@Function result

                    rectMask.set(RectClipper.expandRectWithinBitmap(rectMask, dstBmp))

                    // createBitmap throws on a zero width or height, or when the rectangle leaves
                    // dstBmp. The catch below handles that, leaving the flag false.
                    graphBitmap = Bitmap.createBitmap(
                        dstBmp, rectMask.left.toInt(), rectMask.top.toInt(),
                        rectMask.width().toInt(), rectMask.height().toInt()
                    )
                    Log.e("WhitenController", " --1-- $rectMask")
                    graphBitmap = Bitmap.createBitmap(
                        dstBmp, rectMask.left.toInt(), rectMask.top.toInt(),
                        rectMask.width().toInt(), rectMask.height().toInt()
                    )
                    result["PROCESS_RESULT"] = graphBitmap as Any
                    result["PROCESS_FLAG"] = true

                    // Runs only after a crop succeeded, on the io thread. An exception here still
                    // leaves PROCESS_FLAG true, so the crop is applied.
                    addPathOperation(progress)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                result
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<HashMap<String, Any>> { result: HashMap<String, Any>? ->
                if (params == null) return@Consumer
                val isMaskOk = result!!["PROCESS_FLAG"] as Boolean
                val markBitmap = result["PROCESS_RESULT"] as Bitmap?
                if (isMaskOk && markBitmap != null && markBitmap.width > 0) {
                    //底图
                    val cachedBmp = params!!.getCachedBitmap()!!.copy(Bitmap.Config.ARGB_8888, true)
                    //绘制矩形Bitmap到区域
                    val canvas = BitmapDrawHelper.obtainCanvas()
                    canvas.setBitmap(cachedBmp)

                    // The crop is the same size as rectMask, so it lands 1:1 where it was cut
                    // from.
                    canvas.drawBitmap(markBitmap, null, rectMask, paint)
                    //更新显示图
                    params!!.setCachedBitmap(cachedBmp)
                    //记录本次操作，并缓存结果位图以便撤销/重做
                    opreIndex++
                    val key = "a" + opreIndex
                    // The key is fixed before launch, so later increments of opreIndex do not
                    // change it. The push and save run after the display bitmap has been updated.
                    GlobalScope.launch {
                        BeautifyTransitionStack.getSecondInstance()
                            .pushUndo(BeautifyTransition(key))
                        BitmapCache.getInstance().saveBitmap(key, cachedBmp)
                    }
                    BitmapDrawHelper.releaseCanvas(canvas)
                }
                // Runs on success and failure alike, so the stroke is cleared and touches are
                // unblocked either way.
                strokeState!!.clear()
                processing = false
                EventBus.getInstance().post(EventMessage(1))
                EventBus.getInstance().post(EventMessage(2))
            })
    }

    /**
     * Maps the stroke from view into image coordinates and records it. For example, a view zoom of
     * 2 with defaultScaleX 1.5 sends (200,100) to (150,75). The stroke width is scaled by
     * defaultScaleX alone, so 20 becomes 30. The !! throws if dvMain has no elastic matrix.
     */
    private fun addPathOperation(strength: Int) {
        // 获取当前变换矩阵的逆矩阵
        val inverseMatrix = Matrix()
        // 将显示区域的路径逆向变换到原始图像坐标系
        val matrix = activityBinding.dvMain.getElasticMatrix()!!
        matrix.invert(inverseMatrix)
        inverseMatrix.postScale(ScaleState.defaultScaleX, ScaleState.defaultScaleY)
        // 创建新的路径用于变换后的路径
        val transformedPath = Path()
        // 应用逆变换到原始路径
        strokeState!!.path.transform(inverseMatrix, transformedPath)

        // 获取变换矩阵的平移和缩放基准
        val matrixValues = FloatArray(9)
        inverseMatrix.getValues(matrixValues)
        // 创建新的Paint，保持原始画笔样式但调整线宽
        val originalPaint = strokeState!!.paint
        val transformedPaint = Paint(originalPaint)
        // 根据当前的缩放比例调整线宽
        transformedPaint.strokeWidth = strokeState!!.paint.strokeWidth * ScaleState.defaultScaleX

        // 记录操作到历史
        val pathOperation = WhiteningOperation(
            transformedPath,
            transformedPaint,
            strength
        )
        // 添加到操作历史
        OperationHistory.getInstance().add(pathOperation)
    }

    companion object {
        /**
         * Returns a new controller each time; nothing is cached here.
         */
        @JvmStatic
        fun newInstance(binding: ActivityBeautifyBinding): BaseBeautifyController<LayoutCtlBeautifyWhitenBinding>? {
            return WhitenController(binding)
        }
    }
}
