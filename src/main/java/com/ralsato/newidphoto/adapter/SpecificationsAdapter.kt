/*
 * Lists every ID type with the same preview bitmap, moving the factory's last type to the front as
 * the custom entry. The starting selection is the first type whose pixel width, height and dpi
 * match the given type; if none match it stays 0, the custom entry. Changing selectIndex redraws
 * only the old and new rows, and the selected row's title and size text are marked selected.
 */
package com.ralsato.newidphoto.adapter

import android.graphics.Bitmap
import android.util.TypedValue
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.newidphoto.R
import com.ralsato.newidphoto.databinding.ItemSpecificationsBinding
import com.ralsato.newidphoto.utils.IDType
import com.ralsato.newidphoto.utils.IDTypeFactory

class SpecificationsAdapter(idType: IDType, src: Bitmap) :
    BaseQuickAdapter<IDType, BaseDataBindingHolder<ItemSpecificationsBinding>>(
        R.layout.item_specifications
    ) {

    /**
     * The setter acts only on a real change and refreshes both the previous and the new row;
     * positions outside 0 until itemCount are skipped.
     */
    var selectIndex: Int = 0
        set(value) {
            if (value != field) {
                val old = field
                field = value
                refreshItem(old)
                refreshItem(value)
            }
        }

    var previewBitmap: Bitmap = src

    private val customType: IDType

    init {
        val list = IDTypeFactory.getAllTypes()
        // The last factory type becomes the custom entry and is inserted at index 0, shifting
        // every other type up by one.
        customType = list.removeAt(list.lastIndex)
        list.add(0, customType)
        for ((index, type) in list.withIndex()) {
            // Because of the shift, a match with the third factory type (index 2) gives
            // selectIndex 3.
            if (idType.pixelW == type.pixelW && idType.pixelH == type.pixelH && idType.dpi == type.dpi) {
                selectIndex = index
                break
            }
        }

        setNewInstance(list)
    }

    private fun Int.isValidPosition() = this in 0 until itemCount


    private fun refreshItem(position: Int) {
        if (position.isValidPosition()) notifyItemChanged(position)
    }

    override fun convert(
        holder: BaseDataBindingHolder<ItemSpecificationsBinding>, item: IDType
    ) {
        holder.dataBinding?.run {
            itemImage.setImageBitmap(previewBitmap)

            if (item.name != null) titleText.setText(item.name)
            else if (item.titleResId != 0) titleText.setText(item.titleResId)

            // Selection is decided by the holder's layout position compared with selectIndex.
            val isNormalItem = holder.layoutPosition != selectIndex
            titleText.isSelected = !isNormalItem

            // The custom entry gets a larger title and its size text is hidden but keeps its
            // space.
            if (item == customType) {
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                sizeText.visibility = View.INVISIBLE
            } else {
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)

                sizeText.visibility = View.VISIBLE
                sizeText.text = item.millimeterStr
                sizeText.isSelected = !isNormalItem
            }
        }
    }

    override fun setOnItemClick(v: View, position: Int) {
        // Re-clicking the selected standard type does nothing, while the custom entry always
        // reaches the click listener.
        if (selectIndex == position && getItem(position) != customType) return
        super.setOnItemClick(v, position)
        // Set after super, so the click listener still sees the previous selectIndex.
        selectIndex = position
    }
}
