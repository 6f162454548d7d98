/*
 * A bottom-sheet color picker in which every input writes into previewColorView, and that view's
 * colorObservable pushes the result back out to the other inputs. The inputs are the red, green,
 * blue and alpha seek bars, the channel and hex EditText filters, the color grid, the spectrum and
 * a floating ColorPickerView. Setup waits for the first onResume of each view: setupViews posts
 * the layout-dependent sizing, then a coroutine loads the saved colors, builds the tab indicator
 * and calls setupListeners. Tab selection swaps which of grid, spectrum or slider is visible. The
 * hook button hands the preview's RGBA color to callback before the dialog closes.
 */
package com.ralsato.common_ui.colorpicker

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.util.Range
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.annotation.ColorInt
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_ui.R
import com.ralsato.common_ui.colorpicker.widget.ColorPickerView
import com.ralsato.common_ui.colorpicker.widget.ColorSeekBar
import com.ralsato.common_ui.colorpicker.widget.ColorViewPagerHelper
import com.ralsato.common_ui.databinding.DialogColorPickerBinding
import com.ralsato.common_ui.magicindicator.FontNavigatorAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import colorpicker.model.ColorDialogCallback
import colorpicker.model.ColorSeekBarListener
import colorpicker.model.ColorSeekBarObserver
import colorpicker.model.ColorValueListener
import colorpicker.model.EditTextObserver
import colorfilter.ChannelFilter
import colorfilter.ColorFieldFilter
import colorfilter.HexColorFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * showColorPencil decides whether the pencil icon, which opens the floating picker through
 * hideAndDismiss, is visible.
 */
class ColorPickerDialog(private val showColorPencil: Boolean = false) :
    BottomSheetDialogFragment(), ColorSeekBarListener, FontNavigatorAdapter.IndicatorListener, ColorValueListener,
    View.OnFocusChangeListener {
    /**
     * The fragment framework re-creates fragments through this no-argument constructor, and it
     * turns the pencil on, while the primary constructor's default leaves it off.
     */
    constructor() : this(true)

    /**
     * Gets onPositive with the preview's RGBA color from the hook button, or onNegative from the
     * cross button.
     */
    var callback: ColorDialogCallback? = null
    private lateinit var binding: DialogColorPickerBinding
    /**
     * Makes setupViews run once per view; onDestroyView resets it so a re-created view is set up
     * again on its next resume.
     */
    private var initialized = false
    /**
     * The content of the selected tab; onIndicatorSelected hides it when another tab is shown.
     */
    private lateinit var currentView: View
    /**
     * The EditText holding focus, tracked by onFocusChange; clearing it runs that method's
     * lost-focus path.
     */
    private var focusedText: EditText? = null
    /**
     * Index of the shown tab: 0 grid, 1 spectrum, 2 slider, as mapped in onIndicatorSelected.
     */
    private var currentTab = 0
    private lateinit var pagerHelper: ColorViewPagerHelper
    /**
     * Five filters in the order red, green, blue, alpha, hex, built by setupFilters; they are
     * unset until setupListeners has run.
     */
    private lateinit var filters: Array<ColorFieldFilter<out Any>>
    /**
     * The floating picker, created on first need by ensureColorView and released in onDestroyView.
     */
    private var colorView: ColorPickerView? = null
    /**
     * Both flags hold the last value passed to setFiltersEnabled and setFiltersLocked.
     */
    private var filtersEnabled = false
    private var filtersLocked = false
    /**
     * Adds the view to the root's grandparent, the group that holds the sheet's container; if that
     * grandparent is missing or not a ViewGroup, nothing is added.
     */
    private fun attachToGroup(view: ColorPickerView) {
        (binding.root.parent?.parent as? ViewGroup)?.addView(view)
    }

    /**
     * Returns the floating picker, created if needed and attached under the sheet's grandparent
     * group with this fragment as its listener.
     */
    private fun ensureColorView(): ColorPickerView {
        var view = colorView
        if (view == null) {
            view = ColorPickerView(requireActivity()).also {
                attachToGroup(it)
                it.onColorChangeListener = this
            }
        }
        // A detached view is attached, one already in the target group is left alone, one in
        // another ViewGroup is moved, and one with a parent that is not a ViewGroup is replaced by
        // a new view.
        when (view.parent) {
            null -> {
                attachToGroup(view)
                view.onColorChangeListener = this
            }
            binding.root.parent?.parent -> {}
            else -> {
                when (val next = view.parent) {
                    is ViewGroup -> {
                        next.removeView(view)
                        attachToGroup(view)
                        view.onColorChangeListener = this
                    }
                    else -> {
                        view = ColorPickerView(requireActivity()).also {
                            attachToGroup(it)
                            it.onColorChangeListener = this
                        }
                    }
                }
            }
        }
        // Cached so the next call reuses the same view.
        colorView = view
        return view
    }

    /**
     * Each channel filter binds an EditText to an allowed range and passes the parsed value to the
     * preview with a channel index: 0 red, 1 green, 2 blue, 3 alpha.
     */
    private fun setupFilters(binding: DialogColorPickerBinding) {
        val r = ChannelFilter(
            binding.edRed,
            Range(0, 255)
        ) { _: EditText, value: Int, _: String ->
            this.binding.previewColorView.onChannelChanged(
                binding.edRed,
                value,
                0
            )
        }
        val g = ChannelFilter(
            binding.edGreen,
            Range(0, 255)
        ) { _: EditText, value: Int, _: String ->
            this.binding.previewColorView.onChannelChanged(
                binding.edGreen,
                value,
                1
            )
        }
        val b = ChannelFilter(
            binding.edBlue,
            Range(0, 255)
        ) { _: EditText, value: Int, _: String ->
            this.binding.previewColorView.onChannelChanged(
                binding.edBlue,
                value,
                2
            )
        }
        // Alpha is entered as a percentage, 0 to 100, which matches the "%" suffix set in
        // setupViews.
        val a = ChannelFilter(
            binding.alphaEd,
            Range(0, 100)
        ) { _: EditText, value: Int, _: String ->
            this.binding.previewColorView.onChannelChanged(
                binding.alphaEd,
                value,
                3
            )
        }
        // The hex field covers only RGB, 0 to 0xffffff, with no alpha digits.
        val rgb = HexColorFilter(
            binding.edRgb,
            Range(0, 0xffffff)
        ) { _: EditText, _: Int, value: String ->
            if (value.length == 3) {
                val chars = CharArray(6)
                for (i in chars.indices)
                    chars[i] = value[i / 2]
                val color = Color.parseColor("#" + String(chars))
                this.binding.previewColorView.setHexColor(
                    binding.edRgb,
                    color
                )
            } else if (value.length == 6) {
                val color = Color.parseColor("#" + value)
                this.binding.previewColorView.setHexColor(
                    binding.edRgb,
                    color
                )
            }
        }
        rgb.setAlwaysEnabled(true)
        filters = arrayOf(r, g, b, a, rgb)
    }

    /**
     * Filters must exist before the EditTextObserver below is added, because its callback reaches
     * them through setFiltersEnabled.
     */
    private fun setupListeners() {
        binding.alphaSeekBar.setOnColorSeekBarChangeListener(this)
        binding.colorGrid.onColorChangeListener = this
        binding.spectrumView.setOnColorChangeListener(this)
        binding.sbRed.setOnColorSeekBarChangeListener(this)
        binding.sbGreen.setOnColorSeekBarChangeListener(this)
        binding.sbBlue.setOnColorSeekBarChangeListener(this)
        setupFilters(binding)

        binding.edRed.onFocusChangeListener = this
        binding.edGreen.onFocusChangeListener = this
        binding.edBlue.onFocusChangeListener = this
        binding.edRgb.onFocusChangeListener = this
        binding.alphaEd.onFocusChangeListener = this

        // The cross reports a negative result, the hook a positive one, and the pencil hides the
        // sheet in favor of the floating picker.
        binding.paletteCross.setOnClickListener {
            onNegativeClicked(it)
        }
        binding.paletteHook.setOnClickListener {
            onPositiveClicked(it)
        }
        binding.ivColorPencil.setOnClickListener {
            hideAndDismiss(it)
        }
        binding.ivColorPencil.visibility = if (showColorPencil) View.VISIBLE else View.GONE
        binding.previewColorView.colorObservable.apply {
            addObserver(
                ColorSeekBarObserver(
                    binding.sbRed, binding.sbGreen,
                    binding.sbBlue, binding.alphaSeekBar
                )
            )
            // The observer's callback applies the flag it is given to all filters and returns the
            // flag that was in effect before the call.
            addObserver(
                EditTextObserver(
                    arrayOf(binding.edRed, binding.edGreen,
                    binding.edBlue, binding.alphaEd, binding.edRgb)
                ) {
                    val oldValue = filtersEnabled
                    setFiltersEnabled(it)
                    return@EditTextObserver oldValue
                })
            addObserver(binding.colorGrid)
            addObserver(binding.spectrumView)
            // Pushes the current color to every observer just added, so all inputs start in step
            // with the preview.
            markAllAndNotify()
        }
    }

    /**
     * The callback gets the color before the dismiss calls.
     */
    private fun onPositiveClicked(view: View) {
        callback?.onPositive(binding.previewColorView.rgbaColor)
        dismiss()
        dismissAllowingStateLoss()
    }

    private fun onNegativeClicked(view: View) {
        callback?.onNegative()
        dismissAllowingStateLoss()
    }

    /**
     * Runs once per view from onResume, and posts its size-dependent work so it runs after layout,
     * when the root and grid have real sizes.
     */
    private fun setupViews() {
        pagerHelper = ColorViewPagerHelper(binding.colorListView, binding.colorListIndicator)
        (binding.root.parent as? ViewGroup)?.let { group ->
            group.post {
                clearViewGroupBackground(group)
            }
        }
        currentView = binding.colorGrid
        binding.root.post {
            updatePeekHeight()
        }
        binding.colorGrid.post(this::updateSpectrumSize)
        binding.alphaEd.setSuffix("%")
        binding.alphaEd.setSuffixTextColor(binding.alphaEd.textColors)
        // Listeners and filters are registered inside this coroutine, after the saved colors are
        // loaded and the tab indicator is built.
        lifecycleScope.launch {
            pagerHelper.apply {
                pagerHelper.loadColors(binding.previewColorView.colorObservable)
                pagerHelper.colorListener = this@ColorPickerDialog
            }
            ColorPickerHelper.setupMagicIndicator(
                binding.magicIndicator,
                R.array.SelectionColorList,
                this@ColorPickerDialog
            )
            setupListeners()
        }
    }

    private fun clearViewGroupBackground(viewGroup: ViewGroup) {
        viewGroup.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Sets the peek height to the full root height, so the collapsed sheet still shows all of its
     * content.
     */
    private fun updatePeekHeight() {
        (dialog as? BottomSheetDialog)?.behavior?.peekHeight = binding.root.height
    }

    /**
     * The spectrum is sized to the grid's measured size so the two tabs take the same space.
     */
    private fun updateSpectrumSize() {
        binding.spectrumView.updateSize(
            binding.colorGrid.width, binding.colorGrid.height,
            lifecycleScope
        )
    }

    /**
     * Blocks a second hideAndDismiss while the sheet is hidden; onStopTrackingTouch clears it when
     * the floating picker reports a finished touch.
     */
    private var dismissing: Boolean = false

    /**
     * Collapses the sheet by animating its peek height to 0, waits 300 ms, hides the root and
     * shows the floating picker. The dialog itself stays open.
     */
    private fun hideAndDismiss(view: View) {
        if (dismissing) {
            return
        }
        (dialog as? BottomSheetDialog)?.apply {
            dismissing = true
            behavior.setPeekHeight(0, true)
            this@ColorPickerDialog.lifecycleScope.launch {
                delay(300)
                binding.root.visibility = View.INVISIBLE
                ensureColorView().show()
            }
        }
    }

    /**
     * Records the flag and forwards it to each filter.
     */
    private fun setFiltersLocked(locked: Boolean) = filters.forEach {
        filtersLocked = locked
        it.setLocked(locked)
    }

    private fun setFiltersEnabled(enabled: Boolean) = filters.forEach {
        filtersEnabled = enabled
        it.setEnabled(enabled)
    }

    /**
     * Reselecting the shown tab or passing an index other than 0 to 2 changes nothing. Filters are
     * enabled while the views swap and disabled afterwards.
     */
    override fun onIndicatorSelected(index: Int) {
        if (index == currentTab) {
            return
        }
        // Clearing focus first lets onFocusChange finish the field being edited, for example
        // refilling a short hex value.
        focusedText?.clearFocus()
        setFiltersEnabled(true)
        val view: View
        when (index) {
            0 -> {
                view = binding.colorGrid
            }
            1 -> {
                view = binding.spectrumView
            }
            2 -> {
                view = binding.colorSlider
            }
            else -> {
                return
            }
        }
        view.visibility = View.VISIBLE
        currentView.visibility = View.INVISIBLE
        currentView = view
        setFiltersEnabled(false)
        currentTab = index
    }

    /**
     * Forwards every change with its source to the preview, whether or not it came from the user.
     */
    override fun onValueChanged(src: Any?, @ColorInt color: Int, fromUser: Boolean) =
        binding.previewColorView.setColor(src, color)

    /**
     * Makes the window transparent with no dim, and registers onDialogShow to reset state each
     * time the dialog appears.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            setBackgroundDrawableResource(R.color.transparent)
            setDimAmount(0f)
        }
        dialog.setOnShowListener(this::onDialogShow)
        return dialog
    }

    /**
     * Inflates without attaching, because the fragment manager adds the returned root itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: DialogColorPickerBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_color_picker,
            container,
            false
        )
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        initialized = false
        // Saved on the IO dispatcher, off the main thread; a view destroyed before onResume set it
        // up has no helper and nothing to save.
        if (::pagerHelper.isInitialized) GlobalScope.launch(Dispatchers.IO) {
            pagerHelper.saveColors()
        }
        // Detaches the floating picker's listener so it no longer calls into this fragment.
        colorView?.onColorChangeListener = null
        colorView = null
    }

    /**
     * Gaining focus enables the filters of the other kind: the hex filter for a channel field, or
     * the channel filters for the hex field, whose text is also fully selected.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            if (view != binding.edRgb) {
                filters.forEach {
                    if (it.getEditText() == binding.edRgb) {
                        it.setEnabled(true)
                    }
                }
            } else {
                binding.edRgb.selectAll()
                filters.forEach {
                    if (it.getEditText() != binding.edRgb) {
                        it.setEnabled(true)
                    }
                }
            }
            focusedText = view as? EditText
        } else {
            // On losing focus, an empty or zero channel field locks the filters and shows "0". A
            // hex field with fewer than six characters, such as "f0a", is rewritten from the
            // preview's RGB color, with filters enabled only around that setText.
            focusedText?.apply {
                if (this != binding.edRgb) {
                    if (text.isEmpty() || this.text.toString().toInt() == 0) {
                        setFiltersLocked(true)
                        setText("0")
                    }
                } else {
                    if (this.text.length < 6) {
                        setFiltersEnabled(true)
                        binding.edRgb.setText(
                            ColorPickerHelper.colorToHex(binding.previewColorView.rgbColor)
                        )
                        setFiltersEnabled(false)
                    }
                }
            }
            focusedText = null
        }
    }

    /**
     * Deferring setup to the first resume of each view means the dialog and its bottom-sheet
     * parent exist when setupViews looks them up.
     */
    override fun onResume() {
        super.onResume()
        if (!initialized) {
            setupViews()
            initialized = true
        }
    }

    /**
     * While a drag is in progress, the sheet cannot be cancelled, hidden or dragged, so the
     * gesture does not also move the sheet.
     */
    override fun onStartTrackingTouch(src: Any?) {
        focusedText?.clearFocus()
        setFiltersEnabled(true)
        isCancelable = false
        (dialog as? BottomSheetDialog)?.apply {
            setCanceledOnTouchOutside(false)
            behavior.isHideable = false
            behavior.isDraggable = false
        }
    }

    /**
     * Restores cancelling and sheet dragging. When the floating picker ends a touch, the sheet is
     * brought back to full peek height and hideAndDismiss is allowed again.
     */
    override fun onStopTrackingTouch(src: Any?) {
        setFiltersEnabled(false)
        isCancelable = true
        (dialog as? BottomSheetDialog)?.apply {
            setCanceledOnTouchOutside(true)
            behavior.isHideable = true
            behavior.isDraggable = true
            if (src is ColorPickerView) {
                binding.root.visibility = View.VISIBLE
                behavior.setPeekHeight(binding.root.height, true)
                dismissing = false
            }
        }
    }

    /**
     * Runs on each show: it re-notifies all observers, resets the tab state to the grid and sets
     * the alpha field to 100.
     */
    fun onDialogShow(dialog: DialogInterface) {
        binding.previewColorView.colorObservable.markAllAndNotify()
        currentTab = 0
        currentView = binding.colorGrid
        LogUtils.e("rest_", binding.previewColorView.colorObservable.rgbaColor)
        binding.alphaEd.setText("100")
    }

    /**
     * Removes and re-adds the same instance with commits that allow state loss, so it can be shown
     * again after the host has saved its state, where a plain commit would throw.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            // 利用反射重置mDismissed和mShownByMe
            val dismissed = DialogFragment::class.java.getDeclaredField("mDismissed");
            val shownByMe = DialogFragment::class.java.getDeclaredField("mShownByMe");
            dismissed.setAccessible(true);
            dismissed.setBoolean(this, false);
            shownByMe.setAccessible(true);
            shownByMe.setBoolean(this, true);
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } catch (ex: Exception) {
            ex.printStackTrace();
            // Without the fields (renamed in a minified build), the plain show sets them and adds.
            super.show(manager, tag)
        }
    }

    /**
     * Only user moves are forwarded, so setting a bar's position from code does not feed back into
     * the preview.
     */
    override fun onSeekBarChanged(
        src: ColorSeekBar,
        value: Int,
        channel: Int,
        fromUser: Boolean
    ) {
        if (fromUser) {
            binding.previewColorView.onChannelChanged(src, value, channel)
        }
    }
}
