/*
 * Lists phone brands as rows that show a title and a 64x64 icon, with one selected row
 * highlighted. The title at a given index in types is shown beside the icon decoded from
 * PhoneModelUtil.brandTags at the same index. setSelection moves the highlight by refreshing only
 * the rows it affects.
 */
package com.ralbenex.design.phone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.R;
import com.ralbenex.design.widgets.utils.PhoneModelUtil;
import com.ralbenex.design.widgets.utils.UIUtils;

public class PhoneBrandAdapter extends RecyclerView.Adapter<PhoneBrandAdapter.MyViewHolder> {

    private Context context;
    private String[] types;
    /**
     * Defaults to 0, so the first row is highlighted until a caller changes it.
     */
    private int selection = 0;

    public PhoneBrandAdapter(Context context, String[] types) {
        this.context = context;
        this.types = types;
    }

    public PhoneBrandAdapter(Context context, int selection, String[] types) {
        this.context = context;
        this.types = types;
        this.selection = selection;
    }

    @Override
    public int getItemCount() {
        return types.length;
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int selection) {
        // Refreshes the old row before storing the new index, then refreshes the new row, so both
        // lose or gain the highlight; for example 2 to 5 refreshes 2 and then 5. If the index is
        // unchanged, only that one row is refreshed.
        if (selection != this.selection) {
            notifyItemChanged(this.selection);
            this.selection = selection;
        }
        notifyItemChanged(this.selection);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The icon is decoded again on every bind, and brandTags must have at least types.length
        // entries or binding a later row fails.
        holder.bind(position, selection, types[position], UIUtils.decodeResource(context.getResources(), PhoneModelUtil.brandTags[position], 64, 64));
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_phone, parent, false);
        return new MyViewHolder(view);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout filterLayout;
        public ImageView filterImg;
        public TextView filterTitle;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            filterLayout = itemView.findViewById(R.id.item);
            filterTitle = itemView.findViewById(R.id.item_type);
            filterImg = itemView.findViewById(R.id.item_img);
        }

        public void bind(int position, int selection, String filterType, Bitmap image) {
            filterTitle.setText(filterType);
            filterImg.setImageBitmap(image);
            // Both branches set a background because recycled holders keep the colour from the row
            // they showed before.
            if (position == selection) {
                filterLayout.setBackgroundResource(R.color.yellow_600);
            } else {
                filterLayout.setBackgroundResource(R.color.white);
            }
        }
    }
}
