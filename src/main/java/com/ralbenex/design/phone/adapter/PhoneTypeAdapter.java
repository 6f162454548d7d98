/*
 * Lists phone models for one brand, highlighting a selected row and showing a title and picture
 * for each. The constructor loads seven string arrays from one row of PhoneModelUtil.strs, and
 * brand picks which of them is shown. Pictures come from PhoneModelUtil.types at the same brand
 * and position. setBrand swaps the whole list, while setSelection refreshes only the affected
 * rows.
 */
package com.ralbenex.design.phone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import java.util.ArrayList;
import java.util.List;

public class PhoneTypeAdapter extends RecyclerView.Adapter<PhoneTypeAdapter.MyViewHolder> {

    private Context context;
    /**
     * Exactly seven title arrays, filled in column order 0 to 6, one per brand index.
     */
    private List<String[]> types;
    private int selection = 0;
    /**
     * Index into types, so only values 0 to 6 are valid.
     */
    private int brand = 0;

    public PhoneTypeAdapter(Context context) {
        this.context = context;
        types = new ArrayList<>();
        // This constructor always reads row 0 of PhoneModelUtil.strs and leaves brand and
        // selection at 0.
        types.add(context.getResources().getStringArray(PhoneModelUtil.strs[0][0]));
        types.add(context.getResources().getStringArray(PhoneModelUtil.strs[0][1]));
        types.add(context.getResources().getStringArray(PhoneModelUtil.strs[0][2]));
        types.add(context.getResources().getStringArray(PhoneModelUtil.strs[0][3]));
        types.add(context.getResources().getStringArray(PhoneModelUtil.strs[0][4]));
        types.add(context.getResources().getStringArray(PhoneModelUtil.strs[0][5]));
        types.add(context.getResources().getStringArray(PhoneModelUtil.strs[0][6]));
    }

    /**
     * position picks the row of PhoneModelUtil.strs to load; brand and selection restore an
     * earlier state.
     */
    public PhoneTypeAdapter(Context context, int brand, int selection, int position) {
        this.context = context;
        types = new ArrayList<>();
        types.add(context.getResources().getStringArray(PhoneModelUtil.strs[position][0]));
        types.add(context.getResources().getStringArray(PhoneModelUtil.strs[position][1]));
        types.add(context.getResources().getStringArray(PhoneModelUtil.strs[position][2]));
        types.add(context.getResources().getStringArray(PhoneModelUtil.strs[position][3]));
        types.add(context.getResources().getStringArray(PhoneModelUtil.strs[position][4]));
        types.add(context.getResources().getStringArray(PhoneModelUtil.strs[position][5]));
        types.add(context.getResources().getStringArray(PhoneModelUtil.strs[position][6]));
        this.brand = brand;
        this.selection = selection;
    }

    public int getBrand() {
        return brand;
    }

    @Override
    public int getItemCount() {
        // The count depends on the current brand, so it changes whenever setBrand is called.
        return types.get(brand).length;
    }

    public int getSelection() {
        return selection;
    }

    public void setBrand(int brand) {
        this.brand = brand;
        // The selection index is kept across brand changes, so the same position stays highlighted
        // in the new list, or none if the new list is shorter.
        notifyDataSetChanged();
    }

    /**
     * Refreshes the old row and then the new one; when the index is unchanged only that one row is
     * refreshed.
     */
    public void setSelection(int selection) {
        if (selection != this.selection) {
            notifyItemChanged(this.selection);
            this.selection = selection;
        }
        notifyItemChanged(this.selection);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Decodes the full-size resource on every bind; PhoneModelUtil.types[brand] must have at
        // least as many entries as the title array for that brand.
        holder.bind(position, selection, types.get(brand)[position],
                BitmapFactory.decodeResource(context.getResources(), PhoneModelUtil.types[brand][position]));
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

        public void bind(final int position, int selection, String filterType, Bitmap image) {
            filterTitle.setText(filterType);
            filterImg.setImageBitmap(image);
            // Both branches are needed so that a recycled holder drops the highlight from its
            // previous row.
            if (position == selection) {
                filterLayout.setBackgroundResource(R.color.yellow_600);
            } else {
                filterLayout.setBackgroundResource(R.color.white);
            }

        }

    }
}
