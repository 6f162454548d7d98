// Stand-in for the native library jnijpeg (libjnijpeg.so, the JNI side of BitmapRegionEncoder), which is absent:
// the same calls in Java. The regions are drawn one under the other into one picture of the destination size,
// and end() compresses it to the destination file as JPEG with Bitmap.compress.
package com.ralsato.longpictures.fragment.save;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class JniJpeg {
    private static final Map<Long, Encoder> ENCODERS = new HashMap<>();
    private static long nextHandle = 1;

    private static final class Encoder {
        final String destPath;
        final int quality;
        final Bitmap image;
        int row;

        Encoder(String destPath, int width, int height, int quality) {
            this.destPath = destPath;
            this.quality = quality;
            this.image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
    }

    private JniJpeg() {
    }

    /** A handle for a new encoder, or 0 when the size is out of range. */
    public static synchronized long nativeCreate(String destPath, int destWidth, int destHeight, int options) {
        if (destWidth <= 0 || destHeight <= 0 || destWidth > BitmapRegionEncoder.MAX_SIZE || destHeight > BitmapRegionEncoder.MAX_SIZE) return 0;
        long handle = nextHandle++;
        ENCODERS.put(handle, new Encoder(destPath, destWidth, destHeight, options));
        return handle;
    }

    public static synchronized int start(long nativeObject) {
        Encoder encoder = ENCODERS.get(nativeObject);
        if (encoder == null) return -1;
        encoder.row = 0;
        return 1;
    }

    /** Draws the first srcHeight rows of bitmap under the rows written so far; the rows drawn, or -1. */
    public static synchronized int write(long nativeObject, Bitmap bitmap, int srcHeight) {
        Encoder encoder = ENCODERS.get(nativeObject);
        if (encoder == null || bitmap == null || bitmap.isRecycled()) return -1;
        int rows = Math.min(Math.min(srcHeight, bitmap.getHeight()), encoder.image.getHeight() - encoder.row);
        if (rows <= 0) return -1;
        new Canvas(encoder.image).drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), rows),
                new Rect(0, encoder.row, encoder.image.getWidth(), encoder.row + rows), null);
        encoder.row += rows;
        return rows;
    }

    /** Writes the JPEG file and frees the encoder; 1, or -1 when the file can't be written. */
    public static synchronized int end(long nativeObject) {
        Encoder encoder = ENCODERS.remove(nativeObject);
        if (encoder == null) return -1;
        try (FileOutputStream out = new FileOutputStream(encoder.destPath)) {
            return encoder.image.compress(Bitmap.CompressFormat.JPEG, encoder.quality, out) ? 1 : -1;
        } catch (IOException e) {
            return -1;
        } finally {
            encoder.image.recycle();
        }
    }

    public static synchronized void recycle(long nativeObject) {
        Encoder encoder = ENCODERS.remove(nativeObject);
        if (encoder != null) encoder.image.recycle();
    }
}
