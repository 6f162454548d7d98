/*
 * Binds FlowFunctionBean cards, including one extra card appended by setNewInstance that shows
 * only the final info text. setNewInstance also sizes the spannableStrings cache to the new list,
 * and convert fills it lazily: a title containing a newline is styled once per layout position and
 * reused on later binds. Every card, the extra one included, gets its bean's background color.
 */
package com.ralsato.knockout.pager.home

import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.knockout.R

class HomeFunAdapter : BaseQuickAdapter<FlowFunctionBean, BaseViewHolder>(R.layout.home_item_fun_flow) {
    /**
     * Styled titles indexed by layout position. The array is null until setNewInstance gets a
     * non-null list, and each slot stays null until that position first binds a multi-line title.
     */
    var spannableStrings: Array<SpannableString?>? = null

    @RequiresApi(Build.VERSION_CODES.N)
    override fun convert(holder: BaseViewHolder, item: FlowFunctionBean) {
        // The last position holds the appended bean, whose -1 title and image ids are never loaded
        // because this branch skips them.
        if (holder.bindingAdapterPosition == data.size - 1) {
            holder.getView<ImageView>(R.id.cardView_iv_flow).visibility = View.GONE
            holder.getView<TextView>(R.id.cardView_tv_flow).visibility = View.GONE
            holder.getView<TextView>(R.id.cardView_final_info_flow).visibility = View.VISIBLE
        } else {
            holder.getView<ImageView>(R.id.cardView_iv_flow).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.cardView_tv_flow).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.cardView_final_info_flow).visibility = View.GONE
            holder.getView<ImageView>(R.id.cardView_iv_flow).setImageResource(item.imageDrawable)
            val textView = holder.getView<TextView>(R.id.cardView_tv_flow)
            val stringText = textView.resources.getString(item.titleString)
            val indexOf = stringText.indexOf("\n")
            if (indexOf != -1) {
                val spannableStrings = spannableStrings
                if (null != spannableStrings) {
                    val holderCount = spannableStrings.size
                    // If the cache is null or the position falls outside it, the text view is left
                    // as it was.
                    if (holder.layoutPosition in 0..<holderCount) {
                        val spannableString = spannableStrings[holder.layoutPosition]
                        if (null == spannableString) {
                            val charSequence = SpannableString(textView.resources.getString(item.titleString))
                            // For a title AB followed by a newline and CD, indexOf is 2:
                            // characters 0 and 1 become bold 15dp, and the newline plus CD become
                            // 10dp.
                            charSequence.setSpan(AbsoluteSizeSpan(15, true), 0, indexOf, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            charSequence.setSpan(StyleSpan(Typeface.BOLD), 0, indexOf, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            charSequence.setSpan(AbsoluteSizeSpan(10, true), indexOf, charSequence.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            spannableStrings[holder.layoutPosition] = charSequence
                            textView.text = charSequence
                        } else {
                            textView.text = spannableString
                        }
                    }
                }
            } else {
                textView.text = stringText
            }
        }
        holder.getView<RelativeLayout>(R.id.cardView_tv_wrapper_flow).setBackgroundColor(ContextCompat.getColor(context, item.backgroundColor))
    }

    /**
     * Appends to the caller's own list before handing it over, so the list passed in grows by one.
     * The fresh cache also drops every styled title built for the old list.
     */
    override fun setNewInstance(list: MutableList<FlowFunctionBean>?) {
        if (list != null) {
            //额外添加一个空的 itemView, 同时初始化 spannableStrings
            list.add(FlowFunctionBean(-1, -1, R.color.white))
            spannableStrings = arrayOfNulls(list.size)
        }
        super.setNewInstance(list)
    }

}
