/*
 * Binds a list of sheet entries to one-line rows, each title drawn in the entry's colour. The
 * title text comes from a string resource when one is set, otherwise from the plain string. The
 * last row gets a different pressed background from the rows above it.
 */
package com.ralsato.newidphoto.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.newidphoto.R

class AlertSheetAdapter(data: ArrayList<SheetItem>) :
    BaseQuickAdapter<AlertSheetAdapter.SheetItem, BaseViewHolder>(R.layout.item_new_alert_sheet, data) {

    override fun convert(holder: BaseViewHolder, item: SheetItem) {
        holder.setTextColor(R.id.item_title, item.textColor)

        when {
            // A positive resource id wins over the string. If neither is set, the title keeps
            // whatever text the reused view last held.
            item.textRes > 0  -> holder.setText(R.id.item_title, item.textRes)
            item.text != null -> holder.setText(R.id.item_title, item.text)
        }

        // The last-row check compares against itemCount at bind time.
        if (holder.layoutPosition == itemCount - 1) {
            holder.setBackgroundResource(R.id.item_title, R.drawable.btn_press_white_to_grey_b)
        } else {
            holder.setBackgroundResource(R.id.item_title, R.drawable.btn_press_white_to_grey)
        }
    }

    class SheetItem {
        /**
         * This stays 0 when the one-argument or no-argument constructor is used, and 0 is passed
         * to setTextColor as it is.
         */
        var textColor = 0

        var textRes = 0
        var text: String? = null

        constructor(color: Int, title: String?) {
            textColor = color
            text = title
        }

        constructor(color: Int, titleRes: Int) {
            textColor = color
            textRes = titleRes
        }

        constructor(titleRes: Int) {
            textRes = titleRes
        }

        constructor()
    }
}
