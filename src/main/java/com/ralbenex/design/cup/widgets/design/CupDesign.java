/*
 * Runs the cup designer. It holds the current main bitmap and builds one helper per editing tool.
 * It sends apply and back actions to whichever tool the numeric mode names. The tools read the
 * main bitmap and commit results through changeMainBitmap, which refreshes the image view, the GPU
 * filter input and the cup overlay, and can record an undo step. save composites the photo clipped
 * to the cup shape and hands the crop to the share screen.
 */
package com.ralbenex.design.cup.widgets.design;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.ralbenex.design.DesignLiveDataBus;
import com.ralbenex.design.cup.CupDesignActicity;
import com.ralbenex.design.cup.controller.RedoUndoController;
import com.ralbenex.design.cup.event.BitmapEvent;
import com.ralbenex.design.cup.utils.BitmapUtils;
import com.ralbenex.design.cup.widgets.CropImageView;
import com.ralbenex.design.cup.widgets.CupView;
import com.ralbenex.design.cup.widgets.ImageViewTouch;
import com.ralbenex.design.cup.widgets.RotateImageView;
import com.ralbenex.design.cup.widgets.base.ImageViewTouchBase;
import com.ralbenex.design.phone.custom_view.VerticalSeekBar;
import com.ralsato.common_utils.source.ImageParcelable;
import com.ralsato.common_utils.source.ImageSource;
import com.ralsato.material.BaseApp;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class CupDesign {

    private ImageViewTouch mMainImage;

    private ImageParcelable mPath;

    private Bitmap mainBitmap;

    private CupView mCupView;

    public FrameLayout mContentFrameLayout;

    private RedoUndoController mRedoUndoController;

    private Context context;
    /**
     * Active tool: 0 is the main view, 1 filter, 2 crop and 4 enhance, as set by the tools' onShow
     * methods. apple and backToMain also send 3 to the rotate tool.
     */
    public int mode;

    public CupDesignFilter mCupDesignFilter = null;

    public CupDesignCrop mCupDesignCrop = null;

    public CupDesignRotate mCupDesignRotate = null;

    public CupDesignEnhance mCupDesignEnhance = null;

    public CupDesignCupView mCupDesignCupView = null;

    public CupDesignCup mCupDesignCup = null;

    private GPUImage mGpuImage = null;

    private Bitmap mFilterBmp = null;

    public CupDesign(int mode, ImageViewTouch mMainImage, ImageParcelable mPath, CupView mCupView,
                     CropImageView mCropImage, VerticalSeekBar mCupScaleSeekBar,SeekBar mRotateSeekBar,SeekBar mEnhanceSeekBar, FrameLayout mContentFrameLayout,RotateImageView mRotateImage,
                     RedoUndoController mRedoUndoController, Context context) {
        this.mode = mode;
        this.mMainImage = mMainImage;
        this.mPath = mPath;
        this.mCupView = mCupView;
        this.mContentFrameLayout = mContentFrameLayout;
        this.mRedoUndoController = mRedoUndoController;
        // Undo and redo replay a bitmap with false, so restoring a state does not push a new undo
        // entry.
        mRedoUndoController.setOnBitmapChangeListener(bmp -> changeMainBitmap(bmp, false));
        this.context = context;
        this.mMainImage.setScaleEnabled(false);

        // Decoding runs off the main thread. Until it completes, mainBitmap stays null and save
        // returns early.
        new LoadImageTask().execute(mPath);
        mGpuImage = new GPUImage(BaseApp.getAppContext());
        // mFilterBmp is still null here, so the filter tool starts with no pending result.
        mCupDesignFilter = new CupDesignFilter(mMainImage,mFilterBmp,this,mGpuImage);
        mCupDesignCrop = new CupDesignCrop(mCropImage,mCupView,mCupScaleSeekBar,mMainImage,this);
        mCupDesignRotate = new CupDesignRotate(mRotateSeekBar,mMainImage,this,mRotateImage);
        mCupDesignEnhance = new CupDesignEnhance(mEnhanceSeekBar,mMainImage,this);
        // The crop tool and this helper get the same scale seek bar. When the crop tool resets its
        // progress, the cup scale is also reset through this helper's listener.
        mCupDesignCupView = new CupDesignCupView(mMainImage,mCupView,mCupScaleSeekBar);
        mCupDesignCup = new CupDesignCup(mCupView);

    }

    public void apple(){
        // Commits the active tool's result. Mode 0 or any other value does nothing.
        switch (mode){
            case 1:
                mCupDesignFilter.done();
                break;
            case 2:
                mCupDesignCrop.done();
                break;
            case 3:
                mCupDesignRotate.done();
                break;
            case 4:
                mCupDesignEnhance.done();
                break;
        }
    }

    public void backToMain(){
        // Hands the back action to the active tool. In mode 0 nothing happens.
        switch (mode){
            case 1:
                mCupDesignFilter.backToMain();
                break;
            case 2:
                mCupDesignCrop.backToMain();
                break;
            case 3:
                mCupDesignRotate.backToMain();
                break;
            case 4:
                mCupDesignEnhance.backToMain();
                break;
        }
    }
    /**
     * 加载图片
     */
    public class LoadImageTask extends AsyncTask<ImageParcelable,Void, Bitmap> {

        private LoadImageTask() {
        }

        @Override
        public Bitmap doInBackground(ImageParcelable... paths) {
            return ImageSource.Companion.create(paths[0]).decodeDefault();
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Runs on the main thread. The first image is installed without an undo record, and
            // changeMainBitmap ignores a null decode result.
            changeMainBitmap(bitmap, false);
        }
    }

    /**
     * 更换主图
     * true:记录重作回退信息
     */
    public void changeMainBitmap(Bitmap bmp,boolean isSvaeBack){
        if (bmp == null){
            return;
        }

        if(mMainImage == null){
            return;
        }

        // Passing the bitmap already shown does nothing, so committing the same instance again
        // neither refreshes views nor adds an undo entry.
        if (mainBitmap == null || mainBitmap != bmp){
            if (isSvaeBack)
                mRedoUndoController.switchMainBit(mainBitmap,bmp);
            mainBitmap = bmp;
            mMainImage.setImageBitmap(bmp);
            // Re-fits the view so a cropped or resized bitmap fills it instead of keeping the
            // earlier zoom.
            mMainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
            if (mGpuImage!=null){
                mGpuImage.setImage(mainBitmap);
            }
            mCupView.setNeedUpdate(true);

            DesignLiveDataBus.manageBitmapEvent().post(new BitmapEvent(2001,mainBitmap));
        }
    }
    public Bitmap getMainBitmap(){
        return mainBitmap;
    }

    public Context getWindowContext(){
        return this.context;
    }
    /**
     * 截图
     */
    public void save(){
        // Needs a loaded image, a cup view and a measured content frame; otherwise it returns
        // silently.
        if (mainBitmap == null || mCupView == null)
            return;
        if (mContentFrameLayout.getMeasuredWidth() == 0 || mContentFrameLayout.getMeasuredHeight() == 0){// 没有大小时不截图
            return;
        }
        // The output covers the whole content frame. The cup and image matrices are in view
        // coordinates, so they map straight onto it.
        Bitmap totalBmp = Bitmap.createBitmap(mContentFrameLayout.getMeasuredWidth(), mContentFrameLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);

        Canvas mCanvas = new Canvas(totalBmp);
        int sc;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An offscreen layer keeps the SRC_IN steps from blending with anything outside the
            // cup shape until restoreToCount composites it.
            sc = mCanvas.saveLayer(0, 0, mContentFrameLayout.getMeasuredWidth(), mContentFrameLayout.getMeasuredHeight(), null);
        }else{
            sc = mCanvas.saveLayer(0, 0, mContentFrameLayout.getMeasuredWidth(), mContentFrameLayout.getMeasuredHeight(), null,
                    Canvas.MATRIX_SAVE_FLAG |
                            Canvas.CLIP_SAVE_FLAG |
                            Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                            Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                            Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        }
        // The cup bitmap's coverage becomes the mask that the later SRC_IN draws are limited to.
        mCanvas.drawBitmap(mCupView.getmCupBmp(), mCupView.getmCupMatrix(), paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // White only inside the cup (SRC_IN); the image drawn next with the paint stays inside it too.
        mCanvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
        // Uses the image view's matrix so the photo lines up with the cup exactly as shown on
        // screen.
        mCanvas.drawBitmap(mainBitmap, mMainImage.getImageViewMatrix(), paint);
        mCanvas.restoreToCount(sc);
        mCanvas.save();

        Rect mCupRect = mCupView.getRect();
        int width = 0,height = 0;
        // Clamps the crop width. rect.right is used as the width, and if left plus right exceeds
        // the bitmap width, the excess is subtracted. Example: a bitmap 1000 wide with left 300
        // and right 800 gives width -100, so the crop is 800 - 100 = 700 pixels and ends at pixel
        // 1000.
        if ((mCupRect.left+mCupRect.right) > totalBmp.getWidth()){
            width = totalBmp.getWidth() - (mCupRect.left+mCupRect.right);
        }
        if ((mCupRect.top + mCupRect.bottom) > totalBmp.getHeight()){
            height = totalBmp.getHeight() - (mCupRect.top + mCupRect.bottom);
        }

        // Cuts the cup's rectangle out of the composite. The result is cached as a PNG and handed
        // to the share screen, which requires context to be a CupDesignActicity.
        Bitmap bitmap = Bitmap.createBitmap(totalBmp, mCupRect.left, mCupRect.top, mCupRect.right + width, mCupRect.bottom + height, null, false);

        //保存生成图片
        String out = BitmapUtils.viewForCachePNG(BaseApp.getAppContext(), bitmap);
        ((CupDesignActicity)context).jumpToShare(out);
    }
}
