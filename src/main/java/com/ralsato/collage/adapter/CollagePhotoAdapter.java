/*
 * Shows the given media files as rounded thumbnails loaded with Glide, and lets callers trigger
 * the item-click handling for a row from code.
 */
package com.ralsato.collage.adapter;

import androidx.annotation.NonNull;

import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralsato.collage.R;
import com.ralsato.common_utils.album.entity.MediaFile;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class CollagePhotoAdapter extends BaseQuickAdapter<MediaFile, BaseViewHolder> {

    public CollagePhotoAdapter(ArrayList<MediaFile> files) {
        super(R.layout.item_collage_photo);
        setNewInstance(files);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MediaFile item) {
        RoundedImageView rivPhoto = holder.getView(R.id.riv_collage_photo);
        Glide.with(getContext())
                .load(item.getUri())
                .override(holder.itemView.getWidth())
                .into(rivPhoto);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Runs the same path as a tap on the given row, passing the RecyclerView itself as the clicked
     * view, so a registered item-click listener receives that row.
     */
    public void handleItemClick(int position) {
        setOnItemClick(getRecyclerView(), position);
    }

    @Override
    public void setOnItemClick(@NonNull View v, int position) {
        super.setOnItemClick(v, position);
    }
}
