/*
 * Adjusts brightness, saturation and contrast with one seek bar; mMode picks which value the bar
 * edits. Every change renders a preview on a worker thread, and done commits the latest preview
 * with an undo record. A generation counter drops previews from tasks started before the tool was
 * left. The three values start at 128 and persist between sessions.
 */
package com.ralbenex.design.cup.widgets.design;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.SeekBar;

import com.ralbenex.design.cup.widgets.ImageViewTouch;
import com.ralbenex.design.cup.widgets.base.ImageViewTouchBase;
import com.ralbenex.design.phone.utils.PhotoEnhance;

public class CupDesignEnhance extends BaseEditCupDesign implements SeekBar.OnSeekBarChangeListener {

    /**
     * 亮度
     */
    private final static int LIGHT = 1;

    /**
     * 饱和度
     */
    private final static int SATURATION = 2;

    /**
     * 反差
     */
    private final static int CONTRAST_RATIO = 3;

    public SeekBar mEnhanceSeekBar;

    private int mMode = 0;

    private int mLight = 128;

    private int mSaturation = 128;

    private int mContrastRatio = 128;

    public ImageViewTouch mMainImage;

    public CupDesign cupDesign;

    private Bitmap mEnhanceBmp = null;

    private PhotoEnhance mEnhance = null;

    private boolean isFirstTime = true;

    private EnhanceTask mEnhanceTask = null;

    private int mGeneration = 0;

    public CupDesignEnhance(SeekBar mEnhanceSeekBar,ImageViewTouch mMainImage,CupDesign cupDesign){
        mEnhance = new PhotoEnhance();
        this.mEnhanceSeekBar = mEnhanceSeekBar;
        this.mMainImage = mMainImage;
        this.cupDesign = cupDesign;
        mEnhanceSeekBar.setOnSeekBarChangeListener(this);
    }
    @Override
    public void backToMain() {
        // Raising the generation makes every task still running discard its result in
        // onPostExecute.
        mGeneration++;
        mEnhanceTask = null;
        mMainImage.setImageBitmap(cupDesign.getMainBitmap());
        cupDesign.mode = 0;
        mMainImage.setScaleEnabled(false);
        mEnhanceSeekBar.setVisibility(View.GONE);
    }

    public void contrastRatio(){
        mMode = CONTRAST_RATIO;
        mEnhanceSeekBar.setProgress(mContrastRatio);
    }

    @Override
    public void done() {
        if (mEnhanceTask != null) {
            try {
                // Blocks the calling thread until the most recent task finishes, so the committed
                // bitmap matches the last slider position. A failure yields null, and nothing is
                // committed.
                mEnhanceBmp = mEnhanceTask.get();
            } catch (Exception e) {
                e.printStackTrace();
                mEnhanceBmp = null;
            }
        }
        if (mEnhanceBmp != null) {
            // If no task ran since onShow, mEnhanceBmp is the main bitmap itself, and
            // changeMainBitmap ignores it.
            cupDesign.changeMainBitmap(mEnhanceBmp, true);
            mEnhanceBmp = null;
        }
        backToMain();

    }

    public void light(){
        mMode = LIGHT;
        mEnhanceSeekBar.setProgress(mLight);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // With mMode still 0, no value is stored, but a render still runs.
        switch (mMode) {
            case LIGHT:
                mLight = progress;
                mEnhance.setBrightness(mLight);
                break;
            case SATURATION:
                mSaturation = progress;
                mEnhance.setSaturation(mSaturation);
                break;
            case CONTRAST_RATIO:
                mContrastRatio = progress;
                mEnhance.setContrast(mContrastRatio);
                break;
        }
        // A new task starts on every progress change and earlier tasks are not cancelled. Within
        // one generation, the last task to finish sets the preview.
        mEnhanceTask = new EnhanceTask();
        mEnhanceTask.execute(mMode);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * 增强处理异步任务
     */
    public class EnhanceTask extends AsyncTask<Integer,Void, Bitmap> {

        /**
         * Captured when the task is created, so it records the generation the task belongs to.
         */
        private final int mGen = mGeneration;

        @Override
        public Bitmap doInBackground(Integer... mode) {
            try {
                // Computed on the worker thread and handed to the main thread as the result.
                return mEnhance.handleImage(mode[0]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // Shows the result only if the tool has not been left or re-entered since the task
            // started.
            if (mMainImage != null && mGen == mGeneration) {
                mEnhanceBmp = result;
                mMainImage.setImageBitmap(result);
            }
        }
    }

    @Override
    public void onShow() {
        cupDesign.mode = 4;
        mMainImage.setImageBitmap(cupDesign.getMainBitmap());
        mMainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        mMainImage.setScaleEnabled(false);
        // Seeds the enhancer with the current main bitmap, so edits start from the committed
        // image.
        mEnhanceBmp = cupDesign.getMainBitmap();
        mEnhance.setmBitmap(mEnhanceBmp);
        if (isFirstTime) {
            // First session only: selects brightness, which sets the bar to 128.
            light();
            isFirstTime = !isFirstTime;
        }
        mEnhanceSeekBar.setVisibility(View.VISIBLE);
    }

    public void saturation(){
        mMode = SATURATION;
        mEnhanceSeekBar.setProgress(mSaturation);
    }
}
