/*
 * Shows one preview tile per ClippingBean in a RecyclerView, each a centred crop of one shared
 * source bitmap at the bean's aspect ratio. onCreateViewHolder stores the parent Context, which
 * the holders' ClippingLoad tasks later need. bind sizes the tile, starts a ClippingLoad for beans
 * whose width and height are both positive, and passes clicks to ClippingListener. setExachange
 * flips every ratio in place, and setmBmp and setmList swap the source; each then redraws all
 * tiles.
 */
package com.ralbenex.design.cup.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.R;
import com.ralbenex.design.cup.bean.ClippingBean;
import com.ralbenex.design.cup.listener.ClippingListener;
import com.ralbenex.design.cup.utils.BitmapUtils;
import com.ralbenex.design.cup.utils.ImageUtils;
import com.ralsato.common_utils.anim.ViewAnimUtils;

import java.util.List;

public class ClippingAdapter extends RecyclerView.Adapter<ClippingAdapter.ClippingViewHolder> {

    private static final String TAG = "ClippingAdapter";
    private Bitmap mBmp = null;
    private List<ClippingBean> mList = null;
    private int mHeight = 0;
    private int mWidth = 0;
    private ClippingListener mClippingListener = null;
    private boolean exachange = false;

    private Context mContext;

    public ClippingAdapter(Bitmap mBmp, List<ClippingBean> mList, int mHeight, ClippingListener mClippingListener) {
        this.mBmp = mBmp;
        this.mList = mList;
        this.mHeight = mHeight;
        this.mClippingListener = mClippingListener;
        // Tiles are three quarters as wide as they are tall, so a height of 200 gives a width of
        // 150.
        mWidth = (int) (mHeight * 0.75f);
    }

    /**
     * Cuts the largest centred region of mBmp whose width over height equals the bean's ratio. If
     * the ratio fits within the width, the full height is kept and both sides are trimmed evenly;
     * otherwise the full width is kept and the top and bottom are trimmed. Take a 1000x800 bitmap:
     * at 3:4 the scale is 0.75, giving a width of 600 at x offset 200. At 16:9 the height is
     * 562.5, truncated to 562, at y offset 118.
     */
    private Bitmap getBmp(ClippingBean clippingBean) {
        float scale = (float) clippingBean.getmAspectWidth() / (float) clippingBean.getmAspectHeight();
        int bmpWidth = this.mBmp.getWidth();
        int bmpHeight = this.mBmp.getHeight();
        Bitmap bitmap = null;
        float offsetHeight = 0;

        if (bmpHeight * scale <= bmpWidth) {
            float tmpWidth = bmpHeight * scale;
            offsetHeight = (bmpWidth - tmpWidth) / 2;
            bitmap = Bitmap.createBitmap(this.mBmp, (int) offsetHeight, 0, (int) tmpWidth, bmpHeight);
        } else {
            float tmpHeight = bmpWidth / scale;
            offsetHeight = (bmpHeight - tmpHeight) / 2;
            bitmap = Bitmap.createBitmap(this.mBmp, 0, (int) offsetHeight, bmpWidth, (int) tmpHeight);
        }
        return bitmap;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public boolean isExachange() {
        return exachange;
    }

    /**
     * Swaps each bean's aspect width and height in place, so 3:4 becomes 4:3. Appending every bean
     * and then removing the first len entries leaves the same objects in the same order, which
     * needs a list that supports add and remove. The flag only records the value passed and does
     * not gate the swap.
     */
    public void setExachange(boolean exachange) {
        this.exachange = exachange;
        int len = mList.size();
        for (int i = 0; i < len; i++) {
            ClippingBean clippingBean = mList.get(i);
            int tmp = clippingBean.getmAspectWidth();
            clippingBean.setmAspectWidth(clippingBean.getmAspectHeight());
            clippingBean.setmAspectHeight(tmp);
            mList.add(clippingBean);
        }
        for (int i = 0; i < len; i++) {
            mList.remove(0);
        }
        notifyDataSetChanged();
    }

    public void setmBmp(Bitmap mBmp) {
        this.mBmp = mBmp;
        notifyDataSetChanged();
    }

    public void setmList(List<ClippingBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ClippingViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public ClippingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cup_design_clipping_adapter, parent, false);
        return new ClippingViewHolder(view);
    }


    public class ClippingViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mClippingRoot = null;
        private ImageView mImageView = null;
        private TextView mClippingTitle = null;
        private ClippingLoad mClippingLoad = null;


        public ClippingViewHolder(View v) {
            super(v);
            mClippingRoot = (RelativeLayout) v.findViewById(R.id.mClippingRoot);
            mImageView = (ImageView) v.findViewById(R.id.mImage);
            mClippingTitle = (TextView) v.findViewById(R.id.mName);
        }

        public void bind(final int index) {
            Log.e("test_", "---bind:  " + index);
            final ClippingBean clippingBean = mList.get(index);
            // A recycled holder may still have a task running for its previous bean. Cancelling it
            // stops that task's onPostExecute from drawing an old crop into this ImageView.
            if (mClippingLoad != null) {
                mClippingLoad.cancel(false);
                mClippingLoad = null;
            }
            ViewGroup.LayoutParams layoutParams = mClippingRoot.getLayoutParams();
            layoutParams.width = mWidth;
            layoutParams.height = mHeight;
            mClippingRoot.setLayoutParams(layoutParams);

            // Beans with both ratio parts positive get a cropped preview and a width:height label
            // such as 3:4. Any other bean shows the uncropped bitmap with its own title.
            if (clippingBean.getmAspectWidth() > 0 && clippingBean.getmAspectHeight() > 0) {
                // 显示图片
                final ClippingLoad clippingLoad = new ClippingLoad();
                clippingLoad.setmImageView(mImageView);
                clippingLoad.execute(clippingBean);
                mClippingLoad = clippingLoad;

                mClippingTitle.setText(clippingBean.getmAspectWidth() + ":" + clippingBean.getmAspectHeight());
            } else {
                mImageView.setImageBitmap(mBmp);
                mClippingTitle.setText(clippingBean.getmTitle());
            }

            // index is captured at bind time, so the listener gets the position this holder was
            // last bound to.
            mClippingRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewAnimUtils.setClickSmallScaleAnim(v);
                    mClippingListener.onClickItemClipping(index, clippingBean);
                }
            });

        }


        /**
         * The background step passes the beans through unchanged. The crop, the cache write and
         * the image load all run in onPostExecute on the main thread, using the mContext set by
         * onCreateViewHolder.
         */
        public class ClippingLoad extends AsyncTask<ClippingBean, Void, ClippingBean[]> {
            private ImageView mImageView = null;

            public void setmImageView(ImageView mImageView) {
                this.mImageView = mImageView;
            }

            @Override
            public ClippingBean[] doInBackground(ClippingBean... clippingBeans) {
                return clippingBeans;
            }

            @Override
            public void onPostExecute(ClippingBean[] clippingBeans) {
                super.onPostExecute(clippingBeans);

                // Only the first bean passed to execute is used.
                String cachePath = BitmapUtils.viewForCache(mContext, getBmp(clippingBeans[0]));
                if (this.mImageView != null && mContext != null) {
                    ImageUtils.loadRoundImage(mContext, cachePath, this.mImageView);
                }


            }
        }

    }

}
