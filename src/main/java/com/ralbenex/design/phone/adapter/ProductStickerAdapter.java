/*
 * Shows a grid of remote images, either product stickers or shirt images, chosen by a type code
 * fixed at construction. Each row loads its URL from AlbumUtils by position through Glide, with a
 * placeholder while loading and caching on disk.
 */
package com.ralbenex.design.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralsato.common_utils.album.utils.AlbumUtils;

public class ProductStickerAdapter extends RecyclerView.Adapter<ProductStickerAdapter.MyViewHolder> {

    /**
     * Type codes; any code other than STICKER is treated as the shirt list, including TSHIRT.
     */
    public static final int STICKER = 1001;
    public static final int TSHIRT = 1002;
    private Context context;
    private int type;

    public ProductStickerAdapter(Context context) {
        this.context = context;
        this.type = STICKER;
    }

    public ProductStickerAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        // STICKER gives 39 rows; every other type gives 21.
        if (type == STICKER)
            return 39;
        else
            return 21;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.sticker_item, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView item;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
        }

        public void bind(int position) {
            // The position is passed straight to the AlbumUtils URL builder, so row indexes match
            // the remote image numbering that builder uses. DiskCacheStrategy.ALL keeps the images
            // on disk between scrolls.
            if (type == STICKER)
                Glide.with(item.getContext())
                        .load(AlbumUtils.getProductStickerUrl(position))
                        .apply(RequestOptions.placeholderOf(R.drawable.placeholder))
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                        .into(item);
            else {
                Glide.with(item.getContext())
                        .load(AlbumUtils.getShirtImageUrl(position))
                        .apply(RequestOptions.placeholderOf(R.drawable.placeholder))
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                        .into(item);

            }
        }
    }

}
