/*
 * Adjusts one stored bitmap's colours with a single ColorMatrix built from three settings.
 * Saturation is applied first, then brightness, then contrast, each postConcat stacking after the
 * last. handleImage draws the source through that matrix into a new ARGB_8888 bitmap of the same
 * size and leaves the source as it is; setmBitmap must come first, since the source is read
 * without a null check.
 */
package com.ralbenex.design.phone.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Brightness, saturation and contrast of one source bitmap, each 0..255 with 128 leaving the
 * image as it is; handleImage applies all three to a new bitmap.
 */
public class PhotoEnhance {

    public static final int ENHANCE_BRIGHTNESS = 1;
    public static final int ENHANCE_SATURATION = 2;
    public static final int ENHANCE_CONTRAST = 3;

    private Bitmap mBitmap;
    private int mBrightness = 128;
    private int mSaturation = 128;
    private int mContrast = 128;

    public void setmBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public void setBrightness(int brightness) {
        mBrightness = brightness;
    }

    public void setSaturation(int saturation) {
        mSaturation = saturation;
    }

    public void setContrast(int contrast) {
        mContrast = contrast;
    }

    /** The source with all three settings applied; type names the one that changed last. */
    public Bitmap handleImage(int type) {
        ColorMatrix all = new ColorMatrix();

        ColorMatrix saturation = new ColorMatrix();
        // 128 maps to 1 (unchanged), 0 to grey and 255 to about 2.
        saturation.setSaturation(mSaturation / 128f);
        all.postConcat(saturation);

        // Adds -128..127 to each colour channel and leaves alpha alone.
        float offset = mBrightness - 128;
        ColorMatrix brightness = new ColorMatrix(new float[]{
                1, 0, 0, 0, offset,
                0, 1, 0, 0, offset,
                0, 0, 1, 0, offset,
                0, 0, 0, 1, 0});
        all.postConcat(brightness);

        float scale = mContrast / 128f;
        // Scaling pivots on 128: e.g. contrast 192 gives scale 1.5 and shift -64, so 128 stays 128
        // and 200 becomes 236.
        float shift = 128f * (1 - scale);
        ColorMatrix contrast = new ColorMatrix(new float[]{
                scale, 0, 0, 0, shift,
                0, scale, 0, 0, shift,
                0, 0, scale, 0, shift,
                0, 0, 0, 1, 0});
        all.postConcat(contrast);

        Bitmap result = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(all));
        new Canvas(result).drawBitmap(mBitmap, 0, 0, paint);
        return result;
    }
}
