/*
 * Shows a grid of shadow colour choices: two icon rows come first, followed by colour swatches
 * read from the app's colour resources. convert draws each row in one of two ways, chosen by
 * whether the entry has a drawable id. Only the swatch at selectedPosition is drawn enlarged with
 * its check view shown. A tap goes to OnColorSelectListener with the entry's colour and position.
 * The adapter never changes selectedPosition on its own: the listener's owner has to call
 * setSelectedPosition and rebind the rows for the highlight to move.
 */
package com.ralsato.graft.controller.shadow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralsato.common_ui.RadiusImageView;
import com.ralsato.common_ui.utils.UiUtils;
import com.ralsato.graft.R;

import androidx.annotation.NonNull;

public class ShadowColorAdapter extends BaseQuickAdapter<ShadowColorAdapter.ColorItem, BaseViewHolder> {

    private static final float selectedScale = 1.2f;

    private static final float normalScale = 1.0f;

    //阴影可选颜色数量
    private static final int outlineCount = 10;

    /**
     * -1 matches no adapter position, so nothing is highlighted until setSelectedPosition is
     * called. Only convert reads this value, so rows drawn earlier keep their old look until they
     * are bound again.
     */
    private int selectedPosition = -1;

    private OnColorSelectListener listener;

    /**
     * An entry is either an icon, with resId set and color left at 0, or a swatch, with color set
     * and resId left at 0. convert tells them apart only by resId being 0. selected and
     * strokeColor are stored here, but convert never reads them.
     */
    public static class ColorItem {
        private int resId;
        private int color;
        private boolean selected = false;
        //勾勾颜色, 仅有黑色， 白色两种
        private int strokeColor = -1;

        public ColorItem(int resId) {
            this.resId = resId;
        }

        public ColorItem(int color, boolean selected, int strokeColor) {
            this.color = color;
            this.selected = selected;
            this.strokeColor = strokeColor;
        }

        public int getColor() {
            return color;
        }

        public int getResId() {
            return resId;
        }

        public int getStrokeColor() {
            return strokeColor;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public void setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public static int resIdOf(ColorItem item) {
            return item.resId;
        }

        public static int colorOf(ColorItem item) {
            return item.color;
        }
    }

    public ShadowColorAdapter(Context context) {
        super(R.layout.item_shadow_color);

        addData(new ColorItem(R.drawable.ic_color_pencil));
        addData(new ColorItem(R.drawable.ic_custom_color));

        // Loads resources named outline_0 to outline_9 by name, which puts them at positions 2 to
        // 11 after the two icon rows. Only outline_0 gets selected true and a black stroke; the
        // other nine get white.
        for (int i = 0; i < outlineCount; i++) {
            int colorId = context.getResources().getIdentifier("outline_" + i, "color",
                    context.getPackageName());
            int color = UiUtils.getColorCompat(context, colorId);
            addData(new ColorItem(color, i == 0, i == 0 ? Color.BLACK : Color.WHITE));
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ColorItem item) {
        RadiusImageView iv = helper.getView(R.id.collage_item_riv_color);

        // The click listener is set again on every bind, so it captures whatever item is bound to
        // this recycled view now.
        helper.itemView.setOnClickListener(v -> onItemClick(item, helper, v));

        //颜色项
        if (ColorItem.resIdOf(item) == 0) {
            // Example: after setSelectedPosition(2), the outline_0 swatch at position 2 grows from
            // its current scale to 1.2 over 250 ms, and its check view is shown.
            if (selectedPosition == helper.getLayoutPosition()) {
                helper.setVisible(R.id.collage_item_siv_sel, true);
                iv.animate()
                        .scaleX(selectedScale)
                        .scaleY(selectedScale)
                        .setDuration(250)
                        .start();
            } else {
                // A recycled view may still carry the enlarged scale or a running animation from
                // the row that was selected before. Both are cleared here, otherwise an unselected
                // swatch could stay large.
                iv.animate().cancel();
                if (iv.getScaleX() != normalScale) {
                    iv.setScaleX(normalScale);
                    iv.setScaleY(normalScale);
                }
                helper.setVisible(R.id.collage_item_siv_sel, false);
            }

            helper.setImageDrawable(R.id.collage_item_riv_color, new ColorDrawable(ColorItem.colorOf(item)));
        } else {
            // Icon rows always reset scale and hide the check view, for the same recycling reason,
            // and then show their drawable instead of a colour.
            iv.animate().cancel();
            iv.setScaleX(normalScale);
            iv.setScaleY(normalScale);

            helper.setVisible(R.id.collage_item_siv_sel, false);
            helper.setImageResource(R.id.collage_item_riv_color, ColorItem.resIdOf(item));
        }
    }

    /**
     * Reports the entry's colour together with its current layout position; icon rows report
     * colour 0. If no listener is set, the tap is ignored.
     */
    private void onItemClick(ColorItem item, BaseViewHolder helper, View view) {
        if (listener != null) {
            listener.onSelected(ColorItem.colorOf(item), helper.getLayoutPosition());
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }


    public void setOnColorSelectListener(OnColorSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public interface OnColorSelectListener {
        void onSelected(int color, int position);
    }
}
