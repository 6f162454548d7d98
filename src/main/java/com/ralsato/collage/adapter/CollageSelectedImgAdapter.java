/*
 * Shows the chosen image uris as rounded thumbnails, each with a remove button that reports its
 * row to the listener; removing the item is left to the listener.
 */
package com.ralsato.collage.adapter;

import androidx.annotation.NonNull;

import android.net.Uri;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralsato.collage.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class CollageSelectedImgAdapter extends BaseQuickAdapter<Uri, BaseViewHolder> {

    public interface RemoveListener {
        void remove(int position);
    }

    private RemoveListener listener;

    public CollageSelectedImgAdapter() {
        super(R.layout.item_collage_selected_img);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Uri item) {
        RoundedImageView rivImg = holder.getView(R.id.riv_collage_selected);
        Glide.with(getContext())
                .load(item)
                .override(holder.itemView.getWidth())
                .into(rivImg);
        holder.getView(R.id.iv_collage_remove_selected_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    // The row is read at click time, so it matches the current position after
                    // earlier removals shift rows; nothing happens without a listener.
                    listener.remove(holder.getLayoutPosition());
                }
            }
        });
    }

    public void setListener(RemoveListener listener) {
        this.listener = listener;
    }

}
