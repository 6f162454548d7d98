/*
 * Shows a row of background color swatches: a custom entry first, then six preset colors from
 * resources. Tapping a preset looks up its color and sends it to the listener. Tapping the custom
 * entry opens a color picker, and the color confirmed there reaches the listener through
 * onPositive. The selectIndex setter redraws the old and new positions so convert can scale the
 * chosen swatch up and the others down.
 */
package com.ralsato.newidphoto.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.common_ui.colorpicker.ColorPickerDialog
import com.ralsato.newidphoto.R
import com.ralsato.newidphoto.databinding.ItemBackgroundColorBinding
import colorpicker.model.ColorDialogCallback

class CustomizeColorAdapter(private val activity: AppCompatActivity) :
    BaseQuickAdapter<CustomizeColorAdapter.ColorBean, BaseDataBindingHolder<ItemBackgroundColorBinding>>(
        R.layout.item_background_color, null
    ), ColorDialogCallback {

    /**
     * Preset swatches in display order. They sit at adapter positions 1 to 6 because position 0
     * holds the custom entry.
     */
    private val colorResIds = arrayOf(
        R.color.id_photo_white,
        R.color.id_photo_black,
        R.color.id_photo_red,
        R.color.id_photo_red1,
        R.color.id_photo_blue,
        R.color.id_photo_blue1
    )

    /**
     * Starts at -1, so nothing is selected. Changing it refreshes the previous and new positions;
     * assigning the current value again does no redraw.
     */
    var selectIndex: Int = -1
        set(value) {
            if (value != field) {
                val temp = field
                field = value
                refreshItem(temp)
                refreshItem(value)
            }
        }

    init {
        val list = mutableListOf<ColorBean>()
        list.add(ColorBean())
        colorResIds.forEach { list.add(ColorBean(it)) }
        setNewInstance(list)
        // An empty listener is still registered, because the base adapter passes item taps to
        // setOnItemClick only when a click listener is set.
        setOnItemClickListener { _, _, _ -> }
        animationEnable = false
    }

    /**
     * Negative indices fail this check, so the initial -1 never triggers a refresh.
     */
    private fun isIndexValid(index: Int) = index in 0..itemCount

    private fun refreshItem(index: Int) {
        if (isIndexValid(index)) {
            notifyItemChanged(index)
        }
    }

    @ColorInt
    private fun getItemColor(context: Context, index: Int): Int {
        // The custom entry stores -1, which gives 0 here instead of a resource lookup; for
        // example, position 2 looks up R.color.id_photo_black.
        val res = getItem(index).colorRes
        return if (res == -1) 0 else ContextCompat.getColor(context, res)
    }

    var listener: ColorSelectListener? = null

    override fun convert(
        holder: BaseDataBindingHolder<ItemBackgroundColorBinding>,
        item: ColorBean
    ) {
        holder.dataBinding?.apply {
            if (item.isNone) {
                rootLayout.setShadowEnabled(true)
                rootLayout.setStrokeEnabled(false)
                rootLayout.setBackgroundColor(Color.WHITE)
                customize.visibility = View.VISIBLE
            } else {
                rootLayout.setShadowEnabled(false)
                rootLayout.setStrokeEnabled(true)
                rootLayout.setBackgroundColor(getItemColor(context, holder.layoutPosition))
                customize.visibility = View.GONE
            }
            if (holder.layoutPosition == selectIndex) {
                rootLayout.scaleUp()
            } else {
                rootLayout.scaleDown()
            }
        }
    }

    /**
     * Created on first use and reused for every later tap on the custom entry. The adapter is its
     * callback, so confirmed colors go to onPositive.
     */
    private val pickerDialog: ColorPickerDialog by lazy {
        ColorPickerDialog().also {
            it.callback = this@CustomizeColorAdapter
        }
    }

    override fun onPositive(color: Int) {
        listener?.onColorSelected(color)
    }

    override fun onNegative() {

    }

    override fun setOnItemClick(v: View, position: Int) {
        // The first entry opens the custom color picker
        if (position == 0) {
            selectIndex = position
            pickerDialog.show(activity.supportFragmentManager, "paletteDialog")
        } else if (position != selectIndex) {
            selectIndex = position
            listener?.onColorSelected(getItemColor(v.context, position))
        }
    }

    data class ColorBean(
        @ColorRes
        val colorRes: Int = -1
    ) {
        // -1 marks the custom color entry
        val isNone: Boolean = colorRes == -1
    }

    interface ColorSelectListener {
        fun onColorSelected(@ColorInt color: Int)
    }

}
