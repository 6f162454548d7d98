/*
 * Decodes images from an ImageSource into Bitmaps under memory pressure, applies their EXIF
 * orientation, scales them down and encodes them as PNG bytes. A bounds-only decode first fills
 * the width and height in BitmapFactory.Options. computeSize or a fixed size rule then picks
 * inSampleSize. The real decode retries with a doubled sample size after each OutOfMemoryError, up
 * to 8. rotateResult reads the orientation from a separate input stream, decodes the image, and
 * redraws it onto a new ARGB_8888 bitmap through a Canvas obtained from BitmapDrawHelper and
 * handed back afterwards. shrinkImage uses a ScaleStrategy to fit a bitmap into a maximum box.
 */
package com.ralsato.common_utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;

import com.ralsato.common_utils.source.ImageSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * This file is for any Bitmap operations
 */
public class BitmapUtils2 {

    private static final int ETC1_SIZE_LIMIT = 3;
    public static int maxSize = 3584;

    /**
     * Encodes the bitmap into memory as PNG (the quality argument has no effect for PNG). With
     * needRecycle the bitmap is recycled right after compress, so callers must not draw it again;
     * the bytes are already in the stream by then.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        byte[] bytes = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
        if (needRecycle) {
            bmp.recycle();
        }
        bytes = bos.toByteArray();
        try {
            bos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bytes;
    }

    /**
     * Halves size until it is at or below threshold, doubling the sample size each time, but stops
     * before a halving would fall under minimum. Example: size 4000, threshold 1000, minimum 600:
     * 4000 becomes 2000 (sample 2), then 1000 (sample 4), and 4 is returned. With minimum 1500 the
     * second halving to 1000 breaks out and 2 is returned.
     */
    private static int calculateSampleSize(int size, int threshold, int minimum) {
        int ratio, inSampleSize = 1;
        ratio = size;
        while (ratio > threshold) {
            ratio /= 2;
            if (ratio < minimum) {
                break;
            } else {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Compute an inSampleSize from the width and height of an image.
     */
    public static int computeSize(int w, int h) { //w,h  宽高
        // round odd sizes up to even
        if (w % 2 == 1) w++;
        if (h % 2 == 1) h++;
        Log.i("test_", " ------- w: " + w + "     h: " + h);
        // scale is short side over long side, in (0, 1] for positive sizes; the three branches
        // below split on it at 0.5625 (9/16) and 0.5.
        int longSide = Math.max(w, h);
        int shortSide = Math.min(w, h);
        Log.i("test_", " ------- longSide: " + longSide + "     shortSide: " + shortSide);
        final float resize = 1920f;
        float scale = shortSide / (float) longSide;
        Log.i("test_", " ------- scale: " + scale);
        // Near-square images use fixed bands of the long side. Example: 3000x4000 gives scale 0.75
        // and longSide 4000, which falls in [1664, 4990), so 2 is returned.
        if (scale <= 1 && scale > 0.5625) {
            if (longSide < 1664) {
                return 1;
            } else if (longSide >= 1664 && longSide < 4990) {
                return 2;
            } else if (longSide > 4990 && longSide < 10240) {
                return 4;
            } else {
                // Very large near-square images sample by whole multiples of 1920, with a floor of
                // 1. Example: longSide 12000 gives 12000 / 1920 = 6.
                int target = longSide / 1920;
                return target == 0 ? 1 : target;
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            int target = longSide / 1920;
            return target == 0 ? 1 : target;
        } else {
            // longSide / (1920 / scale) equals shortSide / 1920, so for elongated images the short
            // side drives the result, rounded up. Example: 1000x8000 gives scale 0.125, 8000 /
            // 15360 ≈ 0.52, and ceil returns 1.
            int target = (int) Math.ceil(longSide / (resize / scale));
            return target;
        }
    }

    /**
     * Reads bounds first, then decodes the rotated image with sample size 2 when either side
     * exceeds 8000 pixels, otherwise 1. Each OutOfMemoryError doubles the sample size, and once it
     * would pass 8 the method returns null. A null from decodeRotated without an error also ends
     * the loop, because break follows the call.
     */
    public static Bitmap decode(ImageSource source) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        source.decode(options);
        // inMutable asks for a mutable bitmap, so callers can draw on the result.
        options.inJustDecodeBounds = false;
        options.inMutable = true;

        if (options.outWidth > 8000 || options.outHeight > 8000) {
            options.inSampleSize = 2;
        } else {
            options.inSampleSize = 1;
        }

        Bitmap result = null;
        do {
            try {
                result = source.decodeRotated(options);
                break;
            } catch (OutOfMemoryError e) {
                // retry with a doubled sample size
                e.printStackTrace();
                options.inSampleSize *= 2;
                if (options.inSampleSize > 8) return result;
            }
        } while (result == null);
        return result;
    }

    // Note: This API may return null when there is decoding error.
    public static Bitmap decodeWithSizeLimit(ImageSource source,
                                             int minSideLength, int targetSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inScaled false keeps BitmapFactory from applying density scaling, so outWidth and
        // outHeight are the stored pixel sizes.
        options.inScaled = false;
        options.inJustDecodeBounds = true;
        source.decode(options);
        options.inMutable = true;
        // Non-positive bounds mean the source could not be read. options becomes null, and
        // rotateResult then makes fresh Options whose zero size makes it return null.
        if (options.outWidth > 0 && options.outHeight > 0) {
            options.inJustDecodeBounds = false;
        } else {
            options = null;
        }
        if (options == null) return rotateResult(source, options);
        // Only sources with a side above minSideLength get a computed sample size; smaller ones
        // decode at full size.
        if (options.outWidth > minSideLength || options.outHeight > minSideLength) {
            options.inSampleSize = computeSize(options.outWidth, options.outHeight);
        }
        return rotateResult(source, options);
    }

    /**
     * Returns NORMAL for a null stream or a read error. The stream is closed here.
     */
    public static int getOrientation(InputStream is) {
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        if (is != null) {
            try {
                // A missing orientation tag falls back to NORMAL through the default argument.
                orientation = new ExifInterface(is).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return orientation;
    }

    /**
     * Reports whether a bounds-only decode yields a positive width and height; no pixels are
     * allocated. A null source gives false.
     */
    public static boolean isNotEmptyBmp(final ImageSource source) {
        if (source == null) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inJustDecodeBounds = true;
        source.decode(options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    /**
     * Decodes with opts and redraws the bitmap so its EXIF orientation is applied, returning a new
     * upright ARGB_8888 bitmap. Returns null when opts carries no size or decoding fails at every
     * sample size. If the output bitmap cannot be allocated, the decoded bitmap is returned still
     * in its stored orientation.
     */
    public static Bitmap rotateResult(final ImageSource source, @Nullable BitmapFactory.Options opts) {
        Bitmap finalBitmap = null;
        // The orientation comes from its own stream from the source, read before decoding;
        // getOrientation closes that stream.
        int orientation = getOrientation(source.getInputStream());
        if (opts == null) opts = new BitmapFactory.Options();
        // opts must already hold bounds from a prior inJustDecodeBounds pass; fresh Options have
        // zero size and give null here.
        if (opts.outWidth == 0 || opts.outHeight == 0) return null;
        do {
            try {
                finalBitmap = source.decode(opts);
                break;
            } catch (OutOfMemoryError e) {
                // retry with a doubled sample size
                e.printStackTrace();
                // Math.max turns an unset or zero sample size into 1 before doubling, so the tries
                // run 1, 2, 4, 8 and stop at 16.
                opts.inSampleSize = Math.max(opts.inSampleSize, 1) * 2;
                if (opts.inSampleSize > 8) break;
            }
        } while (finalBitmap == null);

        if (finalBitmap == null) {
            return null;
        }

        Matrix m = new Matrix();
        // Moving the bitmap's center to the origin makes the rotations and flips below pivot
        // around the center.
        m.postTranslate(-finalBitmap.getWidth() / 2F,-finalBitmap.getHeight() / 2F);

        switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                m.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                m.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                m.postRotate(270);
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                m.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                m.postScale(1, -1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                m.postRotate(90);
                m.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                m.postRotate(270);
                m.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_UNDEFINED:
                break;
        }
        int width, height;
        // EXIF orientation codes 5 to 8 (transpose, rotate 90, transverse, rotate 270) swap width
        // and height; codes 0 to 4 keep them. Example: a 4000x3000 bitmap with ROTATE_90 gets a
        // 3000x4000 output.
        if (ExifInterface.ORIENTATION_TRANSPOSE > orientation) {
            width = finalBitmap.getWidth();
            height = finalBitmap.getHeight();
        } else {
            width = finalBitmap.getHeight();
            height = finalBitmap.getWidth();
        }
        // Moves the transformed center to the middle of the output, so the rotated image fills the
        // new bitmap.
        m.postTranslate(width / 2F, height / 2F);
        try {
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = BitmapDrawHelper.obtainCanvas();
            canvas.setBitmap(result);
            // The draw filter turns on bitmap filtering and anti-aliasing, so rotated pixels are
            // sampled smoothly.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                    | Paint.FILTER_BITMAP_FLAG));
            canvas.drawBitmap(finalBitmap, m, null);
            // The decoded source is recycled once drawn, and the canvas is handed back to
            // BitmapDrawHelper after use.
            finalBitmap.recycle();
            BitmapDrawHelper.releaseCanvas(canvas);
            return result;
        } catch (OutOfMemoryError err) {
            return finalBitmap;
        }
    }


    /**
     * Returns origin unchanged when it already fits within maxWidth by maxHeight. Otherwise it
     * draws origin into a new bitmap sized by strategy.calcTargetSize(max box, source size). A
     * null or recycled origin yields a blank maxWidth by maxHeight bitmap. origin is never
     * recycled here.
     */
    public static Bitmap shrinkImage(final Bitmap origin, int maxWidth, int maxHeight, ScaleStrategy strategy) {
        if (origin == null || origin.isRecycled()) {
            return Bitmap.createBitmap(maxWidth, maxHeight, Bitmap.Config.ARGB_8888);
        }
        if (origin.getWidth() > maxWidth || origin.getHeight() > maxHeight) {
            int outWidth = origin.getWidth();
            int outHeight = origin.getHeight();
            final Point scale = strategy.calcTargetSize(new Point(maxWidth, maxHeight),
                    new Point(origin.getWidth(), origin.getHeight()));
            outWidth = scale.x;
            outHeight = scale.y;
            Bitmap scaledDown = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = BitmapDrawHelper.obtainCanvas();
            canvas.setBitmap(scaledDown);
            // A null source rect draws all of origin, stretched into the target rect.
            canvas.drawBitmap(origin, null, new Rect(0, 0, outWidth, outHeight), null);
            BitmapDrawHelper.releaseCanvas(canvas);
            return scaledDown;
        }
        return origin;
    }
}
