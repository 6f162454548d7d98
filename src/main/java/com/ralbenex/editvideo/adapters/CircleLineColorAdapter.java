/*
 * Shows a row of color swatches, one per constructor argument, where Integer items are color
 * resource ids set as the swatch image. Only the item at selectIndex gets a 5 dp border, and its
 * color depends on the swatch's brightness. Taps go through setSelectIndex, which rebinds the old
 * and new positions, and then reach the item click listener.
 */
package com.ralbenex.editvideo.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import com.ralbenex.editvideo.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralsato.common_ui.RadiusImageView;
import com.ralsato.common_utils.BaseApp;
import com.ralsato.common_utils.anim.ViewAnimUtils;
import com.ralsato.common_utils.DensityUtils;
import com.ralsato.material.bean.ListConfigBean;

import java.io.File;

public class CircleLineColorAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public int selectIndex = -1;
    public Context mContext;

    public ListConfigBean configBean;
    @ColorInt
    public int borderColor = Color.WHITE;
    public File maskDir;
    public boolean multipleSelections;

    /**
     * Items keep argument order; a selected non-Integer item always gets the plain borderColor.
     */
    public CircleLineColorAdapter(Object...objects) {
        super(R.layout.item_line_color);
        for (Object object : objects) {
            addData(object);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        RadiusImageView radiusImageView = helper.getView(R.id.item_line_color);
        if (o instanceof Integer) {
            try {
                helper.setImageResource(R.id.item_line_color, (Integer) o);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (helper.getLayoutPosition() == selectIndex) {
            if (o instanceof Integer) {
                try {
                    // Use a black border on light colors
                    float[] defaultHsv = new float[3];
                    Color.colorToHSV(getColor((Integer) o), defaultHsv);
                    // HSV value above 0.5 counts as light: yellow (value 1.0) gets black, while a
                    // dark gray with value 0.3 gets borderColor.
                    if (defaultHsv[2] > 0.5) {
                        radiusImageView.setBorderColor(Color.BLACK);
                    } else {
                        radiusImageView.setBorderColor(borderColor);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    radiusImageView.setBorderColor(borderColor);
                }
            } else {
                radiusImageView.setBorderColor(borderColor);
            }
            radiusImageView.setBorderWidth(DensityUtils.dpToPx(radiusImageView.getContext(), 5.0F));
        } else {
            // Width 0 also clears a border left on a recycled view by an earlier selection.
            radiusImageView.setBorderWidth(0);
        }

        helper.getView(R.id.item_line_color).setOnClickListener(v -> {
            ViewAnimUtils.setClickSmallScaleAnim(v);
            // With multiple selections on, repeat taps still reach the listener, though
            // selectIndex holds only one position.
            if (!multipleSelections) {
                if (selectIndex != 0 && selectIndex == helper.getLayoutPosition()) {
                    return;
                }
            }
            setSelectIndex(helper.getLayoutPosition());
            if (null != getOnItemClickListener()) {
                getOnItemClickListener().onItemClick(this, v, helper.getLayoutPosition());
            }
        });
    }

    /**
     * Resolves without a theme; API 23 and up use the overload taking a Theme.
     */
    public int getColor(@ColorRes int colorId) {
        if (Build.VERSION.SDK_INT >= 23) {
            return BaseApp.getContext().getResources().getColor(colorId, null);
        }
        return BaseApp.getContext().getResources().getColor(colorId);
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setMultipleSelections(boolean multipleSelections) {
        this.multipleSelections = multipleSelections;
    }
    /**
     * Rebinding both positions moves the border from the old item to the new one.
     */
    public void setSelectIndex(int selectIndex){
        if(selectIndex==this.selectIndex){
            return;
        }
        int old = this.selectIndex;
        this.selectIndex = selectIndex;
        notifyItemChanged(old);
        notifyItemChanged(this.selectIndex);
    }
}
