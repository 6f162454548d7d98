/*
 * Decodes bitmaps from resources, assets and files and resizes them. Resource decoding opens the
 * raw resource stream and hands it to BitmapFactory with options chosen by each caller. File
 * decoding reads bounds first, picks a sample size, retries with coarser sampling on
 * out-of-memory, then applies EXIF rotation. shrinkBitmap returns its results in a map keyed by
 * the three KEY_ constants.
 */
package com.ralsato.common_utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class BitmapLoader {


    /**
     * Key for the Float scale ratio in shrinkBitmap's map.
     */
    public static final int KEY_SCALE = 0;
    /**
     * Key for the Integer divisor chosen by shrinkBitmap.
     */
    public static final int KEY_SAMPLE = 1;
    /**
     * Key for the shrunk Bitmap.
     */
    public static final int KEY_BITMAP = 2;


    public static Bitmap loadResource(int resource) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // A mutable result can be bound to a Canvas, as BitmapDrawHelper.applyAlphaMask requires.
        // Returns null when the resource cannot be decoded.
        options.inMutable = true;
        return decodeResource(resource, options);
    }

    /***
     * 解析成bitmap
     * @param resourceId
     * @param width
     * @param height
     * @return
     */
    public static Bitmap loadResourceScaled(int resourceId, int width,
                                            int height) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;

        Bitmap bitmap = decodeResource(resourceId, options);
        // Only enlarges: if either side is smaller than requested the bitmap is stretched to
        // exactly width by height, ignoring aspect ratio; otherwise it keeps its decoded size even
        // when larger. Example: 100x300 with a 200x200 request becomes 200x200.
        if (bitmap.getWidth() < width || bitmap.getHeight() < height) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        return bitmap;
    }


    /**
     * Decodes the raw resource bytes, so unlike BitmapFactory.decodeResource no density scaling
     * from the resource folder is applied unless the options ask for it. Returns null when
     * BitmapFactory cannot decode the data.
     */
    public static Bitmap decodeResource(int resourceId,
                                        BitmapFactory.Options options) {
        final Resources resources = BaseApp.getContext().getResources();
        InputStream inputStream = resources.openRawResource(resourceId);
        try {
            return BitmapFactory.decodeStream(inputStream, null, options);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * BitmapFactory returns null for resources that are not bitmaps, such as XML drawables; those
     * fall back to ContextCompat.getDrawable and are rendered at the requested size by
     * resizeDrawable.
     */
    public static Drawable loadDrawable(@DrawableRes int resource, int drawableWidth, int drawableHeight, boolean useCachePool) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Drawable result;
        Bitmap bitmap = decodeResource(resource, options);
        if (bitmap != null && bitmap.getWidth() != 0 && bitmap.getHeight() != 0) {
            LogHelper.logAll("bitmap:  ", bitmap.getWidth(), bitmap.getHeight());
            // Non-positive sizes keep the decoded size; otherwise the bitmap is stretched to
            // exactly that size.
            if (drawableWidth > 0 && drawableHeight > 0) {
                bitmap = Bitmap.createScaledBitmap(bitmap, drawableWidth, drawableHeight, true);
            }
            result = new BitmapDrawable(BaseApp.getContext().getResources(), bitmap);
        } else {
            LogHelper.logAll("bitmap is null ", drawableWidth, drawableHeight);
            result = ContextCompat.getDrawable(BaseApp.getContext(), resource);
            // With non-positive sizes, createBitmap in resizeDrawable throws and the drawable
            // comes back unresized.
            result = resizeDrawable(result, drawableWidth, drawableHeight);
        }
        return result;
    }

    public static Bitmap decodeSampledFile(String path) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth == 0 || options.outHeight == 0) {
            return null;
        }
        int scale = SampleSizeCalculator.computeSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        boolean shouldRetry;
        shouldRetry = false;
        // Each OutOfMemoryError raises inSampleSize by one and retries with less memory; a null
        // result ends the call with null.
        do {
            try {
                options.inSampleSize = scale;
                bitmap = BitmapFactory.decodeFile(path, options);
                shouldRetry = false;
                if (bitmap == null) {
                    return null;
                }
            } catch (OutOfMemoryError e) {
                scale++;
                shouldRetry = true;
            }
        } while (shouldRetry);
        // Returns a rotated bitmap when the EXIF data asks for it, or the decoded one if the
        // file's EXIF cannot be read.
        bitmap = correctOrientation(path, bitmap);
        return bitmap;
    }

    /**
     * Resizes a drawable to the given dimensions.
     */
    public static Drawable resizeDrawable(Drawable actualDrawable, int drawableUpdateWidth, int drawableUpdateHeight) {
        LogHelper.logAll("drawableUpdateSize：", actualDrawable.getIntrinsicWidth());
        try {
            Bitmap canvasBitmap = Bitmap.createBitmap(drawableUpdateWidth, drawableUpdateHeight, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(canvasBitmap);
            actualDrawable.setBounds(0, 0, drawableUpdateWidth, drawableUpdateHeight);
            actualDrawable.draw(canvas);
            return new BitmapDrawable(BaseApp.getContext().getResources(), canvasBitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return actualDrawable;
        }
    }

    /**
     * Returns null when the asset cannot be opened or decoded; the stream is closed in both cases.
     */
    public static Bitmap loadAssetBitmap(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        InputStream is = null;
        Bitmap bmp = null;
        try {
            is = assetManager.open(fileName);
            bmp = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bmp;
    }

    /**
     * Reads only the header, so the size is known without decoding pixels; (0,0) is returned if
     * anything throws.
     */
    public static Point getImageSize(File imgFile) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(
                    imgFile.getAbsolutePath(), options);
            return new Point(options.outWidth, options.outHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new Point(0, 0);
    }

    public static Bitmap correctOrientation(String photoPath,
                                            Bitmap bitmap) {
        try {
            ExifInterface exif = new ExifInterface(photoPath);
            Matrix matrix = new Matrix();
            // Values 3, 6 and 8 are the EXIF orientations needing 180, 90 and 270 degree rotation;
            // 1 is the default when the tag is absent, and any other value, mirrored ones
            // included, leaves the matrix at identity.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)) {
                case 3:
                    matrix.postRotate(180.0f);
                    break;
                case 6:
                    matrix.postRotate(90.0f);
                    break;
                case 8:
                    matrix.postRotate(270.0f);
                    break;
                default:
                    break;
            }
            // A 90 or 270 degree rotation swaps width and height in the result.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (IOException ioe) {
            return bitmap;
        }
    }

    /**
     * Finds the largest divisor i from 1 to 9 that keeps both sides at least 200 pixels. It then
     * scales uniformly by width/i over width. Example: 1000x800 passes at i=4 (250x200) but not at
     * 5 (200x160), so sample is 4 and scale 0.25. If either side starts under 200 no divisor
     * passes, so sample and scale stay 1.
     */
    public static Map<Integer, Object> shrinkBitmap(Bitmap bitmap) {
        int reducedSize = 200;
        int sample = 1;
        float scaleRatio = 1.0f;
        for (int i = 1; i < 10; i++) {
            int widthL = bitmap.getWidth() / i;
            int heightL = bitmap.getHeight() / i;

            if (widthL >= reducedSize && heightL >= reducedSize) {
                // widthL is an integer quotient, so a 1001-wide bitmap at i=4 gets 250/1001 rather
                // than exactly 0.25.
                scaleRatio = widthL * 1.0f / bitmap.getWidth() * 1.0f;

                sample = i;
            }
        }
        Matrix smallerMatrix = new Matrix();
        smallerMatrix.postScale(scaleRatio, scaleRatio);
        Bitmap smallerBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), smallerMatrix,
                true);
        Map<Integer, Object> map = new HashMap<>();
        map.put(KEY_SCALE, scaleRatio);
        map.put(KEY_SAMPLE, sample);
        map.put(KEY_BITMAP, smallerBitmap);
        return map;
    }

    /**
     * Stretches to exactly expectedWidth by expectedHeight with independent factors, so aspect
     * ratio is not kept: 100x50 to 200x200 scales x by 2 and y by 4. Returns null if createBitmap
     * throws an Exception.
     */
    public static Bitmap scaleBitmap(Bitmap smallerBitmap,
                                     int expectedWidth, int expectedHeight) {
        int originWidth = smallerBitmap.getWidth();
        int originHeight = smallerBitmap.getHeight();
        Matrix scaleMatrix = new Matrix();
        float scaleWidth = ((float) expectedWidth) / originWidth;
        float scaleHeight = ((float) expectedHeight) / originHeight;
        scaleMatrix.postScale(scaleWidth, scaleHeight);
        Bitmap scaledBitmap = null;
        try {
            scaledBitmap = Bitmap.createBitmap(smallerBitmap, 0, 0,
                    originWidth, originHeight, scaleMatrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return scaledBitmap;
    }
}
