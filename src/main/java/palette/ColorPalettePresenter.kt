/*
 * Ties a palette view binding to one ARGB color: a round selector supplies hue and value, the
 * second vertical bar supplies saturation, the first supplies alpha, and four numeric inputs
 * mirror alpha, red, green and blue. Drags on the selector or bars rebuild the color from those
 * controls and write it into the inputs. Typed digits pass through ColorValueFilter into
 * onChannelChanged, which pushes them back onto the controls. The picking flag, held from touch
 * down to release, makes setColorFromOutside ignore outside colors and makes the filters accept
 * text unchecked. Every applied color reaches the preview and colorChangeListener.
 */
package palette

import android.content.Context
import android.graphics.Color
import android.graphics.Shader
import android.text.InputFilter
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import com.ralsato.common_ui.databinding.PaletteViewBinding
import com.ralsato.common_ui.palette.RoundColorSelectView
import com.ralsato.common_ui.palette.verticalseekbar.VerticalSeekBar
import app.palette.listener.ColorDialogListener
import app.palette.listener.RoundColorSelectListener
import app.palette.listener.VerticalSeekBarListener
import app.palette.listener.ViewLifecycleListener

class ColorPalettePresenter(val binding: PaletteViewBinding) : RoundColorSelectListener, VerticalSeekBarListener, View.OnClickListener, View.OnFocusChangeListener {
    /**
     * True from a touch down on the selector or a bar until its release; ColorValueFilter reads it
     * directly to skip all channel logic.
     */
    private var picking = false
    /**
     * Set by onFocusChange just before it writes "0" into an emptied input, so that one filter
     * pass returns the text without firing onChannelChanged.
     */
    private var skipNextFilter = false
    var colorChangeListener: ColorDialogListener? = null
    var callback: ViewLifecycleListener? = null
    /**
     * One of ALPHA_INDEX..BLUE_INDEX for the input holding focus, or NO_INDEX; lets other actions
     * clear that input's focus first.
     */
    private var focusedIndex = NO_INDEX
    /**
     * initialize runs before bindListeners, so its setText calls happen before any InputFilter or
     * listener is attached and cannot re-enter this presenter.
     */
    init {
        initialize()
        bindListeners()
    }

    constructor(context: Context):this(LayoutInflater.from(context))

    constructor(view: View):this(PaletteViewBinding.bind(view))

    constructor(layoutInflater: LayoutInflater): this(PaletteViewBinding.inflate(layoutInflater))
    constructor(layoutInflater: LayoutInflater, viewGroup: ViewGroup, attachToRoot: Boolean):this(PaletteViewBinding.inflate(layoutInflater,viewGroup,attachToRoot))
    
    /**
     * isPickedFromInput is false so the listener can tell outside colors apart; clearing focus
     * first lets onFocusChange normalise an emptied field before the inputs are overwritten.
     */
    fun setColorFromOutside(@ColorInt i:Int){
        if(!picking){

            getInputByIndex(focusedIndex)?.clearFocus()

            applyColor(i,isUpdateInputs = true,isPickedFromInput = false)
        }
    }

    /**
     * When picking is false, each setText goes through ColorValueFilter and can call
     * onChannelChanged for that channel.
     */
    private fun updateInputs(valueAlpha:Int,valueRed:Int,valueGreen:Int,valueBlue:Int){
        binding.firstInput.setText(valueAlpha.toString())
        binding.secondInput.setText(valueRed.toString())
        binding.thirdInput.setText(valueGreen.toString())
        binding.fourthInput.setText(valueBlue.toString())
    }

    /**
     * MaxLengthFilter runs first and caps the text at three characters; ColorValueFilter then
     * checks the resulting number.
     */
    private fun attachFilters(view: EditText){
        view.filters = arrayOf(MaxLengthFilter(), ColorValueFilter(view, this))
    }
    // update listener
    private fun setColor(@ColorInt color: Int) {
        setColorUpdatingInputs(color, true)
    }

    private fun setColorUpdatingInputs(@ColorInt color: Int, updateInputs: Boolean) {
        applyColor(color, updateInputs, isPickedFromInput = true)
    }

    /**
     * Inputs are written first, then the preview, and the listener is told last, so it sees the
     * preview already holding the color.
     */
    private fun applyColor(@ColorInt color: Int, isUpdateInputs:Boolean, isPickedFromInput: Boolean) {
        if(isUpdateInputs){
            updateInputs(Color.alpha(color),Color.red(color),Color.green(color),Color.blue(color))
        }

        binding.colorPreview.color = color

        colorChangeListener?.onColorChanged(color,isPickedFromInput)
    }

    private fun refreshAlphaGradient() {
        updateAlphaGradient(getOpaqueColor())
    }

    /**
     * The alpha bar shades from color int 0 (fully transparent) to the opaque target.
     */
    private fun updateAlphaGradient(@ColorInt targetColor: Int) {
        binding.firstSeekBar.progressGradient.setTwoColors(0, targetColor, Shader.TileMode.CLAMP)
        binding.firstSeekBar.invalidate()
    }

    private fun refreshGradients() {
        refreshSaturationGradient()
        refreshAlphaGradient()
    }

    private fun refreshSaturationGradient() {
        updateSaturationGradient(hue.toFloat(),value.toFloat())
    }

    /**
     * Rebuilds the saturation bar's gradient for a fixed hue and value and redraws it.
     */
    private fun updateSaturationGradient(hueFloat:Float,valueFloat:Float) {
        binding.secondSeekBar.progressGradient.setMultiColors(buildGradientColors(hueFloat, valueFloat), null, Shader.TileMode.CLAMP)
        binding.secondSeekBar.invalidate()
    }

    // one color per saturation step, from 0 to 0.99
    private fun buildGradientColors(@FloatRange(from = 0.0, to = 1.0) hue: Float, @FloatRange(from = 0.0, to = 1.0) value: Float): IntArray {
        // One sample per hundredth of saturation, for example i = 50 gives saturation 0.5.
        val colors = IntArray(100)

        for (i in colors.indices) {
            colors[i] = Color.HSVToColor(floatArrayOf(hue, i.toFloat() / 100f, value))
        }
        return colors
    }

    private fun getInputByIndex(index: Int): EditText? {
        when (index) {

            ALPHA_INDEX ->{
                return binding.firstInput
            }

            RED_INDEX ->{
                return binding.secondInput
            }

            GREEN_INDEX ->{
                return binding.thirdInput
            }

            BLUE_INDEX ->{
                return binding.fourthInput
            }
            else ->{
                return null
            }
        }
    }

    /**
     * An empty field counts as 0, for example after every digit has been deleted.
     */
    private fun parseChannel(input:EditText):Int{
        val string = input.text
        return if (!string.isEmpty()) Integer.parseInt(string.toString()) else 0
    }

    private fun bindListeners() {
        binding.colorSelector.onColorChangeListener = this

        binding.firstSeekBar.onVerticalSeekBarChangeListener = this
        binding.secondSeekBar.onVerticalSeekBarChangeListener = this

        binding.firstIcon.setOnClickListener(this)
        binding.secondIcon.setOnClickListener(this)
        binding.colorPreview.setOnClickListener(this)

        binding.firstInput.onFocusChangeListener = this
        binding.secondInput.onFocusChangeListener = this
        binding.thirdInput.onFocusChangeListener = this
        binding.fourthInput.onFocusChangeListener = this

        attachFilters(binding.firstInput)
        attachFilters(binding.secondInput)
        attachFilters(binding.thirdInput)
        attachFilters(binding.fourthInput)
    }
    /**
     * Starts from the selector's current color and draws both gradients to match.
     */
    private fun initialize() {
        setColor(binding.colorSelector.getColor())

        refreshGradients()
    }

    /**
     * Runs from inside the filter, before the typed text is committed, so the edited input still
     * holds its old text; that is why the new value is passed in and replaces only the edited
     * channel.
     */
    private fun onChannelChanged(input: EditText, valueChannel: Int) {
        var alphaChanel = parseChannel(binding.firstInput)
        var redChanel = parseChannel(binding.secondInput)
        var greenChanel = parseChannel(binding.thirdInput)
        var blueChanel = parseChannel(binding.fourthInput)

        val valueRedChanel = valueChannel
        val valueGreenChanel = valueChannel
        val valueBlueChanel = valueChannel
        val valueAlphaChanel = valueChannel

        when(input.id){

            binding.firstInput.id ->{
                alphaChanel = valueAlphaChanel
                binding.firstSeekBar.setProgress(valueChannel.toFloat())
            }

            binding.secondInput.id ->{
                redChanel = valueRedChanel
            }
            binding.thirdInput.id ->{
                greenChanel = valueGreenChanel
            }

            binding.fourthInput.id ->{
                blueChanel = valueBlueChanel
            }
        }

        // 特殊 处理了 alpha 的 被 hsv 转换时会丢失
        if(input.id != binding.firstInput.id){

            // Opaque color of the typed RGB, used only as the alpha gradient's end color.
            val resultColor = Color.rgb(redChanel,greenChanel,blueChanel)
            val hsv = FloatArray(3)

            Color.RGBToHSV(redChanel,greenChanel,blueChanel,hsv)

            // The selector gets hue and value with saturation pinned to 1.0, while the real
            // saturation goes to the second bar; for rgb(200,100,100) the HSV is (0, 0.5, 0.784),
            // so the selector gets (0, 1.0, 0.784) and the bar 0.5.
            binding.colorSelector.setHsv(hsv[0].toDouble(),1.0, hsv[2].toDouble())

            binding.secondSeekBar.setProgress(hsv[1])
            updateSaturationGradient(hsv[0], hsv[2])
            updateAlphaGradient(resultColor)
        }
        // updateInputs is false because the inputs already show the typed value; rewriting them
        // here would re-enter the filter.
        setColorUpdatingInputs(Color.argb(alphaChanel,redChanel,greenChanel,blueChanel), false)
    }


    /**
     * picking is raised before focus is cleared, so the filter ignores any text written during
     * that focus loss.
     */
    override fun onTouchDown(roundColorSelectView: RoundColorSelectView) {
        picking = true

        getInputByIndex(focusedIndex)?.clearFocus()
        callback?.onPaletteStop()
    }

    override fun onStartTrackingTouch2(verticalSeekBar: VerticalSeekBar) {
        picking = true

        getInputByIndex(focusedIndex)?.clearFocus()
        callback?.onPaletteStop()
    }

    override fun onStopTrackingTouch2(verticalSeekBar: VerticalSeekBar) {
        picking = false
        callback?.onPaletteStart()
    }

    /**
     * Only user drags count; moving the saturation bar changes the opaque color, so the alpha
     * gradient is rebuilt, while the alpha bar changes neither gradient.
     */
    override fun onProgressChanged(verticalSeekBar: VerticalSeekBar, progress: Float, fromUser: Boolean) {
        if(fromUser) {
            if(verticalSeekBar.id == binding.secondSeekBar.id){
                refreshAlphaGradient()
            }
            setColor(getArgbColor())
        }
    }

    override fun onTouchUp(roundColorSelectView: RoundColorSelectView) {
        picking = false
        callback?.onPaletteStart()
    }

    /**
     * A user change on the selector alters hue or value, so both bar gradients are rebuilt before
     * the color is read back.
     */
    override fun onColorChanged(
        roundColorSelectView: RoundColorSelectView,
        @ColorInt color: Int,
        fromUser: Boolean
    ) {
        if(fromUser){
            refreshGradients()
            setColor(getArgbColor())
        }
    }

    fun getAlpha():Int{
        return binding.firstSeekBar.getProgress().toInt()
    }
    @ColorInt
    fun getArgbColor():Int{
        return Color.HSVToColor(getAlpha(),floatArrayOf( hue.toFloat(),saturation,value.toFloat()))
    }

    @ColorInt
    fun getOpaqueColor():Int{
        return Color.HSVToColor(floatArrayOf( hue.toFloat(),saturation,value.toFloat()))
    }
    /**
     * Clearing focus first lets an emptied input be set to "0"; the first icon sends onNegative,
     * and the second icon or the preview sends onPositive with the preview's color.
     */
    override fun onClick(v: View?) {
        v?.let {
            getInputByIndex(focusedIndex)?.clearFocus()
            colorChangeListener?.run {
                when(it.id){

                    binding.firstIcon.id ->{
                        onNegative()
                    }

                    binding.secondIcon.id ->{
                        onPositive(binding.colorPreview.color)
                    }

                    binding.colorPreview.id ->{
                        onPositive(binding.colorPreview.color)
                    }
                }
            }
        }
    }

    /**
     * The index is stored first; on focus loss it is reset, and an empty field gets "0" with
     * skipNextFilter set, while focus gain selects all so typing replaces the old value.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {

        if(v is EditText){
            focusedIndex =  when(v.id){
                binding.firstInput.id ->{
                    ALPHA_INDEX
                }
                binding.secondInput.id ->{
                    RED_INDEX
                }
                binding.thirdInput.id ->{
                    GREEN_INDEX
                }
                binding.fourthInput.id ->{
                    BLUE_INDEX
                }
                else -> {
                    // Any other EditText clears the index and stops here.
                    focusedIndex = NO_INDEX
                    return
                }
            }

            if (!hasFocus) {
                focusedIndex = NO_INDEX
                if (parseChannel(v) == 0) {
                    skipNextFilter = true
                    v.setText("0")
                }
            } else {
                v.selectAll()
            }
        }else{
            focusedIndex = NO_INDEX
        }
    }

    /**
     * Hue and value come from the selector and saturation from the second bar; with alpha these
     * define the current color.
     */
    val hue:Double get() = binding.colorSelector.getHue()
    val saturation:Float get() = binding.secondSeekBar.getProgress()
    val value:Double get() = binding.colorSelector.getValue()

    class MaxLengthFilter : InputFilter.LengthFilter(3)

    /**
     * Works out the text that would result from an edit, rejects it with "" if it is not a number
     * or exceeds CHANNEL_MAX, and otherwise reports it to the presenter.
     */
    class ColorValueFilter(private val input: EditText, private val presenter: ColorPalettePresenter) : InputFilter {
        // -1 means no value reported yet; this stops repeated filter passes for the same number
        // from firing onChannelChanged twice.
        private var lastValue = -1
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {

            if(presenter.picking){
                lastValue = -1
                return null
            }

            // For example dest "12" with the cursor at 2 and source "5" gives "125".
            val resultValue = dest.substring(0,dstart) + source + dest.substring(dend,dest.length)
            val valueInInput:Int
            if(resultValue.isEmpty()){
                valueInInput = 0
            }else{
                try {
                    valueInInput = Integer.parseInt(resultValue)
                } catch (e: Exception) {
                    // Non-digit text such as "-" or a letter is dropped.
                    return ""
                }
            }
            if(valueInInput <= CHANNEL_MAX){
                if(presenter.skipNextFilter){
                    presenter.skipNextFilter = false
                    return source
                }
                // Typing "0" into an empty field is kept without firing.
                if(source == "0" && valueInInput == 0){
                    return source
                }
                // Fires for a nonzero result, or when a nonzero field is cleared, e.g. deleting
                // "5" yields "" which counts as 0.
                if(valueInInput != 0 || (dest.isNotEmpty() && dest.toString().toInt() != 0)){
                    if(valueInInput != lastValue){
                        presenter.onChannelChanged(input, valueInInput)
                        lastValue = valueInInput
                    }
                    // Removes a leading zero: dest "0" plus typed "7" gives "07", and the field is
                    // rewritten as "7" with the cursor at the end.
                    if(dest.isNotEmpty() && dest.toString().toInt() == 0){
                        input.setText(valueInInput.toString())
                        input.setSelection(input.text.length)
                    }
                    return source
                }
            }
            // Reached for values above CHANNEL_MAX, such as "256", so the edit is dropped.
            return ""
        }
    }

    companion object{

        const val CHANNEL_MAX =  Byte.MAX_VALUE * 2 + 1 // 255
        /**
         * Index values shared by getInputByIndex and focusedIndex.
         */
        const val ALPHA_INDEX = 0
        const val RED_INDEX = 1
        const val GREEN_INDEX = 2
        const val BLUE_INDEX = 3
        const val NO_INDEX = -1
        @Retention(AnnotationRetention.SOURCE)
        annotation class SourceOnly
    }
}
