/*
 * Backs a list of background choices: two icon entries come first, then COLOR_COUNT color swatches
 * read from color resources named outline_0 onward. Only color swatches show selection, by scaling
 * up and showing a marker when their row equals selectedPosition. A click only reports to the
 * listener. The highlight moves when setSelectedPosition is called, which rebinds the old and new
 * rows.
 */
package com.ralsato.collage.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralsato.collage.R;
import com.ralsato.common_ui.RadiusImageView;
import com.ralsato.common_ui.utils.UiUtils;

public class CollageBackgroundAdapter extends BaseQuickAdapter<CollageBackgroundAdapter.BackgroundItem, BaseViewHolder> {

    private static final int COLOR_COUNT = 10;
    private static final float SELECTED_SCALE = 1.2f;
    private static final float NORMAL_SCALE = 1f;

    private SelectionListener listener;
    /**
     * Adapter row of the highlighted swatch; -1 means none, so nothing is highlighted until
     * setSelectedPosition is called, whatever the checked flags say.
     */
    private int selectedPosition = -1;

    public static class BackgroundItem {
        private int color;
        private int resId;
        private int borderColor;
        /**
         * A resId of 0 marks a color swatch; any other value marks an icon entry whose color stays
         * 0.
         */
        private boolean checked = false;

        public int getColor() {
            return color;
        }

        public int getResId() {
            return resId;
        }

        public int getBorderColor() {
            return borderColor;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public void setBorderColor(int borderColor) {
            this.borderColor = borderColor;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public BackgroundItem(int resId) {
            this.resId = resId;
            this.borderColor = -1;
        }

        public BackgroundItem(int color, boolean checked, int borderColor) {
            this.color = color;
            this.checked = checked;
            this.borderColor = borderColor;
        }
    }

    public CollageBackgroundAdapter(Context context) {
        super(R.layout.item_collage_background);
        BackgroundItem custom = new BackgroundItem(R.drawable.ic_custom_color);
        addData(custom);
        BackgroundItem picker = new BackgroundItem(R.drawable.ic_color_pencil);
        addData(picker);

        // Swatches occupy rows 2 to 11, after the custom and picker icons; the first swatch is
        // flagged checked with an opaque black border, and the rest get opaque white.
        for (int i = 0; i < COLOR_COUNT; i++) {
            int color = UiUtils.getColorCompat(context, context.getResources().getIdentifier("outline_" + i, "color", context.getPackageName()));
            boolean checked = i == 0;
            addData(new BackgroundItem(color, checked, checked ? 0xFF000000 : 0xFFFFFFFF));
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, BackgroundItem item) {
        RadiusImageView riv = holder.getView(R.id.collage_item_riv_color);
        holder.itemView.setOnClickListener(v -> onItemClick(item, holder, v));
        // Rows are recycled, so both branches reset the scale and marker left by the previous
        // item; cancelling the running animation keeps it from overwriting the reset scale.
        if (item.getResId() == 0) {
            if (selectedPosition == holder.getLayoutPosition()) {
                holder.setVisible(R.id.collage_item_siv_sel, true);
                riv.animate().scaleX(SELECTED_SCALE).scaleY(SELECTED_SCALE).setDuration(250).start();
            } else {
                riv.animate().cancel();
                if (riv.getScaleX() != NORMAL_SCALE) {
                    riv.setScaleX(NORMAL_SCALE);
                    riv.setScaleY(NORMAL_SCALE);
                }
                holder.setVisible(R.id.collage_item_siv_sel, false);
            }
            holder.setImageDrawable(R.id.collage_item_riv_color, new ColorDrawable(item.getColor()));
        } else {
            riv.animate().cancel();
            riv.setScaleX(NORMAL_SCALE);
            riv.setScaleY(NORMAL_SCALE);
            holder.setVisible(R.id.collage_item_siv_sel, false);
            holder.setImageResource(R.id.collage_item_riv_color, item.getResId());
        }
    }

    /**
     * The listener must be set before any click; icon entries report their color field, which is
     * 0, together with their row.
     */
    private void onItemClick(BackgroundItem item, BaseViewHolder holder, View view) {
        listener.onSelected(item.getColor(), holder.getLayoutPosition());
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        int lastPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        // Example: moving from row 3 to row 5 rebinds rows 3 and 5; the range checks skip the
        // initial -1 and any row past the end.
        if (lastPosition >= 0 && lastPosition < getItemCount()) {
            notifyItemChanged(lastPosition);
        }
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            notifyItemChanged(selectedPosition);
        }
    }

    public interface SelectionListener {

        void onSelected(int colorOrResId, int position);

    }

}
