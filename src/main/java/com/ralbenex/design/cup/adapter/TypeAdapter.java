/*
 * Shows cup type icons and keeps one selected position. Binding the selected row draws its checked
 * icon on a red background, plays a scale animation and notifies CupListener. A click on another
 * row moves the selection and rebinds every row, and the rebind is how the listener learns of the
 * new choice.
 */
package com.ralbenex.design.cup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.R;
import com.ralbenex.design.cup.bean.CupBean;
import com.ralbenex.design.cup.listener.CupListener;
import com.ralbenex.design.cup.utils.ImageUtils;
import com.ralsato.common_utils.anim.ViewAnimUtils;

import java.util.List;

public class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.TypeViewHolder> {
    private static final String TAG = "TypeAdapter";
    private List<CupBean> mList = null;
    private int mHeight = 0;
    private CupListener mTypeListener = null;
    /**
     * Starts at 0, so the first row is selected, and the listener is called for it, as soon as
     * that row is first bound.
     */
    private int currentPosition = 0;

    public TypeAdapter(List<CupBean> mList, int mHeight, CupListener mTypeListener) {
        this.mList = mList;
        this.mHeight = mHeight;
        this.mTypeListener = mTypeListener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private Context context = null;

    @Override
    public void onBindViewHolder(TypeViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cup_design_type_adapter, parent, false);
        return new TypeViewHolder(view);

    }

    public class TypeViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mCupTypeRoot = null;
        private ImageView mImage = null;

        public TypeViewHolder(View v) {
            super(v);
            mCupTypeRoot = (RelativeLayout) v.findViewById(R.id.mCupTypeRoot);
            mImage = (ImageView) v.findViewById(R.id.mImage);
        }

        public void bind(final int index) {
            final CupBean cupTypeBean = mList.get(index);
            ViewGroup.LayoutParams layoutParams = mCupTypeRoot.getLayoutParams();
            layoutParams.width = (int) (mHeight * 0.75f);
            layoutParams.height = mHeight;
            mCupTypeRoot.setLayoutParams(layoutParams);
            if (index == currentPosition) {
                ImageUtils.loadImage(context, cupTypeBean.getmCupCheckIc(), mImage);
                mImage.setBackgroundResource(R.color.colorRed);
                // The listener is called from bind, not from the click. It fires each time the
                // selected row is bound: on first display and on any later rebind from scrolling
                // or notifyDataSetChanged.
                mTypeListener.onClickItemTypp(index, cupTypeBean);
                ViewAnimUtils.setClickSmallScaleAnim(mImage);
            } else {
                ImageUtils.loadImage(context, cupTypeBean.getmCupIc(), mImage);
                // Resource id 0 clears a red background that a recycled holder may still carry
                // from showing the selected row.
                mImage.setBackgroundResource(0);
            }

            mCupTypeRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the row that is already selected does nothing. Any other row
                    // becomes selected, and notifyDataSetChanged rebinds all rows so the old one
                    // loses its highlight.
                    if (currentPosition == index) {
                        return;
                    } else {
                        currentPosition = index;
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
