/*
 * Combines a title, a progress label, plus and minus icons and a RangeSeekBar into one inflated
 * LinearLayout, and keeps the label in step with the bar. Every constructor runs init, which finds
 * the child views, sets a whole-number format, registers this view as the bar's listener and
 * applies XML attributes. Range changes arrive in onRangeChanged, which rewrites the label from
 * the left value and then forwards to an optional external listener. A tap on an icon moves the
 * left thumb by 1. A long press starts a pool task that posts steps every 50 ms through
 * ProgressHandler for as long as onTouch keeps onLongClicked true.
 */
package com.ralsato.common_ui.rangeseekbar

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.ralsato.common_ui.R
import com.ralsato.common_ui.selection.SelImageView
import com.ralsato.common_ui.selection.SelTextView
import java.text.DecimalFormat
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/*
* description：Range seekbar
 *
 * */
class TextRangeSeekbar : LinearLayout, RangeChangedListener,
    View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    /**
     * Nullable, but init always assigns it, and the setters and setTitle dereference it with !!.
     */
    var tsTitle: SelTextView? = null
    lateinit var tsProgressText: SelTextView
    lateinit var tsProgressLess: SelImageView
    lateinit var tsProgressPlus: SelImageView

    lateinit var seekBar: RangeSeekBar

    /**
     * Drives only the label text; init sets it to "0", so the label shows whole numbers until
     * another pattern is set.
     */
    var indicatorTextDecimalFormat: DecimalFormat? = null
    /**
     * Applied with String.format to the formatted left value, and only when textFormatCallback is
     * null; for example "%s%%" turns "13" into "13%".
     */
    var progressTextStringFormat: String? = null

    //formatter
    var textFormatCallback: TextFormatter<String>? = null

    /**
     * Backing flags for the three properties below, whose setters also change view visibility.
     */
    private var showTitle = false
    private var showProgressText = false
    private var showPlusLessIcon = false
    /**
     * True shows the title; false uses GONE, so the title takes no layout space. It must only be
     * set after init, because tsTitle is dereferenced with !!.
     */
    var isShowTitle: Boolean
        get() = showTitle
        set(show) {
            showTitle = show
            if (showTitle) {
                tsTitle!!.visibility = VISIBLE
            } else {
                tsTitle!!.visibility = GONE
            }
        }
    var isShowProgressText: Boolean
        get() = showProgressText
        set(show) {
            showProgressText = show
            if (showProgressText) {
                tsProgressText.visibility = VISIBLE
            } else {
                tsProgressText.visibility = GONE
            }
        }
    /**
     * Both icons are always shown or hidden together.
     */
    var isShowPlusLessIcon: Boolean
        get() = showPlusLessIcon
        set(show) {
            showPlusLessIcon = show
            if (showPlusLessIcon) {
                tsProgressLess.visibility = VISIBLE
                tsProgressPlus.visibility = VISIBLE
            } else {
                tsProgressLess.visibility = GONE
                tsProgressPlus.visibility = GONE
            }
        }


    /**
     * The single array that progress returns; each read of progress overwrites it.
     */
    private val progressBuffer = FloatArray(2)
    /**
     * Created in init and used by repeatProgressChange to move progress changes off the worker
     * thread.
     */
    var progressHandler: ProgressHandler? = null

    /**
     * Kept only so that progress can decide the order of the two thumb values.
     */
    var leftFormat: String? = null
    var rightFormat: String? = null
    var isLeftInstead = false

    var rangeChangedListener: RangeChangedListener? = null
    /**
     * Created on the first long click and reused by every later one.
     */
    var cachedThreadPool: ExecutorService? = null

    /**
     * 获取进度
     *
     */
    val leftProgress: Float
        get() = seekBar.leftSeekBar!!.getProgress()

    /**
     * When both formats are non-empty, the order is left, right if the left thumb's format equals
     * leftFormat, and right, left otherwise. For example, with leftFormat "A", rightFormat "B" and
     * a left thumb reporting "B", the result is [right, left]. If either format is empty, the
     * order is plain left, right. The returned array is progressBuffer itself, so callers must
     * copy it before reading progress again.
     */
    val progress: FloatArray
        get() {
            if (!TextUtils.isEmpty(leftFormat) && !TextUtils.isEmpty(rightFormat)) {
                if (TextUtils.equals(leftFormat, seekBar.leftSeekBar!!.getFormat())) {
                    progressBuffer[0] = seekBar.leftSeekBar!!.getProgress()
                    progressBuffer[1] = seekBar.rightSeekBar!!.getProgress()
                } else {
                    progressBuffer[0] = seekBar.rightSeekBar!!.getProgress()
                    progressBuffer[1] = seekBar.leftSeekBar!!.getProgress()
                }
            } else {
                progressBuffer[0] = seekBar.leftSeekBar!!.getProgress()
                progressBuffer[1] = seekBar.rightSeekBar!!.getProgress()
            }

            return progressBuffer
        }


    /**
     * Written by onTouch on the UI thread and read in a loop by repeatProgressChange on a pool
     * thread; it is true while a finger is down or moving on an icon.
     */
    var onLongClicked = false

    /**
     * All three constructors end in init; only the XML constructors pass attributes to apply.
     */
    constructor(context: Context?) : super(context) {
        init(null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(attrs)
    }


    /**
     * 获取进度文本,如果有小数点，格式化
     */
    private fun getFormatProgress(): String {
        val leftSeekbar = seekBar.leftSeekBar
        leftSeekbar?.getProgress()
        val indicatorValues = seekBar.rangeSeekBarState

        // The label reads the first entry of rangeSeekBarState. With the default "0" pattern, a
        // value of 12.6 formats as "13"; without a DecimalFormat, the bar's own indicatorText is
        // used unchanged.
        var leftValue: String = if (indicatorTextDecimalFormat != null) {
            indicatorTextDecimalFormat!!.format(indicatorValues[0].value.toDouble())
        } else {
            indicatorValues[0].indicatorText
        }
        // A set textFormatCallback takes priority, and progressTextStringFormat is then ignored.
        if (textFormatCallback == null) {
            if (progressTextStringFormat != null) {
                leftValue = String.format(progressTextStringFormat!!, leftValue)
            }
            return leftValue
        } else {
            return textFormatCallback!!.format2(leftValue)
        }
    }

    /**
     * Runs on a pool thread started by onLongClick. Each pass sleeps 50 ms, then posts the left
     * thumb's progress plus or minus 1, so setProgress runs on the handler's thread. The flag is
     * checked before the sleep, so one more step can be posted after onTouch clears it.
     */
    private fun repeatProgressChange(seekbar: TextRangeSeekbar, v: View) {
        while (seekbar.onLongClicked) {
            try {
                Thread.sleep(50)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

            if (seekbar.progressHandler != null) {
                val msg = Message()

                if (v.id == R.id.progress_plus) {
                    // The value is read on the worker thread and boxed as a Float, because
                    // handleMessage casts obj to Float.
                    msg.obj = seekbar.seekBar.leftSeekBar!!.getProgress() + 1
                } else if (v.id == R.id.progress_less) {
                    msg.obj = seekbar.seekBar.leftSeekBar!!.getProgress() - 1
                }

                seekbar.progressHandler!!.sendMessage(msg)
            }
        }
    }

    /**
     * Handler() with no argument binds to the Looper of the thread that constructs it, which is
     * the thread running init.
     */
    inner class ProgressHandler : Handler() {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (seekBar != null) {
                // An animated set, the same call a single tap makes in onClick.
                seekBar.setProgress((msg.obj as Float), true)
            }
        }
    }


    /**
     *
     * Init
     *
     */
    @SuppressLint("ClickableViewAccessibility")
    fun init(attrs: AttributeSet?) {
        // Inflating with attachToRoot set to true adds the layout's children to this view, so it
        // must come before the findViewById calls.
        LayoutInflater.from(context).inflate(R.layout.view_layout_text_range_seekbar, this, true)

        tsTitle = findViewById(R.id.seekbar_title)
        tsProgressText = findViewById(R.id.stv_progress)
        tsProgressLess = findViewById(R.id.progress_less)
        tsProgressPlus = findViewById(R.id.progress_plus)

        seekBar = findViewById(R.id.seekBar)
        // Tags the bar with this view's id as it stands during init.
        seekBar.setTag(id)

        progressHandler = ProgressHandler()

        // Sets the "0" pattern on both the label and the bar before attributes are read, so
        // instances built in code and from XML start with the same formatting.
        setIndicatorTextDecimalFormat("0")
        // Registered before applyAttributes, so any range callback raised while attributes are
        // applied already reaches onRangeChanged and the label.
        seekBar.setOnRangeChangedListener(this)

        if (attrs != null) {
            applyAttributes(attrs)
        }

        // Each icon gets three listeners: touch sets the repeat flag, long click starts the repeat
        // loop and click makes a single step.
        tsProgressPlus.setOnClickListener(this)
        tsProgressLess.setOnClickListener(this)
        tsProgressPlus.setOnLongClickListener(this)
        tsProgressLess.setOnLongClickListener(this)

        tsProgressPlus.setOnTouchListener(this)
        tsProgressLess.setOnTouchListener(this)
    }

    /**
     *
     * XML Attribute
     *
     */
    fun applyAttributes(attrs: AttributeSet?) {
        // The TypedArray is recycled at the end of this method, after every read.
        val attributes =
            context.obtainStyledAttributes(attrs, R.styleable.TextRangeSeekbar)

        // TSTitle
        val title = attributes.getString(R.styleable.TextRangeSeekbar_trsb_title)
        val titleTextSize =
            attributes.getDimensionPixelSize(R.styleable.TextRangeSeekbar_trsb_title_textSize, 0)
        val titleDefaultSelected =
            attributes.getBoolean(R.styleable.TextRangeSeekbar_trsb_title_dSelected, false)

        tsTitle!!.text = title
        if (titleTextSize != 0) {
            tsTitle!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize.toFloat())
        }
        // Absent drawable ids and sizes default to -1, and backgrounds and tints default to 0; the
        // builder chain is assigned back to bean so the title picks up the result.
        tsTitle!!.bean = tsTitle!!.bean
            .setSrcDrawTopResId(
                attributes.getResourceId(
                    R.styleable.TextRangeSeekbar_trsb_title_srcDrawTop,
                    -1
                )
            )
            .setSelectDrawTopResId(
                attributes.getResourceId(
                    R.styleable.TextRangeSeekbar_trsb_title_selectDrawTop,
                    -1
                )
            )
            .setSrcDrawRightResId(
                attributes.getResourceId(
                    R.styleable.TextRangeSeekbar_trsb_title_srcDrawRight,
                    -1
                )
            )
            .setSelectDrawRightResId(
                attributes.getResourceId(
                    R.styleable.TextRangeSeekbar_trsb_title_selectDrawRight,
                    -1
                )
            )
            .setSrcDrawBottomResId(
                attributes.getResourceId(
                    R.styleable.TextRangeSeekbar_trsb_title_srcDrawBottom,
                    -1
                )
            )
            .setSelectDrawBottomResId(
                attributes.getResourceId(
                    R.styleable.TextRangeSeekbar_trsb_title_selectDrawBottom,
                    -1
                )
            )
            .setSrcDrawLeftResId(
                attributes.getResourceId(
                    R.styleable.TextRangeSeekbar_trsb_title_srcDrawLeft,
                    -1
                )
            )
            .setSelectDrawLeftResId(
                attributes.getResourceId(
                    R.styleable.TextRangeSeekbar_trsb_title_selectDrawLeft,
                    -1
                )
            )
            .setDrawableWidth(
                attributes.getDimensionPixelSize(
                    R.styleable.TextRangeSeekbar_trsb_title_stv_drawable_Width,
                    -1
                )
            )
            .setDrawableHeight(
                attributes.getDimensionPixelSize(
                    R.styleable.TextRangeSeekbar_trsb_title_stv_drawable_Height,
                    -1
                )
            )
            .setBackgroundResId(
                attributes.getResourceId(
                    R.styleable.TextRangeSeekbar_trsb_title_backgroudResId,
                    0
                )
            )
            .setSelectBackgroundResId(
                attributes.getResourceId(
                    R.styleable.TextRangeSeekbar_trsb_title_selectBackgroudResId,
                    0
                )
            )
            .setSrcDTint(
                attributes.getColor(
                    R.styleable.TextRangeSeekbar_trsb_title_srcDTint,
                    0
                )
            )
            .setSelectDTint(
                attributes.getColor(
                    R.styleable.TextRangeSeekbar_trsb_title_selectDTint,
                    0
                )
            )
            .setSrcTTint(
                attributes.getColor(R.styleable.TextRangeSeekbar_trsb_title_srcTTint, 0)
            )
            .setSelectTTint(
                attributes.getColor(
                    R.styleable.TextRangeSeekbar_trsb_title_selectTTint,
                    0
                )
            )
        tsTitle!!.isSelected = titleDefaultSelected

        // Progress  TSTextView
        val progressText = attributes.getString(R.styleable.TextRangeSeekbar_trsb_progress)
        val progressTextSize =
            attributes.getDimensionPixelSize(R.styleable.TextRangeSeekbar_trsb_progress_textSize, 0)
        val progressBgResId =
            attributes.getResourceId(R.styleable.TextRangeSeekbar_trsb_progress_backgroudResId, 0)
        val progressSelectBgResId = attributes.getResourceId(
            R.styleable.TextRangeSeekbar_trsb_progress_selectBackgroudResId,
            0
        )
        val progressTextTintColor =
            attributes.getColor(R.styleable.TextRangeSeekbar_trsb_progress_srcTTint, 0)
        val progressSelectTextTintColor =
            attributes.getColor(R.styleable.TextRangeSeekbar_trsb_progress_selectTTint, 0)
        val progressDefaultSelected =
            attributes.getBoolean(R.styleable.TextRangeSeekbar_trsb_progress_dSelected, false)

        tsProgressText.setText(progressText)
        if (progressTextSize != 0) {
            tsProgressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, progressTextSize.toFloat())
        }
        tsProgressText.bean = tsProgressText.bean
            .setBackgroundResId(progressBgResId)
            .setSelectBackgroundResId(progressSelectBgResId)
            .setSrcTTint(progressTextTintColor)
            .setSelectTTint(progressSelectTextTintColor)

        tsProgressText.isSelected = progressDefaultSelected


        // progress plus less
        val plusLessIconTint =
            attributes.getColor(R.styleable.TextRangeSeekbar_trsb_plus_less_srcTint, 0)
        // A tint of 0 means the attribute is absent, and the icons keep their own tint.
        if (plusLessIconTint != 0) {
            tsProgressPlus.srcTint = plusLessIconTint
            tsProgressLess.srcTint = plusLessIconTint
        }


        // Seekbar
        val indicatorShowMode = attributes.getInt(
            R.styleable.TextRangeSeekbar_trsb_rsb_indicator_show_mode,
            seekBar.leftSeekBar!!.getIndicatorShowMode()
        )
        // Each default is the bar's current value, so an absent attribute leaves that setting
        // unchanged.
        val progressColor = attributes.getColor(
            R.styleable.TextRangeSeekbar_trsb_rsb_progress_color,
            seekBar.progressColor
        )
        val progressDefaultColor = attributes.getColor(
            R.styleable.TextRangeSeekbar_trsb_rsb_progress_default_color,
            seekBar.progressDefaultColor
        )
        val progressDrawableId = attributes.getResourceId(
            R.styleable.TextRangeSeekbar_trsb_rsb_progress_drawable,
            seekBar.progressDrawableId
        )
        val progressDefaultDrawableId = attributes.getResourceId(
            R.styleable.TextRangeSeekbar_trsb_rsb_progress_drawable_default,
            seekBar.progressDefaultDrawableId
        )

        val max = attributes.getFloat(
            R.styleable.TextRangeSeekbar_trsb_rsb_max,
            seekBar.maxProgress
        )
        val min = attributes.getFloat(
            R.styleable.TextRangeSeekbar_trsb_rsb_min,
            seekBar.minProgress
        )
        // The default progress is min, so the bar starts at its low end unless trsb_rsb_progress
        // is given.
        val progress = attributes.getFloat(
            R.styleable.TextRangeSeekbar_trsb_rsb_progress,
            min
        )

        val seekbarMode = attributes.getInt(
            R.styleable.TextRangeSeekbar_trsb_rsb_mode,
            seekBar.seekBarMode
        )


        // Only the left thumb gets the indicator mode here, while setIndicatorShowMode applies it
        // to both thumbs.
        seekBar.leftSeekBar!!.setIndicatorShowMode(indicatorShowMode)
        seekBar.progressColor = progressColor
        seekBar.progressDefaultColor = progressDefaultColor
        seekBar.progressDrawableId = progressDrawableId
        seekBar.progressDefaultDrawableId = progressDefaultDrawableId

        // The range is set before the mode and the progress, so the progress is applied against
        // the XML limits.
        seekBar.setRange(min, max)
        seekBar.seekBarMode = seekbarMode
        seekBar.setProgress(progress)

        setSeekBarHsvColor(
            attributes.getBoolean(
                R.styleable.TextRangeSeekbar_trsb_rsb_hsv_color_progress,
                false
            )
        )

        // 显示隐藏
        isShowTitle = attributes.getBoolean(R.styleable.TextRangeSeekbar_trsb_show_title, true)
        // The visibility flags all default to true and are applied last, after every child view is
        // configured.
        isShowProgressText =
            attributes.getBoolean(R.styleable.TextRangeSeekbar_trsb_show_progress, true)
        isShowPlusLessIcon =
            attributes.getBoolean(R.styleable.TextRangeSeekbar_trsb_show_plus_less_icon, true)
        // Returns the TypedArray for reuse, so attributes must not be read after this line.
        attributes.recycle()
    }

    /**
     * @param leftFormat 左侧的文字
     * @param rightFormat 右侧的文字
     */
    fun setLeftRightFormat(leftFormat: String?, rightFormat: String?) {
        // Stored here so that progress can order the thumbs by format; the bar receives the same
        // strings.
        this.leftFormat = leftFormat
        this.rightFormat = rightFormat
        seekBar.setLeftRightFormat(leftFormat, rightFormat)
    }

    /**
     * 设置进度
     *
     */
    fun setProgress(progress: Float) {
        // Sets one value on the bar, without animation or the flag that onClick passes.
        seekBar.setProgress(progress)
    }

    /**
     * 设置两个进度
     *
     * @param leftProgress
     * @param rightProgress
     */
    fun setRangeProgress(leftProgress: Float, rightProgress: Float) {
        // Sets both thumbs at once; the label still follows only the left value.
        seekBar.setProgress(leftProgress, rightProgress)
    }

    /**
     * 设置加减进度
     *
     * @param progress
     * @param isFloat
     */
    fun setProgressSmooth(progress: Float, isFloat: Boolean) {
        // Passes the second argument straight to the bar; onClick and ProgressHandler pass true
        // here.
        seekBar.setProgress(progress, isFloat)
    }

    /**
     * 设置进度范围
     *
     * @param minValue
     * @param maxValue
     */
    fun setRangeLimits(minValue: Float, maxValue: Float) {
        // Changes only the bar's limits; the label updates only if the bar reports a range change.
        seekBar.setRange(minValue, maxValue)
    }

    /**
     * 设置文本显示模式
     *
     * @param indicatorMode
     */
    fun setIndicatorShowMode(indicatorMode: Int) {
        // Applies the mode to both thumbs, unlike applyAttributes.
        seekBar.leftSeekBar!!.setIndicatorShowMode(indicatorMode)
        seekBar.rightSeekBar!!.setIndicatorShowMode(indicatorMode)
    }

    /**
     * 设置文本显示格式化
     * @param format #.# #
     */
    fun setIndicatorTextDecimalFormat(format: String?) {
        // Keeps two copies of the format: this one drives tsProgressText, and the bar's copy
        // drives its own indicator.
        this.indicatorTextDecimalFormat = DecimalFormat(format)
        seekBar.setIndicatorTextDecimalFormat(format)
    }

    fun setIndicatorTextStringFormat(format: String?) {
        // Affects only the bar's indicator; the label uses progressTextStringFormat instead.
        seekBar.setIndicatorTextStringFormat(format)
    }

    fun setOnRangeChangedListener(listener: RangeChangedListener?) {
        // Stores the external listener. The bar's listener stays this view, which updates the
        // label before forwarding each call.
        this.rangeChangedListener = listener
    }

    fun setSeekBarMode(seekBarMode: Int) {
        seekBar.setSeekBarMode(seekBarMode)
    }

    /**
     * 设置是否开启hsv
     *
     * @param enableHsvColor
     */
    fun setSeekBarHsvColor(enableHsvColor: Boolean) {
        seekBar.setHSVColor(enableHsvColor)
    }


    /**
     * 设置标题
     * @param resId
     */
    fun setTitle(@StringRes resId: Int) {
        tsTitle!!.setText(resId)
    }

    fun setTitle(text: String?) {
        tsTitle!!.text = text
    }

    /**
     * One tap moves the left thumb by exactly 1, for example from 5 to 6 on plus. Any exception
     * thrown by the bar is printed and swallowed.
     */
    override fun onClick(v: View) {
        try {
            if (v.id == R.id.progress_plus) {
                seekBar.setProgress(
                    seekBar.leftSeekBar!!.getProgress() + 1,
                    true
                )
            } else if (v.id == R.id.progress_less) {
                seekBar.setProgress(
                    seekBar.leftSeekBar!!.getProgress() - 1,
                    true
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Returning true consumes the long press, so Android does not deliver onClick when the finger
     * lifts, and the repeat loop supplies the steps instead. Each long press submits a new task to
     * the pool.
     */
    override fun onLongClick(v: View): Boolean {
        if (cachedThreadPool == null) {
            cachedThreadPool = Executors.newCachedThreadPool()
        }
        cachedThreadPool!!.execute { repeatProgressChange(this@TextRangeSeekbar, v) }
        return true
    }

    override fun onRangeChanged(
        view: RangeSeekBar,
        leftValue: Float,
        rightValue: Float,
        isFromUser: Boolean
    ) {
        // The label is refreshed before forwarding, so the external listener sees text that
        // already matches the new values.
        tsProgressText.text = getFormatProgress()
        if (rangeChangedListener != null) {
            this.rangeChangedListener!!.onRangeChanged(view, leftValue, rightValue, isFromUser)
        }
    }

    /**
     * The start and stop of touch tracking are forwarded unchanged, and the label is not touched.
     */
    override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
        if (rangeChangedListener != null) {
            this.rangeChangedListener!!.onStartTrackingTouch(view, isLeft)
        }
    }

    override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
        if (rangeChangedListener != null) {
            this.rangeChangedListener!!.onStopTrackingTouch(view, isLeft)
        }
    }

    /**
     * Every event resets the flag. Button press, down, hover enter, the ACTION_MASK value, pointer
     * down and move all set it true. Any other action, such as ACTION_UP or ACTION_CANCEL, clears
     * it and ends the repeat loop. Returning false lets the view still handle click and long
     * click.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        onLongClicked =
            event.action == MotionEvent.ACTION_BUTTON_PRESS || event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_HOVER_ENTER || event.action == MotionEvent.ACTION_MASK || event.action == MotionEvent.ACTION_POINTER_DOWN || event.action == MotionEvent.ACTION_MOVE
        return false
    }

    /**
     * 进度格式化
     */
    interface TextFormatter<Type> {
        /**
         * Used through textFormatCallback with Type String; it receives the left value after
         * DecimalFormat formatting, and its result becomes the label text as is.
         */
        fun format2(value: Type): String
    }
}
