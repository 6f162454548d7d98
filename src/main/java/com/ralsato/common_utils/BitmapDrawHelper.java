/*
 * Static bitmap helpers for masking, copying, converting drawables, dominant-color analysis,
 * checkerboard shader paints and dp/pixel conversion. The masking methods borrow a Canvas from a
 * shared pool through obtainCanvas, bind it to the target bitmap and draw with one of three
 * preconfigured Paints. They then hand the canvas back through releaseCanvas. Display metrics come
 * from the context set through setContext, or from system resources before one is set.
 */
package com.ralsato.common_utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BitmapDrawHelper {
    /**
     * Multiplies every color by opaque black, so a bitmap drawn with it keeps its alpha coverage
     * while its RGB becomes black; applyMask uses it to lay down the mask.
     */
    private static final Paint colorFilterPaint;
    /**
     * Reusable canvases shared across threads; every access is synchronized on the list itself. It
     * grows by one each time a canvas is released and is never trimmed.
     */
    private static final List<Canvas> canvasPool = new ArrayList(5);
    /**
     * SRC_IN keeps source pixels only where the destination already has alpha, scaled by that
     * alpha.
     */
    private static final Paint srcInPaint;
    /**
     * DST_IN keeps the destination pixels and scales their alpha by the source alpha, which is how
     * applyAlphaMask cuts the mask out of src.
     */
    private static final Paint dstInPaint;
    /**
     * Static although assigned through the instance method setContext, so any instance changes it
     * for every caller.
     */
    private static Context appContext;

    static {
        Paint cPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cPaint.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY));
        colorFilterPaint = cPaint;

        Paint sPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        srcInPaint = sPaint;

        Paint dPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        dPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        dstInPaint = dPaint;
    }

    public static float dpToPx(float dp) {
        // Example: with density 2.0, 12 dp gives 24 px.
        return dp * BitmapDrawHelper.getDensity();
    }

    public static float pxToDp(int px) {
        // The int is promoted to float before dividing, so 25 px at density 2.0 gives 12.5 dp
        // rather than a truncated value.
        return px / BitmapDrawHelper.getDensity();
    }

    /**
     * Cuts src in place: each pixel keeps its color while its alpha is multiplied by the mask's
     * alpha at the matching point, with the mask stretched to src's full size. Any exception is
     * printed and swallowed, leaving src unchanged or partly drawn.
     */
    public static void applyAlphaMask(Bitmap src, Bitmap mask) {
        try {
            // A Canvas can only be bound to a mutable bitmap, so an immutable source or a null
            // mask ends the call with only a log line.
            if (!src.isMutable() || mask == null) {
                LogHelper.logTest("======src is not mutable");
                return;
            }
            // Marks src as carrying alpha so the transparency written by DST_IN is honoured when
            // src is drawn later.
            src.setHasAlpha(true);
            // ALPHA_8 masks are first copied to ARGB_8888; that copy is owned by this method and
            // recycled after drawing, while a caller's own mask is never recycled here.
            boolean copied = mask.getConfig() == Bitmap.Config.ALPHA_8;
            if (copied)
                mask = mask.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = BitmapDrawHelper.obtainCanvas();
            canvas.setBitmap(src);
            canvas.drawBitmap(mask, null,
                    new RectF(0, 0, src.getWidth(), src.getHeight()), BitmapDrawHelper.dstInPaint);
            // Detaches src from the pooled canvas so the pool keeps no reference to it.
            BitmapDrawHelper.releaseCanvas(canvas);
            if (copied && !mask.isRecycled())
                mask.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes into out, or into a fresh ARGB_8888 bitmap of src's size when out is null or sized
     * differently, and returns whichever was used. The mask is stretched over the whole output as
     * coverage, then src is drawn unscaled at the origin through SRC_IN, so the result shows src
     * only where the mask has alpha. Example: a 100x100 src with a 50x50 circle mask gives src
     * clipped to a circle filling the output.
     */
    public static Bitmap applyMask(@NonNull Bitmap src, @NonNull Bitmap mask, @Nullable Bitmap out) {
        if (out == null || src.getWidth() != out.getWidth() || src.getHeight() != out.getHeight()) {
            out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        }
        if (src != null && !src.isRecycled() && mask != null && !mask.isRecycled() && out != null && !out.isRecycled()) {
            final Canvas canvas = obtainCanvas();
            // Clearing matters when out is reused, because the mask is drawn over the old contents
            // and SRC_IN would keep src wherever those contents had alpha.
            out.eraseColor(Color.TRANSPARENT);
            canvas.setBitmap(out);
            final Rect inRect = new Rect(0, 0, out.getWidth(), out.getHeight());
            canvas.drawBitmap(mask, null, inRect, colorFilterPaint);
            canvas.drawBitmap(src, 0, 0, srcInPaint);
            BitmapDrawHelper.releaseCanvas(canvas);
        }
        return out;
    }

    public static Bitmap copyBitmap(Bitmap original) {
        // With a null config no copy can be made, so the same instance comes back and the caller
        // does not get a separate bitmap.
        if(original == null || original.getConfig() == null) return original;
        // The copy is mutable, so it can be bound to a Canvas.
        return original.copy(original.getConfig(), true);
    }

    /**
     * Renders the drawable at its intrinsic size; drawables with no intrinsic size report -1, and
     * Bitmap.createBitmap rejects non-positive dimensions with an exception.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE
                        ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565
        );
        Canvas canvas = new Canvas(bitmap);
        // setBounds changes the drawable passed in, so its bounds stay at the intrinsic size after
        // this call.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Counts how often each opaque RGB value appears in a downscaled copy and returns the most
     * frequent, with pure black and white excluded. Returns 0 when no pixel remains; on a tie the
     * entry HashMap iteration reaches first wins because the comparison is strict.
     */
    public static int getDominantColor(Bitmap bitmap) {
        // Shrink the bitmap to a quarter of its size.
        Bitmap newBitmap = shrinkForAnalysis(bitmap);
        ArrayList<Integer> pixelColors = getPixelColors(newBitmap);
        HashMap<Integer, Integer> colorOcurrences = new HashMap<>(); // color and color ocurrences.
        for (int color : pixelColors) {
            if (colorOcurrences.containsKey(color)) {
                // if the hashtable contains the color, add 1 to it.
                int count = colorOcurrences.get(color) + 1;
                colorOcurrences.remove(color);
                colorOcurrences.put(color, count);
            } else {
                colorOcurrences.put(color, 1);
            }
        }
        // Return the dominant color.
        int maximum = 0;
        int dominantColor = 0;
        for (HashMap.Entry<Integer, Integer> entry : colorOcurrences.entrySet()) {
            if (maximum < entry.getValue()) {
                dominantColor = entry.getKey();
                maximum = entry.getValue();
            }
        }
        return dominantColor;
    }

    private static Bitmap shrinkForAnalysis(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // Each side is scaled by 0.25, so a 400x200 bitmap becomes 100x50 and only a sixteenth of
        // the pixels are counted. The filter flag smooths while scaling, which blends neighbouring
        // colors into new values.
        matrix.postScale(0.25f, 0.25f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Analyze all the pixels colors.
     * Ignoring pure blacks and pure whites, and ignoring transparency
     *
     * @param newBitmap resized bitmap.
     */
    public static ArrayList<Integer> getPixelColors(Bitmap newBitmap) {
        int height = newBitmap.getHeight();
        int width = newBitmap.getWidth();
        int[] pixels = new int[height * width];
        newBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        ArrayList<Integer> pixelList = new ArrayList<>(); // stores all the pixels colors
        // iterates through all the pixels.
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i]; // getting pixel color by position
            // Alpha is dropped here and Color.rgb sets it back to 0xFF, so a fully transparent
            // pixel counts as its opaque RGB color.
            int r = (pixel & 0xff0000) >> 16;
            int g = (pixel & 0xff00) >> 8;
            int b = pixel & 0xff;  // bitwise shifting
            int color = Color.rgb(r, g, b);
            // Skips pure white and pure black pixels.
            if (color == -1 || color == -16777216) {
                continue;
            }
            pixelList.add(color);
        }
        return pixelList;
    }

    /**
     * Non-inverted form: the result holds only the bitmap's alpha.
     */
    public static Bitmap createAlphaMask(Bitmap bitmap) {
        return createAlphaMaskOptional(bitmap, false);
    }


    /**
     * Returns an alpha mask of the given bitmap.
     */
    public static Bitmap createAlphaMaskOptional(Bitmap bitmap, boolean applyFilter) {
        //Make a mask image -- of the same size as the bitmap
        Bitmap mask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ALPHA_8);
        // Drawing into an ALPHA_8 target keeps only the alpha channel, so the mask has the
        // bitmap's size and per-pixel transparency.
        Canvas maskCanvas = obtainCanvas();
        maskCanvas.setBitmap(mask);
        Paint paint = new Paint();
        maskCanvas.drawBitmap(bitmap, 0, 0, paint);
        if (applyFilter) {
            // Invert the mask
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
            // XOR with the paint's default opaque black gives each pixel alpha 1 minus its old
            // alpha: 25% alpha becomes 75%, full becomes empty.
            maskCanvas.drawRect(0, 0, mask.getWidth(), mask.getHeight(), paint);
            paint.setXfermode(null);
        }
        releaseCanvas(maskCanvas);
        return mask;
    }

    /**
     * Returns a pooled canvas, or a new one when the pool is empty; a canvas is reused only after
     * it is handed back through releaseCanvas.
     */
    public static Canvas obtainCanvas() {
        boolean empty;
        synchronized (canvasPool) {
            empty = canvasPool.isEmpty();
        }
        if (empty) {
            return new Canvas();
        }
        // The emptiness check and the removal take the lock separately, so another thread can
        // empty the pool in between; the resulting exception is caught and a new canvas is made
        // instead.
        try {
            synchronized (canvasPool) {
                // Taking the last element means removal shifts nothing in the list.
                return canvasPool.remove(canvasPool.size() - 1);
            }
        } catch (Exception e) {
            return new Canvas();
        }
    }

    public static void releaseCanvas(Canvas canvas) {

        // Unbinding the bitmap keeps the pool from holding bitmaps after use; the matrix goes back
        // to identity and the draw filter is cleared.
        canvas.setBitmap(null);
        canvas.setMatrix(null);
        canvas.setDrawFilter(null);
        synchronized (canvasPool) {
            canvasPool.add(canvas);
        }
    }

    /**
     * Same as obtainCanvas.
     */
    public static Canvas getCanvas() {
        return obtainCanvas();
    }

    /**
     * Same as releaseCanvas.
     */
    public static void recycleCanvas(Canvas canvas) {
        releaseCanvas(canvas);
    }

    /** Draws the [src] part (all when null) of the bitmap into [dst] of the canvas. */
    public static void drawBitmap(Bitmap bitmap, Canvas canvas, @Nullable Rect src, RectF dst, @Nullable Paint paint) {
        canvas.drawBitmap(bitmap, src, dst, paint);
    }

    /**
     * Also just obtainCanvas; each call can return a different pooled canvas.
     */
    public static Canvas getInstance() {
        return obtainCanvas();
    }

    /* Tile Pattern */

    public static Paint createTilePaint(int patternSize, int color, int patternColor) {
        return setTilePattern(patternSize, color, patternColor, new Paint(Paint.ANTI_ALIAS_FLAG));
    }

    /**
     * Builds a square tile twice size wide split into four size-by-size cells, color in the
     * top-left and bottom-right and patternColor in the other two. It sets the tile on paint as a
     * repeating BitmapShader, replacing any shader it had. Example: size 8 gives a 16x16 tile of
     * 8-pixel checks. A non-positive size makes createBitmap throw.
     */
    public static Paint setTilePattern(int size, int color, int patternColor, final Paint paint) {
        int doubleSize = size * 2;
        Bitmap bitmap = Bitmap.createBitmap(doubleSize, doubleSize, Bitmap.Config.ARGB_8888);
        Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(color);
        Canvas canvas = new Canvas(bitmap);
        Rect rect = new Rect(0, 0, size, size);
        canvas.drawRect(rect, bgPaint);
        // rect moves from (0,0,s,s) to the bottom-right cell; the next two offsets reach the
        // top-right and then the bottom-left cell.
        rect.offset(size, size);
        canvas.drawRect(rect, bgPaint);
        bgPaint.setColor(patternColor);
        rect.offset(0, -size);
        canvas.drawRect(rect, bgPaint);
        rect.offset(-size, size);
        canvas.drawRect(rect, bgPaint);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        return paint;
    }

    /* Utilities */

    public void setContext(Context context) {
        // Writes the shared static field, so the context takes effect for every static helper.
        this.appContext = context;
    }

    public static Resources getResources() {
        // Falls back to Resources.getSystem() until setContext has been called, so density and
        // screen size are available without a context.
        return BitmapDrawHelper.appContext != null ?
                BitmapDrawHelper.appContext.getResources() : Resources.getSystem();
    }

    public static float getDensity() {
        return BitmapDrawHelper.getResources().getDisplayMetrics().density;
    }

    public static int getScreenHeight() {
        return BitmapDrawHelper.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return BitmapDrawHelper.getResources().getDisplayMetrics().widthPixels;
    }

}
