/*
 * Feeds a looping pager of shirt previews, taken either from drawable resource ids or from ready
 * bitmaps, depending on which constructor was used. getCount repeats the source twenty times, and
 * getView maps each page position back to a source index with a modulo, reusing a recycled
 * RoundedImageView when one is passed in. Each view carries tags for its source index, width and
 * sex, plus the id itself in resource-id mode, so the shared click listener can tell which shirt
 * was tapped. updateResId swaps in a new id array and refreshes the pager.
 */
package com.ralbenex.design.shirt.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralbenex.design.R;
import com.ralbenex.design.adapter.RecyclingPagerAdapter;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class TShirtPageAdapter extends RecyclingPagerAdapter {

    private Context context;
    private int[] resIds;
    public static final int MAN = 0;
    public static final int WOMAN = 1;
    private int width;
    /**
     * Holds the select value passed to a constructor; it is only copied into each view's shirt_sex
     * tag.
     */
    private int sex;
    private List<Bitmap> bitmaps;
    private View.OnClickListener onClickListener;


    public TShirtPageAdapter(Context context, int[] resIds, int width, int select, View.OnClickListener onClickListener) {
        this.context = context;
        this.resIds = resIds;
        this.width = width;
        this.sex = select;
        this.onClickListener = onClickListener;
    }

    /**
     * Bitmap mode leaves resIds null and width at 0, so getView takes the bitmap branch and every
     * view gets a width tag of 0.
     */
    public TShirtPageAdapter(Context context, List<Bitmap> bitmaps, int select, View.OnClickListener onClickListener) {
        this.context = context;
        this.bitmaps = bitmaps;
        this.sex = select;
        this.onClickListener = onClickListener;
    }


    // Repeats the images so the pager can be scrolled in a loop
    @Override
    public int getCount() {
        // With 3 images, this gives 60 pages.
        return (resIds != null ? resIds.length : bitmaps.size()) * 20;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        RoundedImageView preView;

        if (convertView == null) {
            preView = (RoundedImageView) LayoutInflater.from(context).inflate(R.layout.item_operation, null);
        } else {
            preView = (RoundedImageView) convertView;
        }

        try {
            if (resIds == null) {
                preView.setImageBitmap(bitmaps.get(position % bitmaps.size()));
                preView.setTag(position % bitmaps.size());
                preView.setTag(R.id.shirt_position, position % bitmaps.size());
                preView.setTag(R.id.shirt_width, width);
                preView.setTag(R.id.shirt_sex, sex);
                preView.setOnClickListener(onClickListener);
                return preView;
            }
            // If resIds has 5 entries, page 12 shows resIds[2]. Glide loads it asynchronously and
            // shows the placeholder while loading and on failure.
            Glide.with(context).load(resIds[position % resIds.length])
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .into(preView);
            preView.setTag(position % resIds.length);
            preView.setTag(R.id.shirt_position, position % resIds.length);
            preView.setTag(R.id.shirt_width, width);
            preView.setTag(R.id.shirt_sex, sex);
            preView.setTag(R.id.shirt_show_resid, resIds[position % resIds.length]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        preView.setOnClickListener(onClickListener);
        return preView;
    }

    public void updateResId(int[] resIds) {
        this.resIds = resIds;
        notifyDataSetChanged();
    }
}
