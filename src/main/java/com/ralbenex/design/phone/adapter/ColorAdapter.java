/*
 * Shows one coloured swatch per colour id in an inclusive range, creating rows from a layout id
 * supplied by the caller. Each row's background is set from UIUtils.getColor, and each row gets an
 * animation from a shared BaseAnimRecycleUtil whenever it is attached to the window.
 */
package com.ralbenex.design.phone.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.R;
import com.ralbenex.design.phone.utils.BaseAnimRecycleUtil;
import com.ralbenex.design.widgets.utils.UIUtils;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.MyViewHolder> {

    /**
     * Both ends of the range are inclusive; firstColorId is the offset added to each adapter
     * position.
     */
    private int firstColorId, lastColorId;
    private int layoutId;

    private BaseAnimRecycleUtil animRecycleUtil;

    public ColorAdapter(int firstColorId, int lastColorId, int layoutId) {
        this.firstColorId = firstColorId;
        this.lastColorId = lastColorId;
        this.layoutId = layoutId;
        animRecycleUtil = new BaseAnimRecycleUtil(true, 200);
    }

    @Override
    public int getItemCount() {
        // Inclusive range, for example first 3 and last 7 give 7 - 3 + 1 = 5 rows. If last is
        // below first the count goes to zero or below.
        return lastColorId - firstColorId + 1;
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.bind(position, firstColorId);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull MyViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Runs on every attach, so a row that scrolls back into view is animated again, not only
        // on its first display.
        animRecycleUtil.addAnimation(holder);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bind(int position, int firstColorId) {
            // The layout passed to the constructor must contain R.id.colorItem; position 2 with
            // firstColorId 3 asks UIUtils for colour id 5.
            itemView.findViewById(R.id.colorItem).setBackgroundColor(UIUtils.getColor(position + firstColorId));
        }
    }
}
