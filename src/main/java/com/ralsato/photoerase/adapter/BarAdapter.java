/*
 * Binds SelectorTextBean items into cells of equal width that together span the screen width minus
 * 20 dp, and tracks one selected position. A tap goes from the listener attached in convert to
 * select. select debounces taps for 260 ms, asks the SelectInterceptor whether the position may be
 * chosen, then moves or clears selectedPosition and rebinds the old cell. convert reads
 * selectedPosition to draw each cell's selected state, so every change to it must be followed by
 * notifyItemChanged for the cells involved.
 */
package com.ralsato.photoerase.adapter;

import androidx.annotation.NonNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.common_utils.BitmapDrawHelper;
import com.ralsato.common_utils.anim.ViewAnimUtils;
import com.ralsato.photoerase.R;
import com.ralsato.photoerase.databinding.ItemImgTextBarBinding;

import java.util.List;

import ui.selector.SelectorTextBean;

public class BarAdapter extends BaseQuickAdapter<SelectorTextBean, BaseDataBindingHolder<ItemImgTextBarBinding>> {
    /**
     * -1 means nothing is selected; it is compared against layout positions in convert and select.
     */
    private int selectedPosition = -1;
    /**
     * Without an interceptor, no tap changes the selection, though the tap animation and the
     * debounce still run.
     */
    private SelectInterceptor interceptor;
    /**
     * Cleared on each tap that reaches the debounce and restored by enableClick 260 ms later; taps
     * in between only animate.
     */
    private boolean clickEnabled = true;
    // when true, clicking the selected item again keeps it selected instead of clearing it
    private boolean keepSelection = true;

    public BarAdapter(@Nullable List<SelectorTextBean> data) {
        super(R.layout.item_img_text_bar, data);

    }

    private void onItemClick(int position, View view) {
        select(view, position);
    }

    private void enableClick() {
        clickEnabled = true;
    }

    private void select(@NonNull View view, int position) {
        if (keepSelection) {
            if (selectedPosition == position) {
                return;
            }
        }
        // The scale animation plays for every tap that passes the keepSelection check, even while
        // clicks are disabled or the interceptor refuses.
        ViewAnimUtils.setClickSmallScaleAnim(view);
        if (clickEnabled) {
            clickEnabled = false;
            view.postDelayed(this::enableClick, 260L);
            if (interceptor == null)
                return;
            // Set before the interceptor is asked: moving from 1 to 3 sets true, and moving from 3
            // to 1 sets false.
            ViewAnimUtils.IS_RIGHT_ENTER = selectedPosition < position;
            if (interceptor.shouldSelect(position)) {
                if (!keepSelection && selectedPosition == position) {
                    notifyItemChanged(selectedPosition);
                    selectedPosition = -1;
                } else {
                    // Only the old cell is rebound; the tapped cell is marked directly through its
                    // SelTextView instead.
                    notifyItemChanged(selectedPosition);
                    selectedPosition = position;
                    SelTextView text = view.findViewById(R.id.item_text);
                    if (text.getBean().isVisible())
                        text.setSelected(selectedPosition == position);
                }
            }
        }
    }

    @Override
    public void convert(@NonNull BaseDataBindingHolder<ItemImgTextBarBinding> holder, SelectorTextBean item) {
        ItemImgTextBarBinding binding = holder.getDataBinding();
        if (binding != null) {
            RelativeLayout conner = binding.root;
            int padding = (int) BitmapDrawHelper.dpToPx(20.0F);
            int displaySize = BitmapDrawHelper.getScreenWidth();
            ViewGroup.LayoutParams layoutParams = conner.getLayoutParams();
            // Example: a screen 1080 px wide, 20 dp = 60 px at density 3, and five items give
            // (1080 - 60) / 5 = 204 px per cell.
            layoutParams.width = (int) (1F * (displaySize - padding) / getItemCount());
            conner.setLayoutParams(layoutParams);
            binding.itemText.setBean(item);
            // Captured at bind time, so the tap reports the position the cell had when it was last
            // bound.
            final int position = holder.getLayoutPosition();
            if (item.isVisible())
                binding.itemText.setSelected(selectedPosition == position);
            else
                binding.itemText.setSelected(false);
            binding.getRoot().setOnClickListener(v -> BarAdapter.this.onItemClick(position, v));
        }
    }

    public BarAdapter setInterceptor(SelectInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    /**
     * Bypasses the interceptor and the debounce; rebinding both cells makes one lose and the other
     * gain the selected state.
     */
    public BarAdapter setSelectedPosition(int selectedPosition) {
        int before = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        notifyItemChanged(before);
        notifyItemChanged(this.selectedPosition);
        return this;
    }

    public BarAdapter(int selectedPosition, @Nullable List<SelectorTextBean> data) {
        super(R.layout.item_img_text_bar, data);
        this.selectedPosition = selectedPosition;
    }


    public interface SelectInterceptor {
        boolean shouldSelect(int position);
    }
}
