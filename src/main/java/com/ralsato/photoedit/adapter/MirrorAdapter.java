/*
 * Feeds a list of mirror-mode icons into a RecyclerView, each with a normal and a selected
 * drawable, and keeps one row marked as selected. The constructor fills the data from two parallel
 * resource arrays. convert binds each row's image and selected state. selectPosition moves the
 * selection and rebinds only the two rows it touches.
 */
package com.ralsato.photoedit.adapter;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.annotation.DrawableRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.graft.R;

public class MirrorAdapter extends BaseQuickAdapter<MirrorAdapter.MirrorItem, BaseViewHolder> {
    /**
     * Starts at 0, so the first row shows as selected before any call to selectPosition.
     */
    private int selectedPosition = 0;
    public MirrorAdapter(Context context) {
        super(R.layout.item_inversion_mode);
        TypedArray imgRes = context.getResources().obtainTypedArray(R.array.mirror_list);
        TypedArray selectedImgRes = context.getResources().obtainTypedArray(R.array.mirror_select_list);
        // The item count comes from mirror_list. An index with no resource in either array falls
        // back to mirrorbase or mirrorbase_d.
        for (int i = 0; i < imgRes.length(); i++) {
            int defaultId = R.drawable.mirrorbase;
            addData(new MirrorItem(imgRes.getResourceId(i, defaultId),
                    selectedImgRes.getResourceId(i, R.drawable.mirrorbase_d)));
        }
        // Both TypedArrays are recycled only after every id has been copied into an item.
        imgRes.recycle();
        selectedImgRes.recycle();
    }

    /**
     * The row is compared against the adapter position, so no item carries its own selected flag.
     */
    @Override
    public void convert(BaseViewHolder helper, MirrorItem item) {
        SelImageView imageView = helper.getView(R.id.siv_inversion_mode);
        imageView.setSrcAndSelectedRes(item.getIconRes(), item.getSelectedIconRes());
        imageView.setSelected(selectedPosition == helper.getLayoutPosition());
    }

    /**
     * Returns false and notifies nothing when the position is already selected. For example,
     * moving from 0 to 2 rebinds rows 0 and 2, so row 0 clears and row 2 lights up.
     */
    public boolean selectPosition(int position) {
        if (selectedPosition == position) {
            return false;
        }
        int oldPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(oldPosition);
        notifyItemChanged(selectedPosition);

        return true;
    }

    public static class MirrorItem {
        @DrawableRes
        private int iconRes;
        @DrawableRes
        private int selectedIconRes;

        public MirrorItem(int iconRes, int selectedIconRes) {
            this.iconRes = iconRes;
            this.selectedIconRes = selectedIconRes;
        }

        public int getIconRes() {
            return iconRes;
        }
        public int getSelectedIconRes() {
            return selectedIconRes;
        }

    }
}
