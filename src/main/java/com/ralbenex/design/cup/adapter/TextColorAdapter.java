/*
 * Lists colour swatches as square tiles whose side is the length given to the constructor, each
 * filled with an int colour from the list. A click plays a scale animation on the tile and reports
 * the position and that colour to TextColorListener.
 */
package com.ralbenex.design.cup.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.R;
import com.ralbenex.design.cup.listener.TextColorListener;
import com.ralbenex.design.cup.utils.AnimationUtils;

import java.util.List;

public class TextColorAdapter extends RecyclerView.Adapter<TextColorAdapter.TextColorViewHolder> {

    private static final String TAG = "TextColorAdapter";
    private int mLength = 100;
    private List<Integer> mList = null;
    private TextColorListener mListener = null;

    /**
     * mLength sets both the width and the height of every tile, in the pixel units that layout
     * params take.
     */
    public TextColorAdapter(int mLength, List<Integer> mList, TextColorListener mListener) {
        this.mLength = mLength;
        this.mList = mList;
        this.mListener = mListener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(TextColorViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public TextColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cup_design_share_text_color_adapter, parent, false);
        return new TextColorViewHolder(view);
    }

    public class TextColorViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mRoot = null;
        private ImageView mTextColor = null;

        public TextColorViewHolder(View v) {
            super(v);
            mRoot = (RelativeLayout) v.findViewById(R.id.mRoot);
            mTextColor = (ImageView) v.findViewById(R.id.mTextColor);
        }

        public void bind(final int index) {
            // 设置条目宽高
            ViewGroup.LayoutParams layoutParams = mRoot.getLayoutParams();
            layoutParams.width = mLength;
            layoutParams.height = mLength;
            mRoot.setLayoutParams(layoutParams);

            mTextColor.setBackgroundColor(Color.TRANSPARENT);
            // The swatch colour is the list entry itself, so it must be a packed ARGB colour int,
            // not a resource id.
            mTextColor.setBackgroundColor(mList.get(index));

            mRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnimationUtils.dilationAndContraction(mRoot);
                    // The colour is read from the list when the click happens, not captured at
                    // bind time.
                    mListener.onClickItemColor(index, mList.get(index));
                }
            });
        }


    }
}
