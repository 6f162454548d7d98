/*
 * Lists puzzle source images, with fixed action tiles around the chosen images. The list holds a
 * leading placeholder entry, an optional starting image and a trailing placeholder entry.
 * upDateAdd inserts new images just before the trailing entry, and deleteDate resets to the
 * starting state. Binding draws positions 0 and 1 and the last position as fixed tiles and loads
 * images for every other position.
 */
package com.ralbenex.design.phone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.ralsato.common_utils.BuildEnv;
import com.ralsato.common_utils.source.ImageParcelable;
import com.ralsato.common_utils.source.ImageSource;

import java.util.ArrayList;
import java.util.List;

public class PuzzleAdapter extends RecyclerView.Adapter<PuzzleAdapter.MyViewHolder> {

    private Context context;
    /**
     * Always starts with a placeholder entry and ends with one; real images sit between them.
     */
    private List<ImageParcelable> uris;
    private ImageParcelable srcPath;

    public PuzzleAdapter(Context context, ImageParcelable srcPath) {
        this.context = context;
        this.srcPath = srcPath;
        init();
    }

    /**
     * Discards every added image and rebuilds the starting list, then redraws everything because
     * the row count may shrink.
     */
    public void deleteDate() {
        init();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return uris.size();
    }

    /**
     * Hands back the entry itself; an index outside 0 to getItemCount() - 1 throws from List.get.
     */
    public ImageParcelable getUri(int position) {
        return uris.get(position);
    }

    /**
     * Public and called by the constructor; it replaces the list instead of clearing it, giving 3
     * entries with a starting image or 2 without one.
     */
    public void init() {
        uris = new ArrayList<>();
        uris.add(new ImageParcelable(null, null, "相机", null, 0, 0));
        if (srcPath != null) {
            uris.add(srcPath);
        }
        uris.add(new ImageParcelable(null, null, "删除", null, 0, 0));
    }

    /**
     * Removes the trailing entry, appends the image and adds a new trailing entry, so the image
     * lands at size - 2. For example [head, src, tail] becomes [head, src, uri, tail] and row 2 is
     * reported as inserted.
     */
    public void upDateAdd(ImageParcelable uri) {
        uris.remove(uris.size() - 1);
        uris.add(uri);
        uris.add(new ImageParcelable(null, null, "删除", null, 0, 0));
        notifyItemInserted(uris.size() - 2);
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
            itemTag.setVisibility(View.GONE);
        }

        public void bind(final int position) {
            // Branch order matters: with only 2 entries, position 1 is also the last index, and
            // the position 1 branch is taken.
            if (position == 0) {
                itemBack.setVisibility(View.GONE);
                itemTag.setVisibility(View.VISIBLE);
                itemImg.setVisibility(View.VISIBLE);
                itemTag.setText(R.string.design_album);
                itemImg.setBackgroundResource(android.R.drawable.ic_menu_gallery);
                item.setBackgroundColor(Color.LTGRAY);

            } else if (position == 1) {
                itemBack.setVisibility(View.GONE);
                itemTag.setVisibility(View.VISIBLE);
                itemImg.setVisibility(View.VISIBLE);
                itemTag.setText(R.string.design_camera);
                itemImg.setBackgroundResource(android.R.drawable.ic_menu_camera);
                item.setBackgroundColor(Color.LTGRAY);

            } else if (position == getItemCount() - 1) {
                itemBack.setVisibility(View.GONE);
                itemTag.setVisibility(View.VISIBLE);
                itemImg.setVisibility(View.VISIBLE);
                itemTag.setText(R.string.design_delete);
                itemImg.setBackgroundResource(android.R.drawable.ic_input_delete);
                item.setBackgroundColor(Color.LTGRAY);

            } else {
                // Image rows hide the label and icon and show only the back image, undoing what
                // the tile branches set on a recycled holder.
                itemTag.setVisibility(View.GONE);
                itemImg.setVisibility(View.GONE);
                itemBack.setVisibility(View.VISIBLE);
                // File system images go through Glide, by content Uri on Android 10 and later and
                // by file path on earlier versions.
                if (uris.get(position).fromFileSystem()) {
                    if (BuildEnv.isAndroid10Plus()) {
                        Glide.with(item.getContext())
                                .load(uris.get(position).getUri())
                                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                                .into(itemBack);
                    } else {
                        Glide.with(item.getContext())
                                .load(uris.get(position).getPath())
                                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                                .into(itemBack);
                    }
                } else {
                    // Other sources are decoded synchronously during bind, on the thread that
                    // binds the row.
                    final ImageSource source = ImageSource.Companion.create(uris.get(position));
                    Bitmap bitmap = source.decodeDefault();
                    itemBack.setImageBitmap(bitmap);
                }

                item.setBackgroundColor(Color.LTGRAY);
            }
        }

    }

}
