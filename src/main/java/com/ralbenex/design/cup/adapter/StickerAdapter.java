/*
 * Shows the four sticker drawables in STICKERS as square cells of mLength pixels.
 * onCreateViewHolder inflates a cell, and bind sizes it, sets its image and installs a click
 * handler. That handler plays a scale animation and passes the position and drawable id to the
 * listener.
 */
package com.ralbenex.design.cup.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.R;
import com.ralbenex.design.cup.listener.CupStickerListener;
import com.ralbenex.design.cup.utils.AnimationUtils;

/**
 * Row of square sticker thumbnails of the cup's share page; a tap hands the sticker's drawable id
 * to the listener.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

    private static final int[] STICKERS = {R.drawable.cup_sticker_1, R.drawable.cup_sticker_2,
            R.drawable.cup_sticker_3, R.drawable.cup_sticker_4};

    private final int mLength;
    private final CupStickerListener mListener;

    public StickerAdapter(int mLength, CupStickerListener mListener) {
        this.mLength = mLength;
        this.mListener = mListener;
    }

    @Override
    public int getItemCount() {
        // The count comes from the fixed table alone, so the constructor arguments never change
        // how many cells appear.
        return STICKERS.length;
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cup_design_share_text_color_adapter, parent, false);
        return new StickerViewHolder(view);
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout mRoot;
        private final ImageView mImage;

        public StickerViewHolder(View v) {
            super(v);
            mRoot = v.findViewById(R.id.mRoot);
            // In the reused cell layout, the image slot has the id mTextColor.
            mImage = v.findViewById(R.id.mTextColor);
        }

        public void bind(final int index) {
            // The size is set on every bind because holders are recycled. mLength applies to both
            // sides, so a value of 120 gives a 120 by 120 cell.
            ViewGroup.LayoutParams layoutParams = mRoot.getLayoutParams();
            layoutParams.width = mLength;
            layoutParams.height = mLength;
            mRoot.setLayoutParams(layoutParams);
            mImage.setImageResource(STICKERS[index]);
            // The handler is replaced on each bind so that the captured index always matches the
            // position now shown.
            mRoot.setOnClickListener(v -> {
                AnimationUtils.dilationAndContraction(mRoot);
                mListener.onClickItemInteger(index, STICKERS[index]);
            });
        }
    }
}
