/*
 * Shows a fixed list of 16 filter previews of one bitmap and sends a full-size filtered image when
 * a preview is tapped. Previews are built in the background from a half-scale copy and kept in the
 * bitmaps cache by index, with index 0 holding the unfiltered source. getFilterBmp maps a filter
 * index to a FilterManager call on the shared GPUImage. A tap filters the full-size source instead
 * and posts the result on DesignLiveDataBus as an EditPhoneEvent.
 */
package com.ralbenex.design.phone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.DesignLiveDataBus;
import com.ralbenex.design.R;
import com.ralbenex.design.phone.events.EditPhoneEvent;
import com.ralsato.common_utils.anim.ViewAnimUtils;
import com.ralsato.material.utils.gpuimage.FilterManager;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class PhoneFilterAdapter extends RecyclerView.Adapter<PhoneFilterAdapter.MyViewHolder> {

    private Context context;
    private String[] types;
    /**
     * srcBit is the full-size image used for the result a tap sends; bitmap is the half-scale copy
     * used only for the preview thumbnails.
     */
    private Bitmap srcBit, bitmap;
    private GPUImage gpuImage;
    /**
     * Preview cache where the entry at index i is the result of filter i, so its size is also the
     * next index still to be filled.
     */
    private List<Bitmap> bitmaps;

    public PhoneFilterAdapter(Context context, Bitmap bitmap) {
        // With a null context every field stays null, and binding any row would then fail on types
        // or bitmaps.
        if (context != null) {
            gpuImage = new GPUImage(context);
            gpuImage.setImage(bitmap);
            this.context = context;
            this.srcBit = bitmap;

            final Matrix matrix = new Matrix();
            matrix.postScale(0.5f, 0.5f);
            // Scales both axes by 0.5, so a 1000x800 source gives a 500x400 preview base.
            this.bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            types = context.getResources().getStringArray(R.array.filter_types);
            bitmaps = new ArrayList<>(16);
            // Filter 0 returns its input unchanged, so the full-size source is cached as preview 0
            // and needs no background work.
            bitmaps.add(srcBit);
        }
    }

    public Bitmap getFilterBmp(int select, Bitmap bitmap) {

        Bitmap dstBmp = null;
        // Indexes 1, 2, 3 and 8 use dedicated FilterManager methods; every other nonzero index
        // goes to applyCollectionFilter together with the index itself.
        if (select == 0) {
            dstBmp = bitmap;
        } else if (select == 1) {
            dstBmp = FilterManager.getInstance().applyWarmEnhance(gpuImage, bitmap);
        } else if (select == 2) {
            dstBmp = FilterManager.getInstance().applyCoolFade(gpuImage, bitmap);
        } else if (select == 3) {
            dstBmp = FilterManager.getInstance().applyVintageFilter(gpuImage, bitmap);
        } else if (select == 8) {
            dstBmp = FilterManager.getInstance().applyCoolBoost(gpuImage, bitmap);
        } else {
            dstBmp = FilterManager.getInstance().applyCollectionFilter(gpuImage, select, bitmap);
        }

        return dstBmp;
    }

    @Override
    public int getItemCount() {
        // Fixed at 16, so R.array.filter_types must have at least 16 entries for bind to read a
        // title for each row.
        return 16;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_phone_filter, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout filterLayout;
        public ImageView filterImg;
        public TextView filterTitle;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            filterLayout = itemView.findViewById(R.id.item);
            filterTitle = itemView.findViewById(R.id.item_type);
            filterImg = itemView.findViewById(R.id.item_img);

        }

        public void bind(final int position) {
            filterTitle.setText(types[position]);
            // The tag records which row this ImageView now shows, so a background result for a
            // recycled view can be ignored.
            filterImg.setTag(position);
            // Until all 16 previews are cached, a row shows its cached preview if there is one,
            // and otherwise starts a LoadFilterAsyn for its index.
            if (bitmaps.size() != getItemCount()) {
                if (position < bitmaps.size()) {
                    filterImg.setImageBitmap(bitmaps.get(position));
                }

                // Same as position >= bitmaps.size(); with 3 cached entries, rows 3 and above each
                // start a task, while rows 0 to 2 show their cached previews.
                if (position + 1 > bitmaps.size()) {
                    final LoadFilterAsyn asyn = new LoadFilterAsyn();
                    asyn.setFilterImg(filterImg);
                    asyn.execute(position);
                }
            } else {
                filterImg.setImageBitmap(bitmaps.get(position));
            }


            filterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewAnimUtils.setClickSmallScaleAnim(v);
                    // Filters the full-size srcBit on the serial AsyncTask thread, then posts
                    // the result with event code 1004.
                    new AsyncTask<Void, Void, Bitmap>() {
                        @Override
                        protected Bitmap doInBackground(Void... voids) {
                            return getFilterBmp(position, srcBit);
                        }

                        @Override
                        protected void onPostExecute(Bitmap result) {
                            DesignLiveDataBus.manageEditPhoneEvent().post(new EditPhoneEvent(1004, result));
                        }
                    }.execute();
                }
            });
        }
    }

    /**
     * One instance is created for each uncached row bind, because an AsyncTask instance can be
     * executed only once.
     */
    public class LoadFilterAsyn extends AsyncTask<Integer, Void, Bitmap> {

        public ImageView filterImg;
        private int position;

        public void setFilterImg(ImageView imageView) {
            this.filterImg = imageView;
        }

        @Override
        public Bitmap doInBackground(Integer... integers) {
            // The result is appended on the main thread only when it is the next index in order.
            position = integers[0];
            return getFilterBmp(position, bitmap);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            if (position == bitmaps.size()) {
                bitmaps.add(bitmap);
            }
            // The tag is compared as a boxed Integer; if the view was rebound to another row, the
            // result is not shown there.
            if (Integer.valueOf(position).equals(filterImg.getTag())) {
                filterImg.setImageBitmap(bitmap);
            }
        }
    }


}
