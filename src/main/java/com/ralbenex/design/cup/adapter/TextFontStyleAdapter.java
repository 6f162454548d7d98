/*
 * Shows a fixed set of font samples as square tiles, each with a TextView drawn in a typeface
 * loaded from the app's assets under fonts/. The constructor builds the list of file names, and
 * onCreateViewHolder saves the Context needed to reach the assets. A click plays a scale animation
 * and reports the position and file name to TextFontStyleListener.
 */
package com.ralbenex.design.cup.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.R;
import com.ralbenex.design.cup.listener.TextFontStyleListener;
import com.ralbenex.design.cup.utils.AnimationUtils;

import java.util.Arrays;
import java.util.List;

public class TextFontStyleAdapter extends RecyclerView.Adapter<TextFontStyleAdapter.TextFontStyleViewHolder> {

    private static final String TAG = "TextFontStyleAdapter";
    private List<String> mList = null;
    private int mLength = 100;
    private TextFontStyleListener mListener = null;
    private Context context = null;

    public TextFontStyleAdapter(int length, TextFontStyleListener mListener) {
        mLength = length;
        this.mListener = mListener;
        // Arrays.asList gives a fixed-size list of eleven names. Each must match a file in
        // assets/fonts exactly, including any spaces, or createFromAsset throws when that tile is
        // bound.
        mList = Arrays.asList(new String[]{"bernardo_moda.ttf", "bernhard_fashion_b_t .ttf", "goobascript.ttf"
                , "lock_clock.ttf", "school_writing.ttf", "torcing.ttf", "liquid_crystal_numeric.ttf",
                "mad_lines.ttf", "edosz.ttf", "headinj.ttf", "graphik.ttf"});
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(TextFontStyleViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public TextFontStyleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cup_design_share_text_font_style_adapter, parent, false);
        return new TextFontStyleViewHolder(view);
    }


    public class TextFontStyleViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mRoot = null;
        private TextView mTextView = null;

        public TextFontStyleViewHolder(View v) {
            super(v);
            mRoot = (RelativeLayout) v.findViewById(R.id.mRoot);
            mTextView = (TextView) v.findViewById(R.id.mTextView);
        }

        public void bind(final int index) {
            // 设置条目宽高
            ViewGroup.LayoutParams layoutParams = mRoot.getLayoutParams();
            layoutParams.width = mLength;
            layoutParams.height = mLength;
            mRoot.setLayoutParams(layoutParams);
            // A new Typeface is created from assets on every bind, including rebinds of recycled
            // holders. context is set here because onCreateViewHolder always runs before a holder
            // is bound.
            Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/" + mList.get(index));
            mTextView.setTypeface(face);
            mRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnimationUtils.dilationAndContraction(mRoot);
                    // The listener receives the asset file name, not a Typeface.
                    mListener.onClickItemFontStyle(index, mList.get(index));
                }
            });
        }
    }
}
