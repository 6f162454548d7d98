/*
 * Runs the rotate-and-flip editing mode of the cup design. onShow hides the main touch image,
 * passes the current main bitmap to the RotateImageView and shows the seek bar. The bar and the
 * turn buttons then set that view's angle, and the symmetry methods mirror it. done either closes
 * the mode at once or starts SaveRotateImageTask. That task draws the turned and flipped bitmap
 * off the UI thread, then hands it to cupDesign and calls backToMain. The shared state is
 * cupDesign.mode, the visibility of the three views and mRotateBmp, which onShow sets and
 * backToMain clears.
 */
package com.ralbenex.design.cup.widgets.design;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.view.View;
import android.widget.SeekBar;

import com.ralbenex.design.cup.utils.AlphaBoundUtil;
import com.ralbenex.design.cup.widgets.ImageViewTouch;
import com.ralbenex.design.cup.widgets.RotateImageView;
import com.ralbenex.design.cup.widgets.base.ImageViewTouchBase;

public class CupDesignRotate extends BaseEditCupDesign implements SeekBar.OnSeekBarChangeListener {
    private ImageViewTouch mMainImage;
    private RotateImageView mRotateImage;

    private CupDesign cupDesign;
    /**
     * Bitmap handed to the rotate view while the mode is open; null outside the mode.
     */
    private Bitmap mRotateBmp = null;
    /**
     * onShow sets its progress from the rotate view's angle; its progress changes reach
     * onProgressChanged.
     */
    public SeekBar mRotateSeekBar;

    public CupDesignRotate(SeekBar rotateSeekBar, ImageViewTouch mainImage, CupDesign cupDesign, RotateImageView rotateImageView) {
        rotateSeekBar.setOnSeekBarChangeListener(this);
        mRotateSeekBar = rotateSeekBar;
        mRotateImage = rotateImageView;
        mMainImage = mainImage;
        this.cupDesign = cupDesign;
    }

    @Override
    public void backToMain() {
        // Leaves cupDesign out of rotate mode; onShow is what sets MODE_ROTATE again.
        cupDesign.mode = CupDesignUtil.MODE_NONE;
        mMainImage.setVisibility(View.VISIBLE);
        mRotateImage.setVisibility(View.GONE);
        mRotateSeekBar.setVisibility(View.GONE);
        mRotateBmp = null;
    }

    public void symmetryY() {
        mRotateImage.symmetryY();
    }

    public void symmetryX() {
        mRotateImage.symmetryX();
    }

    @Override
    public void done() {
        // An angle of 0 or 360 (set by the bar or the turn buttons) with no flip means no change,
        // so the mode closes without rendering a new bitmap.
        boolean flipped = mRotateImage.getSymmetryX() < 0 || mRotateImage.getSymmetryY() < 0;
        if (!flipped && (mRotateImage.getRotateAngle() == 0 || mRotateImage.getRotateAngle() == 360)) {
            backToMain();
        } else {
            // The rotate view's bitmap is drawn on a worker thread. The views keep their state
            // until onPostExecute, which alone calls backToMain on this path.
            new SaveRotateImageTask().execute(mRotateImage.getBitmap());
        }
    }

    @Override
    public void onShow() {
        cupDesign.mode = CupDesignUtil.MODE_ROTATE;
        // 将主图替换为mRotateImage
        mRotateBmp = cupDesign.getMainBitmap();
        // The main image gets the current bitmap in fit-to-screen mode so that getBitmapRect, read
        // below, reflects that layout when it is passed to addBit.
        mMainImage.setImageBitmap(cupDesign.getMainBitmap());
        mMainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        mMainImage.setVisibility(View.GONE);
        // Reset first, so the bitmap is added with no angle left from the last Apply.
        mRotateImage.reset();
        mRotateImage.addBit(mRotateBmp, mMainImage.getBitmapRect());

        mRotateSeekBar.setVisibility(View.VISIBLE);
        // If this changes the progress, onProgressChanged fires and calls rotateImage with the
        // same angle.
        mRotateSeekBar.setProgress(mRotateImage.getRotateAngle());
        mRotateImage.setVisibility(View.VISIBLE);
    }

    public void rotateLeft() {
        // The angle is not wrapped here: from 0 this asks for -90. The seek bar is not moved by
        // these calls.
        mRotateImage.rotateImage(mRotateImage.getRotateAngle() - 90);
    }

    public void rotateRight() {
        mRotateImage.rotateImage(mRotateImage.getRotateAngle() + 90);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every progress value goes to rotateImage as degrees, whether it comes from the user or
        // from setProgress; fromUser is not checked.
        mRotateImage.rotateImage(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Inner class, so it reads mRotateImage and cupDesign from the enclosing instance.
     */
    public class SaveRotateImageTask extends AsyncTask<Bitmap, Void, Bitmap> {
        @Override
        @SuppressLint("WrongThread")
        public Bitmap doInBackground(Bitmap... srcBitmap) {
            Bitmap tmp = null;
            try {
                //新建高宽的图层
                RectF newRect = mRotateImage.getImageNewRect();
                tmp = srcBitmap[0];
                // The canvas is sized to the rotated bounds. A new bitmap starts transparent, and
                // ARGB_8888 keeps alpha, so the corners outside the turned image stay clear.
                Bitmap temp = Bitmap.createBitmap((int) newRect.width(), (int) newRect.height(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(temp);
                // The source is centred on the new canvas. For example, a 400x300 source on a
                // 500x500 canvas gives halves 200 and 150, newleft 50 and newtop 100, so dst is
                // (50,100)-(450,400). An odd width such as 401 halves down to 200.
                int oldwidth = tmp.getWidth() >> 1;
                int oldheight = tmp.getHeight() >> 1;
                float newleft = newRect.width() / 2 - oldwidth;
                float newtop = newRect.height() / 2 - oldheight;
                RectF dst = new RectF(newleft, newtop, newleft + tmp.getWidth(), newtop + tmp.getHeight());
                canvas.save();
                // The pivot is the canvas centre, which is also the centre of dst, so the image
                // turns in place.
                canvas.rotate(mRotateImage.getRotateAngle(), newRect.width() / 2, newRect.height() / 2);
                // The flips, about the same centre, are drawn before the turn, as the view draws them.
                canvas.scale(mRotateImage.getSymmetryX(), mRotateImage.getSymmetryY(), newRect.width() / 2, newRect.height() / 2);
                canvas.drawBitmap(tmp, new Rect(0, 0, tmp.getWidth(), tmp.getHeight()), dst, null);
                // Restore undoes both the rotate and the scale.
                canvas.restore();
                // When the cut gives null, the uncut canvas bitmap is returned instead.
                Bitmap bitmap = AlphaBoundUtil.calculateAlphaBoundAndCut(temp);
                if (bitmap != null) {
                    return bitmap;
                }
                return temp;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // With a null result the mode stays open, with the rotate view still showing.
            if (bitmap == null) {
                return;
            }
            try {
                cupDesign.changeMainBitmap(bitmap, true);
                // Runs only after changeMainBitmap returns; if that call throws, the mode is left
                // open.
                backToMain();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
