/*
 * Shows a fixed set of 20 puzzle layout images, each loaded from a remote URL that AlbumUtils
 * builds from the row position. Glide loads them into the back image of the shared puzzle item
 * layout, and the label is hidden.
 */
package com.ralbenex.design.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralsato.common_utils.album.utils.AlbumUtils;

public class PuzzleTypeAdapter extends RecyclerView.Adapter<PuzzleTypeAdapter.MyViewHolder> {

    private Context context;

    public PuzzleTypeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Fixed at 20, so AlbumUtils.getPuzzleImageUrl is only asked for indexes 0 to 19.
        return 20;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_phone_puzzle_type, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout item;
        private TextView itemTag;
        private ImageView itemImg, itemBack;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            itemTag = itemView.findViewById(R.id.item_type);
            itemImg = itemView.findViewById(R.id.item_img);
            itemBack = itemView.findViewById(R.id.item_back);
            // The label is hidden once per holder; bind never shows it again, so recycled rows
            // stay without a label.
            itemTag.setVisibility(View.GONE);
        }

        public void bind(final int position) {
            // Only the back image is set; the item_img view is never changed here. With
            // DiskCacheStrategy.ALL, images already fetched are read back from the disk cache.
            Glide.with(item.getContext())
                    .load(AlbumUtils.getPuzzleImageUrl(position))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .into(itemBack);
        }

    }

}
