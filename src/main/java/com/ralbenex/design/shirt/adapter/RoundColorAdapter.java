/*
 * Shows colour swatches in a RecyclerView, using each drawable resource id in resIds as the
 * background of one rounded image view. onCreateViewHolder inflates the item layout, and the
 * holder looks up its image view once. onBindViewHolder passes the position to the holder, which
 * reads the id at that index from the adapter's shared array.
 */
package com.ralbenex.design.shirt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class RoundColorAdapter extends RecyclerView.Adapter<RoundColorAdapter.MyViewHolder> {


    /**
     * Holds one entry per list item; getItemCount reads its length, so a null array throws as soon
     * as the list asks for its size.
     */
    private int[] resIds;
    private Context context;


    public RoundColorAdapter(Context context, int[] resIds) {
        this.context = context;
        this.resIds = resIds;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the item the parent's layout params,
        // while RecyclerView still attaches the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_round_color, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RoundColorAdapter.MyViewHolder holder, int position) {
        holder.bind(position);
    }


    @Override
    public int getItemCount() {
        return resIds.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView item;
        public MyViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.colorItem);
        }


        public void bind(int position) {
            item.setBackgroundResource(resIds[position]);
        }
    }


}
