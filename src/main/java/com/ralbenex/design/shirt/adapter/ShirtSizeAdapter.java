/*
 * Lists fixed shirt-size labels and highlights the chosen one. setOnClick stores the tapped
 * position in clickIndex, asks for every row to be rebound and returns that size's label. bind
 * then marks as selected only the row whose position equals clickIndex, so the selected state of
 * the item layout shows the choice. Because clickIndex starts at 0, the first label, "M", shows as
 * selected before any tap.
 */
package com.ralbenex.design.shirt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.R;

public class ShirtSizeAdapter extends RecyclerView.Adapter<ShirtSizeAdapter.MyViewHolder> {

    private Context context;

    public   String[] titles = {"M", "S", "L", "XL", "2XL", "3XL",};
    public  int clickIndex;

    public ShirtSizeAdapter(Context context) {
        this.context = context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shirt_size, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ShirtSizeAdapter.MyViewHolder holder, int position) {
        holder.bind(position);
    }


    @Override
    public int getItemCount() {
        return titles.length;
    }

    /**
     * A position outside 0 to 5 throws at titles[position] only after clickIndex has been changed
     * and the rebind has been requested.
     */
    public String setOnClick(int position) {
        clickIndex = position;
        notifyDataSetChanged();
        return titles[position];
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView item;

        @SuppressLint("WrongViewCast")
        public MyViewHolder(View view) {
            super(view);
            item = view.findViewById(R.id.item);
        }

        public void bind(int position) {
            item.setText(titles[position]);

            if (position==clickIndex){
                item.setSelected(true);
            }else {
                item.setSelected(false);
            }

        }
    }


}
