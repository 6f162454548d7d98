/*
 * Shows one thumbnail per FilterBean, made off the main thread by applying the bean's GPUImage
 * filter to a shared source bitmap. A single GPUImage holds the source and is shared by every
 * holder's FilterLoad task. setmBmp and doInBackground both lock on it, so a filter change and its
 * render cannot interleave with other tasks or with an image swap. Clicks go to FilterListener
 * with the position and the bean.
 */
package com.ralbenex.design.cup.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.R;
import com.ralbenex.design.cup.bean.FilterBean;
import com.ralbenex.design.cup.listener.FilterListener;
import com.ralsato.common_utils.anim.ViewAnimUtils;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    private static final String TAG = "FilterAdapter";

    private List<FilterBean> mList = null;
    private GPUImage mGpuImage = null;
    private int mHeight = 0;
    private Bitmap mBmp = null;
    private FilterListener mFilterListener = null;

    public FilterAdapter(Context context, List<FilterBean> mList, Bitmap mBmp, int mHeight, FilterListener mFilterListener) {
        this.mList = mList;
        this.mHeight = mHeight;
        this.mBmp = mBmp;
        this.mFilterListener = mFilterListener;
        // The GPUImage gets the source once here; setmBmp reloads it under the same lock the tasks
        // use.
        mGpuImage = new GPUImage(context);
        mGpuImage.setImage(mBmp);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setmBmp(Bitmap mBmp) {
        this.mBmp = mBmp;
        synchronized (mGpuImage) {
            mGpuImage.setImage(mBmp);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cup_design_filter_adapter, parent, false);
        return new FilterViewHolder(view);
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mFilterRoot = null;
        private ImageView mImage;
        private TextView mName;
        private FilterLoad mFilterLoad = null;

        public FilterViewHolder(View v) {
            super(v);
            mFilterRoot = (RelativeLayout) v.findViewById(R.id.mFilterRoot);
            mImage = (ImageView) v.findViewById(R.id.mImage);
            mName = (TextView) v.findViewById(R.id.mName);

        }

        public void bind(final int index) {
            ViewGroup.LayoutParams layoutParams = mFilterRoot.getLayoutParams();
            // Tiles are three quarters as wide as they are tall, so a height of 200 gives a width
            // of 150.
            layoutParams.width = (int) (mHeight * 0.75f);
            layoutParams.height = mHeight;
            mFilterRoot.setLayoutParams(layoutParams);

            final FilterBean filterBean = mList.get(index);
            // Cancelling the previous task of a recycled holder stops its onPostExecute from
            // putting an old preview over this bean's image.
            if (mFilterLoad != null) {
                mFilterLoad.cancel(false);
                mFilterLoad = null;
            }
            // A bean with no filter shows the source bitmap as it is and starts no task.
            if (filterBean.getmGpuImageFilter() != null) {
                final FilterLoad filterLoad = new FilterLoad();
                mFilterLoad = filterLoad;
                filterLoad.setmImageView(mImage);
                filterLoad.execute(filterBean);
            } else {
                mImage.setImageBitmap(mBmp);
            }
            mName.setText(filterBean.getmTitle());

            mFilterRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When no listener was given, a click does nothing, not even the animation.
                    if (mFilterListener != null) {
                        ViewAnimUtils.setClickSmallScaleAnim(v);
                        mFilterListener.onClickItemFilter(index, filterBean);
                    }
                }
            });

        }

        /**
         * 异步生成滤镜预览图
         */
        public class FilterLoad extends AsyncTask<FilterBean, Void, Bitmap> {
            private ImageView mImageView = null;

            public void setmImageView(ImageView mImageView) {
                this.mImageView = mImageView;
            }

            /**
             * The filter is set and the result read inside one synchronized block, so the bitmap
             * returned is rendered with this bean's filter and not with one set by a parallel
             * task. If rendering runs out of memory, the unfiltered source is shown instead.
             */
            @Override
            public Bitmap doInBackground(FilterBean... voids) {
                try {
                    synchronized (mGpuImage) {
                        mGpuImage.setFilter(voids[0].getmGpuImageFilter());
                        return mGpuImage.getBitmapWithFilterApplied();
                    }
                } catch (OutOfMemoryError e) {
                    return mBmp;
                }

            }

            @Override
            public void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);

                if (mImageView != null) {
                    mImageView.setImageBitmap(bitmap);
                }
            }
        }

    }
}
