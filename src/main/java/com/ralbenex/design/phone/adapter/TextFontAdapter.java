/*
 * Supplies a list of typefaces, five built-in system faces followed by nineteen asset fonts, and
 * draws each row's text in its own face. The selected row is red and the rest are black;
 * setSelectIndex refreshes just the old and new rows, which convert then repaints.
 */
package com.ralbenex.design.phone.adapter;

import androidx.annotation.NonNull;

import android.graphics.Color;
import android.graphics.Typeface;

import com.ralbenex.design.R;
import com.ralbenex.design.widgets.base.DesignBaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralsato.common_utils.BaseApp;

import java.util.Locale;

public class TextFontAdapter extends BaseQuickAdapter<Typeface, DesignBaseViewHolder> {

    public int selectIndex = 0;

    public TextFontAdapter(){
        super(R.layout.recycler_list_text_style_item);
        addData(Typeface.DEFAULT);
        addData(Typeface.DEFAULT_BOLD);
        addData(Typeface.SANS_SERIF);
        addData(Typeface.SERIF);
        addData(Typeface.MONOSPACE);
        // The %02d pattern pads to two digits, so i = 7 loads fonts/07.ttf, which lands at
        // position 11 after the five system faces.
        for (int i = 1; i <= 19; i++) {
            addData(Typeface.createFromAsset(BaseApp.getContext().getAssets(), String.format(Locale.ROOT, "fonts/%02d.ttf", i)));
        }
    }

    public void setSelectIndex(int selectIndex) {
        int oldSelectIndex = this.selectIndex;
        this.selectIndex = selectIndex;
        // Refreshing the old row turns it back to black.
        notifyItemChanged(oldSelectIndex);
        notifyItemChanged(this.selectIndex);
    }

    @Override
    public void convert(@NonNull DesignBaseViewHolder designBaseViewHolder, Typeface typeface) {
        if (selectIndex == designBaseViewHolder.getLayoutPosition()){
            designBaseViewHolder.setTextColor(R.id.text_style_item, Color.RED);
        } else {
            designBaseViewHolder.setTextColor(R.id.text_style_item, Color.BLACK);
        }
        designBaseViewHolder.setTypeface(R.id.text_style_item, typeface);
    }
}
