/*
 * Filter tool. setFilter renders a preview through the shared GPUImage, whose input CupDesign
 * keeps set to the main bitmap. done commits that preview without an undo record.
 */
package com.ralbenex.design.cup.widgets.design;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.ralbenex.design.cup.bean.FilterBean;
import com.ralbenex.design.cup.widgets.ImageViewTouch;
import com.ralbenex.design.cup.widgets.base.ImageViewTouchBase;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class CupDesignFilter extends BaseEditCupDesign{

    private ImageViewTouch mMainImage;

    private CupDesign cupDesign;

    private GPUImage mGpuImage;

    private Bitmap mFilterBmp;

    public CupDesignFilter(ImageViewTouch mMainImage,Bitmap mFilterBmp,CupDesign cupDesign,GPUImage mGpuImage){
        this.mMainImage = mMainImage;
        this.mFilterBmp = mFilterBmp;
        this.cupDesign = cupDesign;
        this.mGpuImage = mGpuImage;
    }

    @Override
    public void backToMain() {
        mMainImage.setImageBitmap(cupDesign.getMainBitmap());
        cupDesign.mode = 0;
        mMainImage.setScaleEnabled(false);
        // Dropping the preview makes a later done do nothing until a new filter is rendered.
        mFilterBmp = null;
    }

    @Override
    public void done() {
        // Without a rendered preview, done leaves the tool open and changes nothing.
        if (mFilterBmp != null) {
            cupDesign.changeMainBitmap(mFilterBmp, false);
            backToMain();
        }
    }

    @Override
    public void onShow() {
        cupDesign.mode = 1;
        mMainImage.setImageBitmap(cupDesign.getMainBitmap());
        mMainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        mMainImage.setScaleEnabled(false);
    }

    public void setFilter(final FilterBean mFilterBean){
        try {
            new ProcessingImage().execute(mFilterBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理图片滤镜异步任务
     */
    public class ProcessingImage extends AsyncTask<FilterBean,Void, Bitmap> {

        @Override
        public Bitmap doInBackground(FilterBean... mGpuImageFilter) {
            try {
                if (mGpuImageFilter[0].getmGpuImageFilter() == null) {
                    // A bean without a GPU filter yields the unfiltered main bitmap. Committing
                    // that same instance is then ignored by changeMainBitmap.
                    return cupDesign.getMainBitmap();
                }
                // If reading or setting the filter throws, rendering still goes ahead with
                // whatever filter GPUImage already holds.
                mGpuImage.setFilter(mGpuImageFilter[0].getmGpuImageFilter());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mGpuImage.getBitmapWithFilterApplied();
        }

        @Override
        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // Stored before display, so done can commit it even when the view is null.
            mFilterBmp = result;
            if (mMainImage != null) {
                mMainImage.setImageBitmap(result);
            }
        }
    }

}
