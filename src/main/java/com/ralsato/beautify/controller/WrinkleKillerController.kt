/*
 * Implements a brush that paints strokes over the portrait, clips the result to the mask supplied
 * by params, and shows the blended image. onTouchEvent collects each stroke in view coordinates
 * into currentPath and pushes a copy onto undoPaths on release. redrawMask maps those strokes back
 * into bitmap space through the inverse of the params matrix and composites them into maskBitmap,
 * which onDraw then shows. Pinch, pan and rotate gestures travel from MultiTouchHandler through
 * this listener into touchHelper, whose overrides update the params matrix. onShown must run
 * before onDraw or onReset, because both dereference originBitmap.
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
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import app.codes.AppConfig
import event.EventBus
import event.EventMessage
import com.ralsato.beautify.R
import com.ralsato.beautify.databinding.ActivityBeautifyBinding
import com.ralsato.beautify.databinding.LayoutCtlBeautifyWrinkleKillerBinding
import com.ralsato.beautify.operation.OperationHistory
import com.ralsato.beautify.operation.PathMaskOperation
import com.ralsato.beautify.utils.ImageTransform
import com.ralsato.beautify.utils.MultiTouchHandler
import com.ralsato.beautify.utils.ScaleState
import com.ralsato.common_ui.save.utils.VipChecker
import com.ralsato.common_utils.BitmapDrawHelper
import java.util.LinkedList
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Registers itself as gestureDetector's TransformListener, so multi-touch gestures come back
 * through onScale, onTranslate and onRotate.
 */
class WrinkleKillerController(DB: ActivityBeautifyBinding) : EngineBeautifyController<LayoutCtlBeautifyWrinkleKillerBinding>(DB), MultiTouchHandler.TransformListener {

    companion object {
        @JvmStatic
        fun newInstance(db: ActivityBeautifyBinding): BaseBeautifyController<LayoutCtlBeautifyWrinkleKillerBinding>? {
            return WrinkleKillerController(db)
        }
    }

    // 预览用的效果图（原图大小）
    private var originBitmap: Bitmap? = null

    // 是否已绘制过蒙版
    private var drawing = false

    // 是否正在触摸
    private var touching = false
    /**
     * Allocated lazily at the source bitmap's size, then erased and reused on each redraw; onShown
     * sets it to null so the next redraw allocates it again.
     */
    var maskBitmap: Bitmap? = null
    /**
     * SRC_IN keeps the drawn bitmap's pixels only where the layer already holds stroke pixels, so
     * strokes act as a stencil over the mask.
     */
    private val srcInMode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    /**
     * Strokes are stored in view coordinates, and every redraw maps them again with the current
     * matrix. New strokes do not clear redoPaths.
     */
    private val undoPaths = LinkedList<Path>()
    private val redoPaths = LinkedList<Path>()
    /**
     * Base stroke width in pixels that the seek bar progress adds to; progress 20 gives a width of
     * 70.
     */
    private val brushSize = 50
    private var currentPath = Path()
    private var touchHelper: ImageTransform? = null
    private var gestureDetector: MultiTouchHandler? = null

    @Retention(AnnotationRetention.SOURCE)
    annotation class ActionMode {
        companion object {
            const val MODE_DOWN = 0
            const val MODE_MOVE = 1
            const val MODE_UP = 2
        }
    }

    /**
     * initPaint runs first so strokePaint is configured before any drawing. Every scale, translate
     * or rotate on touchHelper is mirrored into params through applyEdit.
     */
    init {
        initPaint()
        touchHelper = object : ImageTransform() {
            override fun scale(factor: Float, pivotY: Float) {
                super.scale(factor, pivotY)
                applyEdit(1, factor)
            }

            override fun translate(dx: Float, dy: Float) {
                super.translate(dx, dy)
                applyEdit(2, dx, dy)
            }

            override fun rotate(angle: Float) {
                super.rotate(angle)
                applyEdit(0, angle)
            }
        }
        gestureDetector = MultiTouchHandler()
        gestureDetector!!.transform = this
    }

    /**
     * 将编辑参数应用到当前图像变换
     * @param type 0=rotate(1参), 1=scale(1参), 2=translate(2参)
     * @param values 参数列表，数量由 type 决定：0→1个, 1→1个, 2→2个
     */
    private fun applyEdit(type: Int, vararg values: Float) {
        // When params is null the edit is dropped, with no matrix update and no repaint event.
        val d = params ?: return

        when (type) {
            0 -> d.rotate(values[0])
            1 -> d.scaleUniform(values[0])
            // Type 2 reads two values; passing only one throws an index exception.
            2 -> d.translate(values[0], values[1])
            else -> return
        }

        // The matrix is rebuilt before event 2 is posted, so the redraw sees the new transform.
        d.updateMatrix()

        EventBus.getInstance().post(EventMessage(2))
    }

    /**
     * 更新Redo按钮状态
     */
    private fun updateRedoButtons() {
        // Each icon switches to its ready drawable only while its list is non-empty.
        viewBinding?.undoButton?.setImageResource(if (undoPaths.size > 0) R.drawable.beautify_controller_redo_ready else R.drawable.beautify_controller_redo)
        viewBinding?.redoButton?.setImageResource(if (redoPaths.size > 0) R.drawable.beautify_controller_redo_ready else R.drawable.beautify_controller_redo)
    }

    /**
     * Records the current strokes as an undoable operation. It maps view space to bitmap space
     * with the inverted matrix and then applies the default scale.
     */
    private fun commitStroke() {
        val invertedMatrix = Matrix()
        // If the matrix cannot be inverted, invert returns false and invertedMatrix stays
        // identity.
        params!!.getMatrix()!!.invert(invertedMatrix)

        val values = FloatArray(9)
        // Post-scaling after inversion applies the default scale last. MSCALE_X then converts the
        // on-screen width: progress 30 with a scale of 0.5 gives (30+50)*0.5 = 40.
        invertedMatrix.postScale(ScaleState.defaultScaleX, ScaleState.defaultScaleY)
        val finalPaint = Paint(strokePaint)
        invertedMatrix.getValues(values)

        // Throws if the binding or seek bar is null, because of the trailing !!.
        finalPaint.strokeWidth = viewBinding?.sizeSeekBar?.progress?.plus(brushSize)?.times(values[Matrix.MSCALE_X])!!

        val operation = PathMaskOperation(undoPaths, finalPaint, invertedMatrix)
        OperationHistory.getInstance().add(operation)
    }

    private fun onCloseClick(view: View) {
        onRelease()
        hide()
    }

    private fun onConfirmClick(view: View) {
        // Only when the check returns false is the purchase removed, the edit committed through
        // onReset and the panel hidden. Otherwise nothing happens here.
        GlobalScope.launch(Dispatchers.Main) {
            if (!VipChecker.checkFeeWithUi("portrait_beauty_wrinkle_killer", true)) {
                VipChecker.removeMaterialPurchase("portrait_beauty_wrinkle_killer")
                onReset()
                hide()
            }

        }
    }

    /**
     * 撤销按钮点击监听
     */
    private fun onUndoClick(view: View) {
        // Moves the newest stroke to redoPaths and rebuilds the mask without it. It does nothing
        // on an empty list.
        if (undoPaths.size > 0) {
            val path = undoPaths.removeLast()
            redoPaths.add(path)
            redrawMask()
            updateRedoButtons()
        }
    }

    /**
     * 重做按钮点击监听
     */
    private fun onRedoClick(view: View) {
        // Mirror of undo: restores the most recently undone stroke and rebuilds the mask.
        if (redoPaths.size > 0) {
            val path = redoPaths.removeLast()
            undoPaths.add(path)
            redrawMask()
            updateRedoButtons()
        }
    }

    /**
     * While the brush area is held, touching makes onDraw show the untouched source bitmap for
     * comparison. Event 2 requests the repaint on press and on release.
     */
    private fun onBrushTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touching = true
                EventBus.getInstance().post(EventMessage(2))
            }
            MotionEvent.ACTION_UP -> {
                touching = false
                EventBus.getInstance().post(EventMessage(2))
            }
        }
        return true
    }

    private fun syncMatrix() {
        touchHelper?.apply {
            width = params!!.boundsWidth.toInt()
            height = params!!.boundsHeight.toInt()
            matrix.set(params!!.getMatrix())
            invalidate()
        }
    }

    fun redrawMask() {
        // Without a mask nothing is redrawn and drawing stays false.
        params!!.getMask()?.let {
            // Once set, later stroke releases redraw directly instead of posting event 3.
            drawing = true

            val canvas: Canvas = BitmapDrawHelper.getCanvas()
            if (maskBitmap == null) {
                maskBitmap = Bitmap.createBitmap(params!!.getSrcBitmap().width, params!!.getSrcBitmap().height, Bitmap.Config.ARGB_8888)
            }
            else {
                maskBitmap!!.eraseColor(0)
            }
            canvas.setBitmap(maskBitmap)

            // The cached bitmap forms the base; only the stroked region of the mask is laid over
            // it.
            canvas.drawBitmap(params!!.getCachedBitmap(), 0F, 0F, strokePaint)

            // An offscreen layer confines the SRC_IN blend to the strokes, leaving the base bitmap
            // untouched until restoreToCount composites the layer.
            val sc = canvas.saveLayer(0F, 0F, canvas.width.toFloat(), canvas.height.toFloat(),
                strokePaint, 31)

            val invertedMatrix = Matrix()
            params!!.getMatrix()!!.invert(invertedMatrix)

            val path = Path()
            for (undoPath in undoPaths) {
                // Maps each stroke from view space into bitmap space, reusing one Path as the
                // output.
                undoPath.transform(invertedMatrix, path)
                canvas.drawPath(path, strokePaint)
            }
            strokePaint.xfermode = srcInMode
            canvas.drawBitmap(it, 0F, 0F, strokePaint)
            // Cleared so that later stroke drawing in onDraw uses normal blending.
            strokePaint.xfermode = null

            canvas.restoreToCount(sc)

            // 保存本次绘制结果
            originBitmap = maskBitmap
            // currentPath is cleared only here, once strokes are baked into the bitmap.
            currentPath = Path()

            BitmapDrawHelper.releaseCanvas(canvas)
        }
    }

    /**
     * Forwards the gesture to touchHelper with a uniform scale, whose override pushes it into
     * params.
     */
    override fun onScale(scale: Float, focusX: Float, focusY: Float) {
        touchHelper!!.scaleAround(scale, scale, focusX, focusY)
    }

    override fun onTranslate(dx: Float, dy: Float) {
        touchHelper!!.translate(dx, dy)
    }

    override fun onRotate(angle: Float, x: Float, y: Float) {
        touchHelper!!.rotateAround(angle, x, y)
    }

    override fun onShown() {
        drawing = false
        // A mutable copy, so the preview does not alias the cached bitmap.
        originBitmap = params!!.getCachedBitmap().copy(Bitmap.Config.ARGB_8888, true)
        maskBitmap = null
        undoPaths.clear()
        redoPaths.clear()
        updateRedoButtons()
    }

    override fun onHidden() {
        AppConfig.featureEnabledI = false
        // Setting progress to 0 fires the seek bar listener only if the value changes, and that
        // resets the width to brushSize.
        viewBinding?.valueText?.text = "0"
        viewBinding?.sizeSeekBar?.progress = 0
    }

    override fun getContentLayoutId(): Int = R.id.ctl_beautify_wrinkle_killer

    override fun getStubId(): Int = R.id.ctl_beautify_wrinkle_killer_stub

    /** setup control buttons showing feedback to user. **/
    override fun initViews() {
        // 设置关闭按钮
        viewBinding?.commonBottom?.closeIcon?.setOnClickListener { view ->

            onCloseClick(view)
        }

        // 设置确定按钮
        viewBinding?.commonBottom?.confirmIcon?.setOnClickListener { view ->
            onConfirmClick(view)
        }

        // 设置功能标题
        viewBinding?.commonBottom?.functionTitle?.setText(R.string.beautify_function_title_wrinkle_killer)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun bindListeners() {
        // 设置画笔大小变化监听
        viewBinding?.apply {
            // Live stroke width is brushSize plus progress in view pixels; commitStroke rescales
            // it for bitmap space.
            sizeSeekBar.setOnSeekBarChangeListener(
                object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        strokePaint.strokeWidth = (brushSize + progress).toFloat()
                        valueText.text = progress.toString()
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {}

                    override fun onStopTrackingTouch(seekBar: SeekBar) {}
                }
            )
        }

        viewBinding?.undoButton?.setOnClickListener { v -> onUndoClick(v) }
        viewBinding?.redoButton?.setOnClickListener { v -> onRedoClick(v) }
        viewBinding?.brushArea?.setOnTouchListener { v, event -> onBrushTouch(v, event) }
    }

    /**
     * Drops all strokes, but not redoPaths, and redraws so the mask reflects the base bitmap alone
     * before event 10.
     */
    override fun onRelease() {
        undoPaths.clear()
        redrawMask()
        EventBus.getInstance().post(EventMessage(10))
    }

    /**
     * Needs a non-null originBitmap, set by onShown or redrawMask. The base is restored before the
     * stroke operation is recorded.
     */
    override fun onReset() {
        params?.setCachedBitmap(originBitmap!!)

        commitStroke()

        EventBus.getInstance().post(EventMessage(11))
    }

    private fun initPaint() {
        strokePaint.isAntiAlias = true
        strokePaint.isDither = true
        strokePaint.color = Color.WHITE
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = brushSize.toFloat()
        strokePaint.strokeCap = Paint.Cap.ROUND
        strokePaint.strokeJoin = Paint.Join.ROUND
    }

    /**
     * Requires non-null canvas, params and matrix. The live path is drawn without the matrix
     * because it is already in view coordinates.
     */
    override fun onDraw(canvas: Canvas?, paint: Paint?) {
        if (touching) {
            // 绘制原图
            params!!.getMatrix()?.let {
                canvas!!.drawBitmap(params!!.getSrcBitmap(), it, paint)
            }
        }
        else {
            // 绘制效果图
            canvas!!.drawBitmap(originBitmap!!, params!!.getMatrix()!!, paint)
            // 绘制当前画笔路径
            canvas.drawPath(currentPath, strokePaint)
        }
    }

    /**
     * A null event is treated as consumed. Actions other than down, move and up return false.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {

        event?.let {
            when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    currentPath.moveTo(it.x, it.y)
                    // The zero-length line makes a single tap draw a round dot.
                    currentPath.lineTo(it.x, it.y)
                }
                MotionEvent.ACTION_MOVE -> {
                    currentPath.lineTo(it.x, it.y)
                }
                MotionEvent.ACTION_UP -> {
                    // Stores a copy because currentPath keeps growing until redrawMask replaces
                    // it.
                    undoPaths.add(Path(currentPath))
                    if (drawing) {
                        redrawMask()
                    }
                    else {
                        EventBus.getInstance().post(EventMessage(3))
                    }
                    updateRedoButtons()
                }
                else -> return false
            }
        }
        return true
    }
}
