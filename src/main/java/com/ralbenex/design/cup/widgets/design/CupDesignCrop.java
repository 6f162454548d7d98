/*
 * Crop tool. onShow replaces the cup overlay with a crop frame over the fitted image. done crops
 * the main bitmap on a worker thread behind a progress dialog; on success it commits the result
 * with an undo record and returns to the main view. The crop frame is in view coordinates and is
 * mapped back into bitmap pixels through the inverse of the image view matrix.
 */
package com.ralbenex.design.cup.widgets.design;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.view.View;

import com.ralbenex.design.R;
import com.ralbenex.design.cup.utils.Matrix3;
import com.ralbenex.design.cup.widgets.CropImageView;
import com.ralbenex.design.cup.widgets.CupView;
import com.ralbenex.design.cup.widgets.ImageViewTouch;
import com.ralbenex.design.cup.widgets.base.ImageViewTouchBase;
import com.ralbenex.design.phone.custom_view.VerticalSeekBar;
import com.blankj.utilcode.util.StringUtils;

public class CupDesignCrop extends BaseEditCupDesign{

    private CupView mCupView;

    private VerticalSeekBar mCupScaleSeekBar;

    private ImageViewTouch mMainImage;

    private CropImageView mCropImage;

    private CupDesign cupDesign;

    public CupDesignCrop(CropImageView mCropImage,CupView mCupView,VerticalSeekBar mCupScaleSeekBar,ImageViewTouch mMainImage,CupDesign cupDesign){
        this.mCropImage = mCropImage;
        this.mCupView = mCupView;
        this.mCupScaleSeekBar = mCupScaleSeekBar;
        this.mMainImage = mMainImage;
        this.cupDesign = cupDesign;
    }
    @Override
    public void backToMain() {
        // Restores the main-view layout and resets the crop frame against the current image bounds
        // for the next session.
        cupDesign.mode = 0;
        mMainImage.setScaleEnabled(false);
        mCropImage.setRatioCropRect(mMainImage.getBitmapRect(), -1);
        mCropImage.setVisibility(View.GONE);
        mCupScaleSeekBar.setVisibility(View.VISIBLE);
        mCupView.setVisibility(View.VISIBLE);
    }

    @Override
    public void done() {
        mCupView.setShow(false); // 隐藏杯子边框线
        new CropImageTask().execute(cupDesign.getMainBitmap());
        // Setting the shared scale seek bar to 0 sets the cup scale to (100 - 0) / 100 = 1.0
        // through CupDesignCupView.
        mCupScaleSeekBar.setProgress(0);
    }

    @Override
    public void onShow() {
        cupDesign.mode = 2;
        mCropImage.setVisibility(View.VISIBLE);
        mCupScaleSeekBar.setVisibility(View.GONE);
        mCupView.setVisibility(View.GONE);
        // Shows the committed main bitmap fitted to the view. The crop frame, set next from its
        // bounds, then starts around the whole image.
        mMainImage.setImageBitmap(cupDesign.getMainBitmap());
        mMainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        mMainImage.setScaleEnabled(false);
        mCropImage.setCropRect(mMainImage.getBitmapRect());
    }

    public void setExachange(){
        mCropImage.setExachange(mMainImage.getBitmapRect());
    }

    public void setRatio(float ratio){
        mCropImage.setRatioCropRect(mMainImage.getBitmapRect(), ratio);
    }

    /**
     * 裁剪图片
     */
    public class CropImageTask extends AsyncTask<Bitmap,Void, Bitmap> {

        private Dialog mDialog = null;
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            ProgressDialog dialog = new ProgressDialog(cupDesign.getWindowContext());
            dialog.setCancelable(false);
            dialog.setMessage(StringUtils.getString(R.string.stringSaveImageing));
            mDialog = dialog;

            dialog.show();
        }

        @SuppressLint("WrongThread")
        @Override
        public Bitmap doInBackground(Bitmap... paths) {
            // Maps the on-screen crop rectangle into bitmap pixels with the inverse image matrix.
            // Example: a matrix that scales by 0.5 and shifts by (10, 20) maps a view left edge of
            // 110 to pixel (110 - 10) / 0.5 = 200.
            RectF cropRect = mCropImage.getCropRect();
            Matrix mImageMatrix =  mMainImage.getImageViewMatrix();

            float[] values = new float[9];
            mImageMatrix.getValues(values);
            Matrix3 matrix3 = new Matrix3(values);
            Matrix3 inverter = matrix3.inverseMatrix();
            Matrix matrix = new Matrix();
            matrix.setValues(inverter.getValues());
            matrix.mapRect(cropRect);

            // Coordinates are truncated to int. The source is the main bitmap passed to execute.
            Bitmap bmp = Bitmap.createBitmap(paths[0],
                    (int) cropRect.left, (int) cropRect.top, (int) cropRect.width(),(int) cropRect.height());
            return bmp;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            mDialog.dismiss();
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            mDialog.dismiss();
            // A null result leaves the tool open and the main bitmap unchanged.
            if (bitmap == null){
                return;
            }
            // Passes true so the pre-crop bitmap is recorded for undo.
            cupDesign.changeMainBitmap(bitmap, true);
            backToMain();
        }

        @Override
        public void onCancelled(Bitmap bitmap) {
            super.onCancelled(bitmap);
            mDialog.dismiss();
        }
    }
}
